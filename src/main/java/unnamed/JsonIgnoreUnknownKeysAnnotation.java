/*
 * Runtime implementation of the JsonIgnoreUnknownKeys annotation, usable wherever an instance of
 * that annotation is needed. Each method switches on variant, but every branch returns the same
 * value. Instances therefore behave identically whatever variant they were built with, and all of
 * them are equal to each other and to any other JsonIgnoreUnknownKeys implementation.
 */
package unnamed;

public final class JsonIgnoreUnknownKeysAnnotation implements JsonIgnoreUnknownKeys {
    /**
     * Any int is accepted. Values outside 0 to 10 go to the default branches, which return the
     * same values as every other branch.
     */
    public final int variant;

    public JsonIgnoreUnknownKeysAnnotation(int i) {
        this.variant = i;
    }

    /**
     * Always reports JsonIgnoreUnknownKeys as the annotation type, as the Annotation contract
     * requires of an implementation.
     */
    @Override // java.lang.annotation.Annotation
    public final Class annotationType() {
        switch (this.variant) {
            case 0:
                return JsonIgnoreUnknownKeys.class;
            case 1:
                return JsonIgnoreUnknownKeys.class;
            case 2:
                return JsonIgnoreUnknownKeys.class;
            case 3:
                return JsonIgnoreUnknownKeys.class;
            case 4:
                return JsonIgnoreUnknownKeys.class;
            case 5:
                return JsonIgnoreUnknownKeys.class;
            case 6:
                return JsonIgnoreUnknownKeys.class;
            case 7:
                return JsonIgnoreUnknownKeys.class;
            case 8:
                return JsonIgnoreUnknownKeys.class;
            case 9:
                return JsonIgnoreUnknownKeys.class;
            case 10:
                return JsonIgnoreUnknownKeys.class;
            default:
                return JsonIgnoreUnknownKeys.class;
        }
    }

    @Override // java.lang.annotation.Annotation
    public final boolean equals(Object obj) {
        switch (this.variant) {
            case 0:
                return obj instanceof JsonIgnoreUnknownKeys;
            case 1:
                return obj instanceof JsonIgnoreUnknownKeys;
            case 2:
                return obj instanceof JsonIgnoreUnknownKeys;
            case 3:
                return obj instanceof JsonIgnoreUnknownKeys;
            case 4:
                return obj instanceof JsonIgnoreUnknownKeys;
            case 5:
                return obj instanceof JsonIgnoreUnknownKeys;
            case 6:
                return obj instanceof JsonIgnoreUnknownKeys;
            case 7:
                return obj instanceof JsonIgnoreUnknownKeys;
            case 8:
                return obj instanceof JsonIgnoreUnknownKeys;
            case 9:
                return obj instanceof JsonIgnoreUnknownKeys;
            case 10:
                return obj instanceof JsonIgnoreUnknownKeys;
            default:
                return obj instanceof JsonIgnoreUnknownKeys;
        }
    }

    @Override // java.lang.annotation.Annotation
    public final int hashCode() {
        switch (this.variant) {
            case 0:
                return 0;
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                return 0;
            case 4:
                return 0;
            case 5:
                return 0;
            case 6:
                return 0;
            case 7:
                return 0;
            case 8:
                return 0;
            case 9:
                return 0;
            case 10:
                return 0;
            default:
                return 0;
        }
    }

    @Override // java.lang.annotation.Annotation
    public final String toString() {
        switch (this.variant) {
            case 0:
                return "@kotlinx.serialization.json.JsonIgnoreUnknownKeys()";
            case 1:
                return "@kotlinx.serialization.json.JsonIgnoreUnknownKeys()";
            case 2:
                return "@kotlinx.serialization.json.JsonIgnoreUnknownKeys()";
            case 3:
                return "@kotlinx.serialization.json.JsonIgnoreUnknownKeys()";
            case 4:
                return "@kotlinx.serialization.json.JsonIgnoreUnknownKeys()";
            case 5:
                return "@kotlinx.serialization.json.JsonIgnoreUnknownKeys()";
            case 6:
                return "@kotlinx.serialization.json.JsonIgnoreUnknownKeys()";
            case 7:
                return "@kotlinx.serialization.json.JsonIgnoreUnknownKeys()";
            case 8:
                return "@kotlinx.serialization.json.JsonIgnoreUnknownKeys()";
            case 9:
                return "@kotlinx.serialization.json.JsonIgnoreUnknownKeys()";
            case 10:
                return "@kotlinx.serialization.json.JsonIgnoreUnknownKeys()";
            default:
                return "@kotlinx.serialization.json.JsonIgnoreUnknownKeys()";
        }
    }
}
