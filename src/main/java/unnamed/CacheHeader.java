/*
 * Holds a version, flags, a timestamp and a size, and stores them as a 24-byte file record: two
 * big-endian ints followed by two big-endian longs. read and write must keep the same field order.
 * equals and hashCode both cover all four fields.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class CacheHeader {
   public final int version;
   public final int flags;
   public final long timestamp;
   public final long size;

   public CacheHeader(int ver, int flgs, long ts, long s) {
      this.version = ver;
      this.flags = flgs;
      this.timestamp = ts;
      this.size = s;
   }

   /**
    * Reads the record from the start of the file, and a file shorter than 24 bytes makes readInt
    * or readLong throw EOFException. The stream is closed on every path. If reading failed and
    * closing also fails, the close error is added as suppressed so the read error is the one
    * thrown.
    */
   public static CacheHeader read(File file) throws IOException {
      DataInputStream in = new DataInputStream(new FileInputStream(file));
      Throwable primary = null;

      CacheHeader header;
      try {
         header = new CacheHeader(in.readInt(), in.readInt(), in.readLong(), in.readLong());
      } catch (Throwable t) {
         primary = t;
         throw t;
      } finally {
         if(primary != null) {
            try {
               in.close();
            } catch (Throwable closeError) {
               primary.addSuppressed(closeError);
            }
         } else {
            in.close();
         }

      }

      return header;
   }

   /**
    * Deletes any existing file and then writes the four fields in read's order. If delete returns
    * false, FileOutputStream still opens the path and truncates it. A write error takes priority
    * over a close error, which is attached as suppressed.
    */
   public final void write(File file) throws IOException {
      file.delete();
      DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
      Throwable primary = null;

      try {
         out.writeInt(this.version);
         out.writeInt(this.flags);
         out.writeLong(this.timestamp);
         out.writeLong(this.size);
      } catch (Throwable t) {
         primary = t;
         throw t;
      } finally {
         if(primary != null) {
            try {
               out.close();
            } catch (Throwable closeError) {
               primary.addSuppressed(closeError);
            }
         } else {
            out.close();
         }

      }

   }

   @Override
   public final boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(obj != null && obj instanceof CacheHeader) {
         CacheHeader other = (CacheHeader)obj;
         return this.flags == other.flags && this.timestamp == other.timestamp && this.version == other.version && this.size == other.size;
      } else {
         return false;
      }
   }

   /**
    * Hashes the same four fields that equals compares, so equal headers give equal hash codes.
    */
   @Override
   public final int hashCode() {
      return Objects.hash(new Object[]{Integer.valueOf(this.flags), Long.valueOf(this.timestamp), Integer.valueOf(this.version), Long.valueOf(this.size)});
   }
}
