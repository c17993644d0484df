/*
 * Value type around an identifier string: equality and hash follow the identifier, and toString
 * renders "User{identifier=" followed by the identifier and "}".
 */
package unnamed;

public final class UserId extends UserBase {
    public final String identifier;

    public UserId(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public final String toString() {
        StringBuilder resultBuilder = new StringBuilder("User{identifier=");
        resultBuilder.append(identifier);
        return resultBuilder.append("}").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equals;
        if (obj == this) {
            return true;
        } else if (obj instanceof UserBase) {
            // Any UserBase is cast to UserId here, then the identifiers are compared with
            // String.equals.
            String otherIdentifier = ((UserId) (UserBase) obj).identifier;
            equals = identifier.equals(otherIdentifier);
        } else {
            equals = false;
        }
        return equals;
    }

    @Override
    public final int hashCode() {
        // XOR with a fixed constant keeps equal identifiers hashing equally.
        return identifier.hashCode() ^ 1000003;
    }
}
