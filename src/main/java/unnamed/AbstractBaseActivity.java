/*
 * Abstract type that adds no members of its own to ASN1Base.
 */
package unnamed;

public abstract class AbstractBaseActivity extends ASN1Base {}
