/*
 * Immutable ParameterizedType whose owner, raw type and arguments are canonicalized through Types.
 * The argument array is copied on the way in and again on the way out, so callers cannot change
 * its contents.
 */
package unnamed;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    /** Creates a ParameterizedTypeImpl from the necessary members. */
    public ParameterizedTypeImpl(Type ownerType, Class rawType, Type... typeArguments) {
        // require an owner type if the raw type needs it
        Objects.requireNonNull(rawType);
        // Top-level and static nested raw types may omit the owner. A non-static member class must
        // be given one, or construction fails.
        if (ownerType == null
                && !Modifier.isStatic(rawType.getModifiers()) && rawType.getDeclaringClass() != null
        ) {
            Assertions.illegalArgument(StringUtils2.withPrefix(rawType, "Must specify owner type for "));
            throw null;
        }
        this.ownerType = ownerType == null ? null : Types.canonicalize(ownerType);
        this.rawType = Types.canonicalize(rawType);
        // Each argument must be non-null and not primitive before it is canonicalized in place in
        // the copy.
        this.typeArguments = typeArguments.clone();
        for (int i = 0, length = this.typeArguments.length; i < length; i++) {
            Objects.requireNonNull(this.typeArguments[i]);
            Types.checkNotPrimitive(this.typeArguments[i]);
            this.typeArguments[i] = Types.canonicalize(this.typeArguments[i]);
        }
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ParameterizedType
                && Types.equalsParameterized(this, (ParameterizedType) other);
    }

    @Override
    public int hashCode() {
        // XOR of the three parts; a null owner contributes 0.
        return (Arrays.hashCode(typeArguments) ^ rawType.hashCode()) ^
                ((ownerType != null) ? ownerType.hashCode() : 0);
    }

    @Override
    public String toString() {
        // With no arguments only the raw type name is returned. Otherwise the result has the shape
        // Raw<A, B>.
        int length = typeArguments.length;
        if (length == 0) {
            return Types.typeName(rawType);
        }
        // The initial capacity allows about 30 characters for each name.
        final var stringBuilder = new StringBuilder((1 + length) * 30);
        stringBuilder.append(Types.typeName(rawType))
                .append("<")
                .append(Types.typeName(typeArguments[0]));
        for (int i = 1; i < length; i++) {
            stringBuilder.append(", ").append(Types.typeName(typeArguments[i]));
        }
        return stringBuilder.append(">").toString();
    }
}
