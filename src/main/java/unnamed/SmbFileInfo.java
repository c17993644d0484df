/*
 * Decodes a create response that has a fixed body of structure size 89. It keeps the last-write
 * time, size, attributes and 16-byte file id from fixed offsets. It then walks any chained create
 * contexts, checking every offset against the buffer, and returns how many bytes the response
 * covered. After decoding is done, prepare copies the file id into a following message that
 * accepts one.
 */
package unnamed;

import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SmbFileInfo extends SignedFuture implements SmbFileAttributes {
   public static final Logger LOGGER = LoggerFactory.getLogger(SmbFileInfo.class);
   public final String path;
   /**
    * Filled from response offset 64 by decodeBody, and handed on by prepare.
    */
   public final byte[] fileGuid = new byte[16];
   public int attributes;
   public long lastWriteTime;
   public long size;

   public SmbFileInfo(NamedPipeChannel channel, String path) {
      super(channel);
      this.path = path;
   }

   @Override
   public long getSize() {
      return this.size;
   }

   @Override
   public int getAttributes() {
      return this.attributes;
   }

   @Override
   public long getLastWriteTime() {
      return this.lastWriteTime;
   }

   @Override
   public final void prepare(SmbMessage next) {
      // Only after a decode has finished, and only for messages that take a file id, so a chained
      // request targets the opened file.
      if (this.done && next instanceof Sized) {
         ((Sized)next).setFileId(this.fileGuid);
      }

      super.prepare(next);
   }

   @Override
   public final int encodeBody(int offset, byte[] buffer) {
      // The body has no payload to encode, so zero bytes are written.
      return 0;
   }

   @Override
   public final int decodeBody(int offset, byte[] buffer) throws ProtocolDecodeException {
      // Any structure size other than 89 is rejected before any field is read.
      if (ByteUtils.readInt16(offset, buffer) != 89) {
         throw new ProtocolDecodeException("Structure size is not 89");
      } else {
         byte oplockLevel = buffer[offset + 2];
         byte flags = buffer[offset + 3];
         int createAction = ByteUtils.readInt32(offset + 4, buffer);
         long creationTime = ByteUtils.readTime(offset + 8, buffer);
         long lastAccessTime = ByteUtils.readTime(offset + 16, buffer);
         this.lastWriteTime = ByteUtils.readTime(offset + 24, buffer);
         long changeTime = ByteUtils.readTime(offset + 32, buffer);
         long allocationSize = ByteUtils.readInt64(offset + 40, buffer);
         this.size = ByteUtils.readInt64(offset + 48, buffer);
         this.attributes = ByteUtils.readInt32(offset + 56, buffer);
         System.arraycopy(buffer, offset + 64, this.fileGuid, 0, 16);
         int contextsOffset = ByteUtils.readInt32(offset + 80, buffer);
         int contextsLength = ByteUtils.readInt32(offset + 84, buffer);
         // The fixed part ends 88 bytes in; end grows to the furthest byte any context reaches.
         int end = offset + 88;
         if (contextsOffset > 0 && contextsLength > 0) {
            // The context offset counts from the message header start, not from the body offset.
            int position = this.headerStart + contextsOffset;
            LinkedList<ContextEntry> contexts = new LinkedList();

            int next;
            do {
               // Each entry needs a 16-byte header inside the buffer; the long arithmetic stops
               // int overflow from passing the check.
               if (position < 0 || position + 16L > buffer.length) {
                  throw new ProtocolDecodeException("Create context out of bounds");
               }
               next = ByteUtils.readInt32(position, buffer);
               int nameOffset = ByteUtils.readInt16(position + 4, buffer);
               int nameLength = ByteUtils.readInt16(position + 6, buffer);
               int dataOffset = ByteUtils.readInt16(position + 10, buffer);
               int dataLength = ByteUtils.readInt32(position + 12, buffer);
               // Name and data ranges are relative to the entry start and must lie within the
               // buffer.
               if (nameOffset < 0 || nameLength < 0 || position + (long)nameOffset + nameLength > buffer.length
                  || dataOffset < 0 || dataLength < 0 || position + (long)dataOffset + dataLength > buffer.length) {
                  throw new ProtocolDecodeException("Create context out of bounds");
               }
               byte[] name = new byte[nameLength];
               System.arraycopy(buffer, position + nameOffset, name, 0, nameLength);
               // At position 200 with name 16+4 and data 24+8, entryEnd is max(216, 220, 232) =
               // 232.
               int entryEnd = Math.max(Math.max(position + 16, position + nameOffset + nameLength), position + dataOffset + dataLength);
               // next is the offset to the following entry, and zero or a negative value ends the
               // chain.
               if (next > 0) {
                  position += next;
               }

               end = Math.max(end, entryEnd);
            } while (next > 0);

            ContextEntry[] contextArray = contexts.toArray(new ContextEntry[0]);
         }

         if (LOGGER.isDebugEnabled()) {
            // The hex id string is built only when debug logging is on.
            String guid = IteratorFactory.toHex(0, this.fileGuid.length, this.fileGuid);
            LOGGER.debug("Opened " + this.path + ": " + guid);
         }

         // Returns the bytes consumed from offset; with offset 64 and end 232 that is 168.
         return end - offset;
      }
   }
}
