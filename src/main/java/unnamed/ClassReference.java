/*
 * Reflection wrapper around a Java Class that answers name and instance questions without full
 * Kotlin reflection. Qualified and simple names first try the mappings in ActivityOptionsFactory
 * and fall back to the Java names. Arrays are named from a primitive component, or else as a
 * generic array. isInstance2 first looks the class up in a static table of function interfaces,
 * then checks instances through the wrapper type for primitives. equals and hashCode both go
 * through ThemeAndFontUtils.getJavaObjectType, so the two stay consistent with each other.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ClassReference implements ReflectedClass, ClassContainer, JavaDeclarationProvider {

    public final Class jClass;

    public ClassReference(Class cls) {
        cls.getClass();
        this.jClass = cls;
    }

    public final String getKotlinName() {
        Class cls = this.jClass;
        cls.getClass();
        // Anonymous and local classes have no qualified name, so null is returned.
        if (cls.isAnonymousClass() || cls.isLocalClass()) {
            return null;
        }
        if (!cls.isArray()) {
            String kotlinName = ActivityOptionsFactory.qualifiedKotlinName(cls.getName());
            if (kotlinName == null) {
                kotlinName = cls.getCanonicalName();
            }
            return kotlinName;
        }
        Class<?> componentType = cls.getComponentType();
        String str = null;
        // Only primitive component types get a mapped name with an "Array" suffix; String[] has a
        // non-primitive component, so it falls to "kotlin.Array".
        if (componentType.isPrimitive() && (str = ActivityOptionsFactory.qualifiedKotlinName(componentType.getName())) != null) {
            str = str.concat("Array");
        }
        if (str == null) {
            return "kotlin.Array";
        }
        return str;
    }

    public final String computeSimpleName() {
        Class cls = this.jClass;
        cls.getClass();
        // Anonymous classes have no simple name; local classes are trimmed below, and arrays start
        // from the default "Array".
        if (cls.isAnonymousClass()) {
            return null;
        }
        String str = "Array";
        if (cls.isLocalClass()) {
            String simpleName = cls.getSimpleName();
            Method enclosingMethod = cls.getEnclosingMethod();
            if (enclosingMethod != null) {
                // The prefix up to and including "methodName$" is removed; if it isn't found, the
                // whole simple name is kept.
                return StringUtils2.substringAfter(simpleName, enclosingMethod.getName() + "$", simpleName);
            }
            Constructor<?> enclosingConstructor = cls.getEnclosingConstructor();
            if (enclosingConstructor != null) {
                return StringUtils2.substringAfter(simpleName, enclosingConstructor.getName() + '$', simpleName);
            }
            // Without an enclosing method or constructor, everything after the first '$' is kept,
            // so "Outer$Inner" becomes "Inner".
            int dollarIndex = StringUtils2.indexOf(simpleName, '$', 0, false, 6);
            if (dollarIndex == -1) {
                return simpleName;
            }
            return simpleName.substring(dollarIndex + 1, simpleName.length());
        } else if (!cls.isArray()) {
            String simpleKotlinName = ActivityOptionsFactory.simpleKotlinName(cls.getName());
            if (simpleKotlinName == null) {
                simpleKotlinName = cls.getSimpleName();
            }
            return simpleKotlinName;
        } else {
            Class<?> componentType = cls.getComponentType();
            if (componentType.isPrimitive()) {
                String componentName = ActivityOptionsFactory.simpleKotlinName(componentType.getName());
                if (componentName != null) {
                    str = componentName.concat("Array");
                }
            }
            return str;
        }
    }

    @Override
    public final Class getJClass() {
        return this.jClass;
    }

    @Override
    public final GenericDeclaration findJavaDeclaration() {
        return this.jClass;
    }

    public final boolean isInstance2(Object obj) {
        Class cls = this.jClass;
        cls.getClass();
        Map map = classIndex;
        map.getClass();
        // A hit means the class is a function interface, and the stored index is passed as the
        // arity to check obj against.
        Integer num = (Integer) map.get(cls);
        if (num != null) {
            return AndroidVersion.isInstancePrimitive(num.intValue(), obj);
        }
        // Primitive classes can't match an object through isInstance, so a mapped wrapper class is
        // used instead.
        Class wrapperClass = cls.isPrimitive() ? ThemeAndFontUtils.getJavaObjectType(ClassReferenceFactory.getWrapperClass(cls)) : cls;
        return wrapperClass.isInstance(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ClassReference)) {
            return false;
        }
        ClassReference classReference = (ClassReference) obj;
        return ThemeAndFontUtils.getJavaObjectType(this).equals(ThemeAndFontUtils.getJavaObjectType(classReference));
    }

    @Override
    public final int hashCode() {
        return ThemeAndFontUtils.getJavaObjectType(this).hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }

    // Maps each function interface to its arity (its position in the list)
    public static final Map classIndex;

    static {
        // The 23 classes take indexes 0 to 22, so the class at position 1, ListContinuation, maps
        // to 1.
        Class[] functionClasses = {Arity0Function.class, ListContinuation.class, Arity2Function.class, Arity3Function.class, Arity4Function.class, Arity5Function.class, ExtendedCallback.class, Arity7Function.class, Arity8Function.class, Arity9Function.class, Arity10Function.class, Arity11Function.class, Arity12Function.class, Arity13Function.class, ExtendedMarker.class, Arity15Function.class, Arity16Function.class, Arity17Function.class, ScopeMarker.class, ExtractorHolder.class, Arity20Function.class, Arity21Function.class, Arity22Function.class};
        List functionList = ResultUtils.asList(functionClasses);
        ArrayList pairs = new ArrayList(CollectionHelper.collectionSizeOrDefault(functionList, 10));
        int index = 0;
        for (Object obj : functionList) {
            int next = index + 1;
            // The index only goes negative after an int overflow, which is reported instead of
            // storing a wrong key.
            if (index < 0) {
                ResultUtils.throwIndexOverflow();
                throw null;
            }
            pairs.add(new Pair2((Class) obj, Integer.valueOf(index)));
            index = next;
        }
        classIndex = MapFactory.toMap(pairs);
    }
}
