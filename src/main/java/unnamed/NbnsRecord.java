package unnamed;

import java.util.Arrays;

/**
 * NetBIOS name service record: name query request (type 0), name query response (type 1)
 * or node status request (any other type).
 */
public final class NbnsRecord extends ResourceRecord {
    
    /**
     * Selects the behaviour of every switch below: 0 is a name query request, 1 a name query
     * response, and any other value a node status request.
     */
    public final int type;
    
    /**
     * @param channel Channel pipeline
     * @param suffix The record type; every type but 2 also gets its own name codec.
     */
    public NbnsRecord(NamedPipeChannel channel, int suffix) {
        super(channel);
        this.type = suffix;
        switch (suffix) {
            case 2:
                break;
            default:
                nameCodec = new NetbiosName2(channel);
        }
    }

    /**
     * Builds a name query request for the given name.
     * @param channel Channel pipeline
     * @param qname The name to query
     */
    public NbnsRecord(NamedPipeChannel channel, NetbiosName2 qname) {
        super(channel);
        this.type = 0;
        this.codec = qname;
        this.ttlHigh = 32;
    }

    /**
     * Reads the record from the array.
     * @return Number of bytes read
     */
    @Override
    public final int decode(int offset, byte[] array) {
        
        switch (type) {
            case 0: {
                // The name is followed by two 16-bit values.
                int index = codec.decode(offset, array) + offset;
                
                ttlHigh = readShort(index, array);
                ttlLow = readShort(index + 2, array);
                
                // Returns the bytes consumed: the name plus two 16-bit fields. For example, a
                // 34-byte name at offset 10 gives index 44 and returns 38.
                return index + 4 - offset;
            }
            
            case 1:
                return decodeRdata(offset, array);
                
            default:
                return 0;
        }
    }

    /**
     * Decode rdata.
     * @return Length of rdata part
     */
    @Override
    public final int parseRdata(int offset, byte[] array) {

        switch (type) {
            case 0:
                break;
            case 1:
                // Only read the address when result and opcode are both zero.
                if (rcode != 0 || opcode != 0) break;

                byte flags = array[offset];

                // The 32-bit address starts two bytes past offset. A zero address stores null in
                // the slot at this.index.
                int ip = readInt(offset + 2, array);
                NetbiosName[] addr = addresses;
                int index = this.index;
                if (ip != 0) {
                    addr[index] = new NetbiosName(nameCodec, ip);
                } else {
                    addr[index] = null;
                }
                // Each address entry takes 6 bytes: two bytes before the 4-byte address.
                return 6;
            default:
                return 0;
        }
        // Requests, and responses with a non-zero result or opcode, consume no rdata bytes.
        return 0;
    }
    
    @Override
    public final int encode(int offset, byte[] array) {
        
        switch (type) {
            case 0: {
                int index = codec.encode(offset, array) + offset;
                
                writeShort(ttlHigh, index, array);
                writeShort(ttlLow, index + 2, array);

                return index + 4 - offset;
            }
                
            case 1:
                // Responses are never written here. Nothing goes into the array and 0 bytes are
                // reported.
                return 0;
            default: {

                // The name is written with a zero suffix, then the suffix is restored.
                int suffix = codec.suffix;
                codec.suffix = 0;
                
                int index = codec.encode(offset, array) + offset;
                
                writeShort(ttlHigh, index, array);
                writeShort(ttlLow, index + 2, array);
    
                // Restored before returning, so later encodes of the same codec see its own suffix
                // again.
                codec.suffix = suffix;
    
                return index + 4 - offset;
            }
        }
    }
    
    @Override
    public final String toString() {
        switch (type) {
            case 0:
                return "NameQueryRequest[" + super.toString() + "]";
            case 1:
                return "NameQueryResponse[" + super.toString() + ",addrEntry=" +
                        (addresses != null ? Arrays.toString(addresses) : "") + "]";
            default:
                return "NodeStatusRequest[" + super.toString() + "]";
        }
    }

}
