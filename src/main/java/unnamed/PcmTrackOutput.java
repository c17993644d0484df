/*
 * Turns raw PCM bytes from a WAV data chunk into timed samples for one track. The constructor
 * checks the block size, derives the bitrate and a buffer of about a tenth of a second, and builds
 * the track format. setupSeekMap publishes the seek map and format, consume buffers bytes and
 * emits whole frames as one sample, and seek resets the counters that timestamps come from.
 */
package unnamed;

import java.math.RoundingMode;

public final class PcmTrackOutput implements WavOutputWriter {
   public long position;
   public int bytesBuffered;
   public long framesWritten;
   public final ExtractorSink extractorOutput;
   public final SampleSink trackOutput;
   public final WavFormat wavFormat;
   public final int bufferSize;
   public final TrackFormat format;

   public PcmTrackOutput(ExtractorSink extractorOutput, SampleSink trackOutput, WavFormat wavFormat, String mimeType,
         int pcmEncoding) throws ContainerParseException {
      this.extractorOutput = extractorOutput;
      this.trackOutput = trackOutput;
      this.wavFormat = wavFormat;
      int channels = wavFormat.numChannels;
      int sampleRate = wavFormat.sampleRate;
      int expectedFrameSize = wavFormat.bitsPerSample * channels / 8;
      int frameSize = wavFormat.blockSize;
      // The block size must equal bits per sample times channels over 8, or parsing fails.
      if (frameSize != expectedFrameSize) {
         throw ContainerParseException.create(null, "Expected block size: " + expectedFrameSize + "; got: " + frameSize);
      }
      int bytesPerSecond = sampleRate * expectedFrameSize;
      int bitrate = bytesPerSecond * 8;
      // Example: 16-bit stereo at 44100 Hz gives a 4-byte frame, 176400 bytes per second, bitrate
      // 1411200 and bufferSize max(4, 17640) = 17640.
      bufferSize = Math.max(expectedFrameSize, bytesPerSecond / 10);
      TrackFormatBuilder builder = new TrackFormatBuilder();
      builder.containerMimeType = MimeTypeUtils.normalize("audio/wav");
      builder.sampleMimeType = MimeTypeUtils.normalize(mimeType);
      builder.averageBitrate = bitrate;
      builder.peakBitrate = bitrate;
      builder.maxInputSize = bufferSize;
      builder.channelCount = channels;
      builder.sampleRate = sampleRate;
      builder.pcmEncoding = pcmEncoding;
      this.format = new TrackFormat(builder);
   }

   @Override
   public final void seek(long position) {
      this.position = position;
      bytesBuffered = 0;
      framesWritten = 0L;
   }

   @Override
   public final boolean consume(RandomAccessInput input, long bytesLeft) {
      while (bytesLeft > 0L) {
         int bytesBuffered = this.bytesBuffered;
         int bufferSize = this.bufferSize;
         // A full buffer stops reading even with bytes left, so consume returns false and must be
         // called again.
         if (bytesBuffered >= bufferSize) {
            break;
         }
         int bytesToRead = (int) Math.min(bufferSize - bytesBuffered, bytesLeft);
         int bytesReadOrError = trackOutput.readSamples(input, bytesToRead, true);
         // -1 marks the end of input; zeroing bytesLeft ends the loop and makes consume return
         // true.
         if (bytesReadOrError == -1) {
            bytesLeft = 0L;
            continue;
         }
         this.bytesBuffered += bytesReadOrError;
         bytesLeft -= (long) bytesReadOrError;
      }
      WavFormat wavFormat = this.wavFormat;
      int blockAlignment = wavFormat.blockSize;
      int framesBuffered = this.bytesBuffered / blockAlignment;
      if (framesBuffered > 0) {
         long segmentStartTimeUs = this.position;
         long framesWritten = this.framesWritten;
         long sampleRate = wavFormat.sampleRate;
         String tag = BundleUtils.TAG;
         // Counts frames already emitted since the seek point, rounded down: 44100 frames at 44100
         // Hz add exactly 1,000,000 us.
         long timeUs = segmentStartTimeUs + BundleUtils.scaleDuration(framesWritten, 1000000L, sampleRate, RoundingMode.DOWN);
         int sizeBytes = framesBuffered * blockAlignment;
         // Bytes of a trailing partial frame stay buffered for the next call and are passed to
         // sampleMetadata.
         int newBytesBuffered = this.bytesBuffered - sizeBytes;
         trackOutput.sampleMetadata(timeUs, 1, sizeBytes, newBytesBuffered, null);
         this.framesWritten += (long) framesBuffered;
         this.bytesBuffered = newBytesBuffered;
      }
      return bytesLeft <= 0L;
   }

   @Override
   public final void setupSeekMap(int blockAlignment, long durationUs) {
      WavSeekInfo header = new WavSeekInfo(wavFormat, 1, blockAlignment, durationUs);
      extractorOutput.setSeekMap(header);
      TrackFormat format = this.format;
      SampleSink trackOutput = this.trackOutput;
      // The format is set before the max buffer size, which comes from the seek info rather than
      // bufferSize.
      trackOutput.setFormat(format);
      trackOutput.setMaxBufferSize(header.bufferSize);
   }
}
