/*
 * Reads CRLF-terminated lines and assembles header blocks with a small state machine. State 1
 * skips lines until a start line matches, and state 2 gathers lines and picks up a size value. An
 * empty line then either returns the gathered block or, while a positive size remains, moves to
 * state 3. The kind 3 constructor is the one that prepares a line list for parseLine.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;

public final class ResponseLineParser {
    public Object lines;
    public long remaining;
    public int state;

    public ResponseLineParser(int kind) {
        switch (kind) {
            case 3:
                this.lines = new ArrayList<>();
                this.state = 1;
                return;
            default:
                this.lines = new Object();
                // Other kinds store a placeholder object and Long.MIN_VALUE instead of a line
                // list.
                this.remaining = Long.MIN_VALUE;
                return;
        }
    }

    public ResponseLineParser(int state, URL template, long maxSnapshotIndex) {
        this.state = state;
        this.lines = template;
        this.remaining = maxSnapshotIndex;
    }

    /**
     * Returns the line with its CRLF, starting with firstByte: firstByte 'A' followed by 'B',
     * '\r', '\n' yields those four bytes. readByte throws EOFException if the stream ends first.
     */
    public static byte[] readLine(byte firstByte, DataInputStream dataInputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] temp = {firstByte, dataInputStream.readByte()};
        byteArrayOutputStream.write(temp);
        while (!(temp[0] == '\r' && temp[1] == '\n')) {
            temp[0] = temp[1];
            temp[1] = dataInputStream.readByte();
            byteArrayOutputStream.write(temp[1]);
        }
        return byteArrayOutputStream.toByteArray();
    }

    public ObjectList parseLine(byte[] available) throws ResponseParseException {
        ArrayList<String> parsedLines = (ArrayList<String>) lines;

        // Every input must end in CRLF, and those two bytes are removed before decoding.
        ErrorLogger.checkArgument(available.length >= 2 && available[available.length - 2] == '\r' && available[available.length - 1] == '\n');

        int lengthMinusNewline = available.length - 2;

        String strLine = new String(available, 0, lengthMinusNewline, Encodings.DEFAULT_TEXT);
        // Every line from the start line on is kept so the finished block holds the whole header
        // section; lines before the start line are dropped.
        parsedLines.add(strLine);

        switch (state) {
            case 1:
                if (LinePatterns.CHUNK_START.matcher(strLine).matches()) {
                    state = 2;
                } else if (LinePatterns.CHUNK_START_ALT.matcher(strLine).matches()) {
                    state = 2;
                } else {
                    parsedLines.remove(parsedLines.size() - 1);
                }
                break;
            case 2: {
                long lineRemaining = -1L;
                Matcher matcher;

                try {
                    matcher = LinePatterns.CHUNK_SIZE.matcher(strLine);
                    if (matcher.find()) {
                        String matcherGroup = matcher.group(1);
                        matcherGroup.getClass();
                        // A group that parseLong rejects surfaces as ResponseParseException
                        // carrying the line.
                        lineRemaining = Long.parseLong(matcherGroup);
                    }
                } catch (NumberFormatException e) {
                    throw ResponseParseException.create(strLine, e);
                }

                // A line without a size keeps the earlier value, which starts at 0 after the kind
                // 3 constructor.
                if (lineRemaining != -1L) {
                    remaining = lineRemaining;
                }
                if (strLine.isEmpty()) {
                    // With a size of 512 pending, the block is not returned and the state becomes
                    // 3, so the next parseLine call reaches the default branch. With 0, the block
                    // is copied and returned, and the parser resets to wait for a new start line.
                    if (remaining > 0) {
                        state = 3;
                    } else {
                        ObjectList result = ObjectList.copyOf(parsedLines);
                        parsedLines.clear();
                        state = 1;
                        remaining = 0;
                        return result;
                    }
                }
                break;
            }
            default:
                ThrowHelpers.throwIllegalStateDefault();

        }
        // Null means the block is still incomplete.
        return null;
    }

    public ResponseLineParser() {}
}
