/*
 * Adds root lookup, opening a file and writing bytes to ByteReader.
 */
package unnamed;

public interface FileSystemOps extends ByteReader {
   RootHandle getRoot();

   long openFile(OpenRequest path);

   void writeBytes(int offset, byte[] b);
}
