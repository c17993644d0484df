/*
 * Single-method mapping from one object to another; equals is redeclared explicitly.
 */
package unnamed;

public interface ValueTransformer {
    Object apply(Object value);

    @Override
    boolean equals(Object obj);
}
