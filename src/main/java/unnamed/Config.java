/*
 * Contract for reading a value from a file stream, writing it to a CodedWriter, and supplying a
 * default.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;

public interface Config
{
    Object readFrom(FileInputStream input) throws ads_mobile_sdk.tu0, CorruptionException;

    void writeTo(Object value, CodedWriter output) throws IOException;

    Object getDefaultValue();
}
