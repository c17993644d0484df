/*
 * ASN.1-encodable object that opens an InputStream and reports a size.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1Encodable;

public interface StreamSource extends ASN1Encodable, LoadableObject {
   InputStream openStream() throws IOException;

   int size();
}
