/*
 * Reads a stream of mixed text messages and '$'-framed binary packets until stopped. Binary
 * payloads go to the pending queue of the channel registered under their id. Text lines are fed to
 * a ResponseLineParser until it yields a whole message, with any declared body read in one piece,
 * and the message is posted to the owner's handler as a DispatchTask. The parser is reused from
 * one message to the next, so its lines, state and remaining fields are reset after each body.
 */
package unnamed;

import android.os.Handler;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class MessageReader implements MessageLoop {
    /**
     * Volatile so a stop from another thread is seen at the next loop check; a read already
     * blocked still waits for input.
     */
    public volatile boolean stopped;
    public final SessionOwner owner;
    public final DataInputStream input;
    public final ResponseLineParser parser;

    public MessageReader(SessionOwner owner, InputStream inputStream) {
        this.owner = owner;
        this.input = new DataInputStream(inputStream);
        this.parser = new ResponseLineParser(3);
    }

    @Override
    public final void readLoop() throws IOException {
        while (!this.stopped) {
            // At end of stream readByte throws EOFException, which leaves readLoop as its
            // IOException.
            byte firstByte = this.input.readByte();
            // '$' starts an interleaved binary packet: channel id, length, payload
            if (firstByte == 36) {
                int channelId = this.input.readUnsignedByte();
                // The length is an unsigned 16-bit value, so a payload holds 0 to 65535 bytes.
                int payloadLength = this.input.readUnsignedShort();
                byte[] payload = new byte[payloadLength];
                // The payload is read in full even when it is then dropped, so the next byte read
                // starts the next frame.
                this.input.readFully(payload, 0, payloadLength);
                Channel channel = (Channel) this.owner.handlers.get(channelId);
                // Packets for an unregistered channel, or that arrive after the owner is closed,
                // are discarded.
                if (channel != null && !this.owner.closed) {
                    channel.pending.add(payload);
                }
                continue;
            }

            if (!this.owner.closed) {
                // The owner's holder is read before parsing; its primary object receives the
                // finished message.
                TaggedHolder localHandler = this.owner.holder;
                ResponseLineParser parser = this.parser;
                DataInputStream input = this.input;
                // The byte already read is passed in as the first character of the line.
                String firstLine = ResponseLineParser.readLine(firstByte, input);
                ObjectList message = parser.parseLine(firstLine);
                // parseLine returns null while a message is incomplete; each turn reads either the
                // pending body or one more line.
                while (message == null) {
                    if (parser.state == 3) {
                        // In state 3 the parser holds the expected body length in remaining.
                        long packetLength = parser.remaining;
                        if (packetLength > 0L) {
                            int byteCount = NumberUtils.safeToInt(packetLength);
                            // A -1 from safeToInt is rejected here before the buffer is allocated.
                            ErrorLogger.verify(byteCount != -1);
                            byte[] bytes = new byte[byteCount];
                            input.readFully(bytes, 0, byteCount);
                            ArrayList bodyBuilder = (ArrayList) parser.lines;
                            ErrorLogger.verify(parser.state == 3);
                            // The body must end in LF; a trailing CRLF or LF is cut off, e.g. the
                            // 7 bytes of "hello\r\n" give "hello".
                            if (byteCount > 0 && bytes[byteCount - 1] == 10) {
                                String body;
                                if (byteCount > 1 && bytes[byteCount - 2] == 13) {
                                    body = new String(bytes, 0, byteCount - 2, SessionOwner.CHARSET);
                                } else {
                                    body = new String(bytes, 0, byteCount - 1, SessionOwner.CHARSET);
                                }

                                bodyBuilder.add(body);
                                message = ObjectList.fromList(bodyBuilder);
                                ((ArrayList) parser.lines).clear();
                                // The parser goes back to state 1 with no lines and no remaining
                                // length; the continue then leaves the loop, since message is no
                                // longer null.
                                parser.state = 1;
                                parser.remaining = 0L;
                                continue;
                            }

                            Assertions.logError("Message body is empty or does not end with a LF.");
                            return;
                        }

                        // A zero or negative length in state 3 stops reading.
                        Assertions.fail("Expects a greater than zero Content-Length.");
                        return;
                    }

                    String nextLine = ResponseLineParser.readLine(input.readByte(), input);
                    message = parser.parseLine(nextLine);
                }

                ((Handler) localHandler.primary).post(new DispatchTask(8, localHandler, message));
            }
        }
    }

    /**
     * Only sets the flag; the loop sees it after the current message or packet is handled.
     */
    @Override
    public final void stop() {
        this.stopped = true;
    }
}
