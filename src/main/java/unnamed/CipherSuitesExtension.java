/*
 * Negotiate-context payload holding a list of CipherSuite values: readData parses a 16-bit count
 * followed by that many 16-bit codes, and getDataLength writes the same layout into the given
 * ExtensionInput and returns its size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CipherSuitesExtension extends NegotiateContext {

    @Override
    public final void readData(ExtensionInput extensionInput) throws SerializationException {
        int count = extensionInput.codec.readUInt16(extensionInput);
        // Reads append to any list already present rather than replacing it.
        if (this.cipherList == null) {
            this.cipherList = new ArrayList();
        }
        for (int i = 0; i < count; i++) {
            this.cipherList.add((CipherSuite) ObjectDeserializer.fromValue(extensionInput.codec.readUInt16(extensionInput), CipherSuite.class, null));
        }
    }

    @Override
    public final int getDataLength(ExtensionInput extensionInput) {
        List list = this.cipherList;
        if (list == null || list.isEmpty()) {
            // Calls Failures.fail and reports 0 if that call returns.
            Failures.fail("Cannot serialize an empty or null cipherList");
            return 0;
        }
        extensionInput.putUInt16(this.cipherList.size());
        for (CipherSuite cipherSuite : (List<CipherSuite>) this.cipherList) {
            extensionInput.putUInt16((int) cipherSuite.value);
        }
        // Two bytes for the count plus two per suite, so three suites give 3*2+2 = 8.
        return this.cipherList.size() * 2 + 2;
    }

    public CipherSuitesExtension(Smb2NegotiateContextType smb2NegotiateContextType) {
        super(smb2NegotiateContextType);
    }
    public List cipherList;
}
