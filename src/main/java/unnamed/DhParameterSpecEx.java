/*
 * Extends the JCE DHParameterSpec with the extra Bouncy Castle DHParameters fields, so parameters
 * can move both ways. One constructor unpacks a DHParameters, and toDhParameters packs the same
 * values back into a new one.
 */
package unnamed;

import java.math.BigInteger;

import javax.crypto.spec.DHParameterSpec;

import org.bouncycastle.crypto.params.DHParameters;
import org.bouncycastle.crypto.params.DHValidationParameters;

public final class DhParameterSpecEx extends DHParameterSpec {
    public final BigInteger subgroupOrder;
    public final BigInteger seed;
    public final int primeBitLength;
    public DHValidationParameters validationParams;

    public DhParameterSpecEx(int primeBitLength, int privateValueLength, BigInteger prime, BigInteger subgroupOrder, BigInteger base, BigInteger seed) {
        super(prime, base, privateValueLength);
        this.subgroupOrder = subgroupOrder;
        this.seed = seed;
        this.primeBitLength = primeBitLength;
    }

    /**
     * Maps getM to primeBitLength, getL to the private value length, and getP, getQ, getG and getJ
     * to prime, subgroupOrder, base and seed. It then keeps the validation parameters, which stay
     * null when the six-argument constructor is used.
     */
    public DhParameterSpecEx(DHParameters dhParams) {
        this(
            dhParams.getM(),
            dhParams.getL(),
            dhParams.getP(),
            dhParams.getQ(),
            dhParams.getG(),
            dhParams.getJ()
        );
        this.validationParams = dhParams.getValidationParameters();
    }

    public final DHParameters toDhParameters() {
        return new DHParameters(
                this.getP(),
                this.getG(),
                this.subgroupOrder,
                this.primeBitLength,
                this.getL(),
                this.seed,
                this.validationParams
        );
    }
}
