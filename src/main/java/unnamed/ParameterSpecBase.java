/*
 * Empty abstract base that lets subclasses be passed as AlgorithmParameterSpec.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;

public abstract class ParameterSpecBase implements AlgorithmParameterSpec {
}
