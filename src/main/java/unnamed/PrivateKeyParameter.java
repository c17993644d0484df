/*
 * Bouncy Castle key parameter, marked private or not by the constructor flag, with public x and k
 * fields.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public final class PrivateKeyParameter extends AsymmetricKeyParameter
{
    public byte[] x;
    public int k;

    public PrivateKeyParameter(boolean _private)
    {
        super(_private);
    }
}
