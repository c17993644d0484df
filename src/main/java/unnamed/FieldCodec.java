/*
 * Interface for a field with a tag and wire type that fills itself from a WireReader and may throw
 * ProtoParseException.
 */
package unnamed;

public interface FieldCodec {
    int getTag();

    int getWireType();

    void readFrom(WireReader reader) throws ProtoParseException;
}
