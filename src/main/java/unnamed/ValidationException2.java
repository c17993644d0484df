/*
 * A checked exception whose constructor also passes validatable to ObjectList.validate.
 */
package unnamed;

public final class ValidationException2
        extends Exception
{
    public ValidationException2(String s, Binder2 validatable)
    {
        super(s);
        ObjectList.validate(validatable);
    }
}
