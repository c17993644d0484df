package unnamed;

/** A value that is worked out when it is asked for. */
public interface Decoder3 {
}
