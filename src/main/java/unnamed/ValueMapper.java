/*
 * Maps one object to another through a single apply method.
 */
package unnamed;

public interface ValueMapper
{
    Object apply(final Object param1);
}
