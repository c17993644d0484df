/*
 * Reads archives of several formats from a file descriptor, and formatType picks the path each
 * method takes. Type 0 may wrap the stream in a decompressor chosen by MIME type, then reads it
 * with a streaming archive reader. Type 1 reads through the file's channel. Other types use the
 * base behaviour, and type 2 reports random access. entries, closeSource and isRandomAccess each
 * cast the source to whatever openSource built for the same type.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.commons.compress.compressors.CompressorException;
import org.apache.commons.compress.compressors.CompressorStreamFactory;

public final class MultiFormatArchive extends BaseArchive {
   /**
    * 0 means a streamed, possibly compressed archive, 1 a channel-backed archive and 2 random
    * access; every other value uses the base class.
    */
   public final int formatType;

   public MultiFormatArchive(ParcelFileDescriptor pfd, String mimeType, Object entries, int formatType) {
      super(pfd, mimeType, entries);
      this.formatType = formatType;
   }

   @Override
   public void closeSource() throws IOException {
      // The cast must match the object openSource returned for this same formatType.
      switch (this.formatType) {
         case 0:
            ((ArchiveReader)this.source).close();
            break;
         case 1:
            ((ChannelArchive)this.source).close();
            break;
         default:
            super.closeSource();
      }
   }

   @Override
   public boolean isRandomAccess() {
      switch (this.formatType) {
         case 2:
            return true;
         default:
            return super.isRandomAccess();
      }
   }

   @Override
   public final Enumeration entries() {
      switch (this.formatType) {
         case 0: {
            // Type 0 pulls entries one by one from the stream, so listing them reads through the
            // whole source.
            ArrayList entries = new ArrayList();
            Enumeration result;
            try {
               ArchiveItem entry;
               while ((entry = ((ArchiveReader)this.source).getNextEntry()) != null) {
                  entries.add(entry);
               }
               return Collections.enumeration(entries);
            } catch (Exception ignored) {
               result = Collections.enumeration(entries);
               result.getClass();
               return result;
            }
         }
         case 1: {
            // Type 1 lists the items held in the archive's index.
            List<ChannelArchiveItem> segments = Arrays.asList((ChannelArchiveItem[])((ChannelArchive)this.source).index.items);
            Enumeration enumeration;
            if (segments == null) {
               enumeration = Collections.emptyEnumeration();
               enumeration.getClass();
            } else {
               enumeration = Collections.enumeration((Collection)CollectionUtils.toList(segments));
               enumeration.getClass();
            }
            return enumeration;
         }
         default: {
            Enumeration<ZipArchiveEntry> entries = ((ZipFile)this.source).getEntries();
            // A null from getEntries becomes an empty enumeration, so callers never receive null.
            if (entries == null) {
               entries = Collections.emptyEnumeration();
               entries.getClass();
            }

            return entries;
         }
      }
   }

   @Override
   public Object openSource(FileInputStream in) throws CompressorException, ArchiveFormatException {
      InputStream result = in;
      switch (this.formatType) {
         case 0: {
            String mimeType = this.mimeType;
            // If the MIME type maps to no compressor, or to an empty name, the raw file stream is
            // read directly.
            String codecName = ArchiveMimeTypes.compressorFor(mimeType);
            if (codecName != null && codecName.length() != 0) {
               result = new CompressorStreamFactory().createCompressorInputStream(codecName, in);
               result.getClass();
            }

            // The archive format is looked up from the same MIME type and is read from the stream
            // after any decompression.
            String archiveFormat = (String)ArchiveMimeTypes.FORMATS.get(mimeType);
            // An unmapped MIME type fails with ArchiveFormatException, and the message names the
            // type.
            if (archiveFormat == null) {
               throw new ArchiveFormatException("Invalid archive name for MIME: ".concat(mimeType));
            }
            ArchiveReader archiveInputStream = new ArchiveStreamFactory().createArchiveInputStream(archiveFormat, result);
            archiveInputStream.getClass();
            return archiveInputStream;
         }
         case 1: {
            // Type 1 reads through the file's channel instead of the input stream.
            FileChannel fileChannel = in.getChannel();
            fileChannel.getClass();
            ContextHelper helper = new ContextHelper(0);
            return new ChannelArchive(fileChannel, helper);
         }
         default:
            return super.openSource(in);
      }
   }
}
