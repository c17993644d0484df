/*
 * Builds the response object for an incoming SMB2 message. The command in the envelope's header
 * selects the response class. The header status then decides between parsing the normal body and
 * parsing an error structure into ErrorData. In both cases the message gets the envelope's buffer
 * and header, and the buffer limit is set to the header's nextOffset.
 */
package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Smb2MessageFactory {

    public static final Logger LOGGER;

    static {
        LOGGER = LoggerFactory.getLogger(Smb2MessageFactory.class);
    }

    /**
     * header is the request that produced this response, and is read only for its control code
     * when the command ordinal is 11. envelope provides the response header and buffer.
     */
    public static DecryptedPayload createHandler(Payload header, MessageEnvelope envelope) throws PacketReadException {
        FieldCodec base_header;
        PacketBuffer buffer;
        DecryptedPayload message;
        Smb2Command command;
        base_header = envelope.header;
        buffer = envelope.buffer;
        command = ((Smb2Header) base_header).command;
        int ordinal = command.ordinal();
        int contextIndex = 0;
        // Each command ordinal maps to one response type, and several ordinals share
        // SimpleResponse with a distinct constructor argument. Ordinals above 17 are logged and
        // rejected.
        switch (ordinal) {
            case 0: {
                NegotiateResponse negotiate = new NegotiateResponse();
                message = negotiate;
                // Capabilities start as an empty set for the body parser to fill.
                negotiate.capabilities = EnumSet.noneOf(NegotiateCapability.class);
                break;
            }
            case 1: {
                message = new SessionSetupResponse();
                break;
            }
            case 2: {
                message = new LogoffResponse();
                break;
            }
            case 3: {
                message = new TreeConnectResponse();
                break;
            }
            case 4: {
                message = new SimpleResponse(5);
                break;
            }
            case 5: {
                message = new CreateResponse();
                break;
            }
            case 6: {
                message = new CloseResponse();
                break;
            }
            case 7: {
                message = new SimpleResponse(2);
                break;
            }
            case 8: {
                message = new ReadResponse();
                break;
            }
            case 9: {
                message = new WriteResponse();
                break;
            }
            case 10: {
                message = new SimpleResponse(3);
                break;
            }
            case 11: {
                message = new IoctlResponse();
                break;
            }
            case 12: {
                message = new CancelResponse();
                break;
            }
            case 13: {
                message = new SimpleResponse(1);
                break;
            }
            case 14: {
                message = new QueryDirectoryResponse();
                break;
            }
            case 15: {
                message = new SimpleResponse(0);
                new ArrayList<>();
                break;
            }
            case 16: {
                message = new LengthPrefixedBytes();
                break;
            }
            case 17: {
                message = new SimpleResponse(4);
                break;
            }
            default: {
                String s3 = "Unknown SMB2 Message Command type: " + command;
                Smb2MessageFactory.LOGGER.error(s3);
                throw new Smb2ProtocolException("Unknown SMB2 Message Command type: " + command);
            }
        }
        Smb2Header smbHeader = (Smb2Header) base_header;
        long statusVal = smbHeader.status;
        // statuses that still carry a regular body are parsed normally, other failures carry error data
        parseBody: {
            // The error path is considered for any non-success status, and also for status 259L
            // even though that counts as success.
            if(!StatusCodes.isSuccess(statusVal) || statusVal == 259L) {
                Smb2Command command2 = smbHeader.command;
                // The status is masked to an unsigned 32-bit value so it can be compared with
                // constants above Integer.MAX_VALUE.
                long status2 = smbHeader.status & 0xFFFFFFFFL;
                int ordinal2 = command2.ordinal();
                readError: {
                    // Ordinal 1, the SessionSetupResponse case, parses its body normally only for
                    // status 3221225494L.
                    if(ordinal2 != 1) {
                        if(ordinal2 != 8) {
                            if(ordinal2 == 11) {
                                // For ordinal 11, the request's control code picks the status that
                                // still carries a body. Three control codes accept 2147483653L,
                                // two others accept only 3221225485L, and every other pairing
                                // reads error data.
                                long controlCode = ((IoctlRequest) header).controlCode;
                                if(controlCode != 1130508L && controlCode != 1163287L && controlCode != 393620L
                                        ? (controlCode == 1327346L || controlCode == 1343730L) && status2 == 3221225485L
                                        : status2 == 2147483653L) {
                                    break parseBody;
                                }
                                break readError;
                            }
                            // Ordinal 15 parses its body normally only for status 268L.
                            if(ordinal2 == 15) {
                                if(status2 == 268L) {
                                    break parseBody;
                                }
                                break readError;
                            }
                            if(ordinal2 != 16) {
                                break readError;
                            }
                        }
                        // Ordinals 8 and 16 parse their body normally for status 2147483653L. For
                        // example, ordinal 8 with that status is read as a ReadResponse body,
                        // while ordinal 8 with any other failure goes to the error path.
                        if(status2 == 2147483653L) {
                            break parseBody;
                        }
                    }
                    else if(status2 == 3221225494L) {
                        break parseBody;
                    }
                }
                // Error path: the message is bound to the buffer before the error fields are read
                // from it.
                message.buffer = buffer;
                message.header = base_header;
                ErrorData errorData = new ErrorData(2);
                errorData.contexts = new ArrayList<>();
                Smb2Header errorHeader = (Smb2Header) message.header;
                PacketBuffer errorBuffer = message.buffer;
                // Error layout: 2 skipped bytes, a one-byte context count, 1 skipped byte, then a
                // 4-byte byte count.
                errorBuffer.skip(2);
                byte contextCount = errorBuffer.readByte();
                errorBuffer.skip(1);
                int byteCount = errorBuffer.readInt();
                if(contextCount > 0) {
                    // Each context is preceded by a 4-byte int, read and discarded, and 4 skipped
                    // bytes, then parsed against the header.
                    for(; contextIndex < contextCount; contextIndex++) {
                        errorBuffer.readInt();
                        errorBuffer.skip(4);
                        errorData.readContext(errorHeader, errorBuffer);
                    }
                }
                else if(byteCount > 0) {
                    // With no context count but a positive byte count, the data is parsed as one
                    // context.
                    errorData.readContext(errorHeader, errorBuffer);
                }
                else if(byteCount == 0 && errorBuffer.available() > 0) {
                    errorBuffer.skip(1);
                }
                message.errorData = errorData;
                // The buffer limit is set to the header's nextOffset on the error path as well.
                message.buffer.limit = ((Smb2Header) message.header).nextOffset;
                return message;
            }
        }
        message.buffer = buffer;
        message.header = base_header;
        // Success path: the response type parses its own body from the shared buffer.
        message.readBody(buffer);
        message.buffer.limit = ((Smb2Header) message.header).nextOffset;
        return message;
    }
}
