/*
 * Single-method callback receiving a Packet together with an int argument.
 */
package unnamed;

public interface PacketCallback {
    void onPacket(Packet packet, int i);
}
