/*
 * Collects written bytes in memory and uploads them only when the stream is closed. close resolves
 * the upload name through the client and writes the buffer to a temp file. It then uploads that
 * file with a description from ResultUtils and deletes the file. Any exception along the way is
 * logged and rethrown as an IOException.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DeviceUploadStream extends ByteArrayOutputStream {
    public final DeviceNetworkClient client;
    public final String uploadName;

    public DeviceUploadStream(String str, DeviceNetworkClient deviceNetworkClient) {
        super();
        this.client = deviceNetworkClient;
        this.uploadName = str;
    }

    @Override
    public final void close() throws IOException {
        DeviceNetworkClient deviceNetworkClient = this.client;
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns every
        // written byte after this call.
        super.close();
        try {
            String resolvedPath = deviceNetworkClient.resolvePath(this.uploadName);
            byte[] bytes = toByteArray();
            File tempFile = File.createTempFile("device_upload", ".tmp");
            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
            try {
                fileOutputStream.write(bytes);
            } catch (Throwable error) {
                try {
                    throw error;
                } catch (Throwable rethrown) {
                    ly6.i(fileOutputStream, error);
                    throw rethrown;
                }
            }
            fileOutputStream.close();
            String fileInfo = ResultUtils.describeFile(tempFile);
            UploadUtils.upload(deviceNetworkClient.client, resolvedPath, tempFile, fileInfo);
            // The temp file is deleted only when the upload returns normally.
            tempFile.delete();
        } catch (Exception e) {
            Logger.logError("Error writing to output stream: ", e.getMessage(), "DeviceNetworkClient", e);
            throw new IOException(e.getMessage(), e);
        }
    }
}
