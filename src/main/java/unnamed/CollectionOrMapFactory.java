/*
 * Builds JSON value adapters for collection and map types under Gson's factory contract, in which
 * returning null declines the type. With kind 0 it handles Collection subtypes and wraps the
 * element adapter. With any other kind it handles Map subtypes and wraps the key and value
 * adapters. In both cases the concrete instance comes from the ObjectFactory that pool supplies
 * for the requested type token.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;

/**
 * Creates adapters for collections (kind 0) or maps (any other kind).
 */
public final class CollectionOrMapFactory implements AdapterFactory {
    /**
     * Selects the branch in create: 0 for collections, any other value for maps.
     */
    public final int kind;
    public final Messenger2 pool;

    public CollectionOrMapFactory(Messenger2 pool, int kind)
    {
        this.kind = kind;
        this.pool = pool;
    }

    @Override
    public final ValueAdapter create(final JsonContext gson, final TypeToken typeToken)
    {
        int kind = this.kind;
        Messenger2 pool = this.pool;
        // Stays Object for a raw collection such as a plain ArrayList, so its elements go through
        // the Object adapter.
        Type elementType = Object.class;
        ValueAdapter result = null;
        switch (kind)
        {
            case 0:
            {
                Type type = typeToken.getType();
                Class rawType = typeToken.getRawType();
                if (Collection.class.isAssignableFrom(rawType))
                {
                    // Resolves the Collection view of the requested type; for example, class Names
                    // extends ArrayList<String> yields Collection<String> and element type String.
                    Type collectionType = TypeResolver.getSupertype(type, rawType, Collection.class);
                    if (collectionType instanceof ParameterizedType)
                    {
                        elementType = ((ParameterizedType) collectionType).getActualTypeArguments()[0];
                    }
                    final ValueAdapter elementAdapter = gson.getAdapter(TypeToken.get(elementType));
                    // Each element adapter is wrapped together with its declared type;
                    // MultiTypeAdapter defines what the trailing 2 means.
                    final MultiTypeAdapter wrappedElementAdapter = new MultiTypeAdapter(gson, elementAdapter, elementType, 2);
                    ObjectFactory constructor = pool.getConstructor(typeToken, false);
                    result = new CollectionAdapter(0, wrappedElementAdapter, constructor);
                }
                // Null when the raw type is not a Collection, which tells the caller to try
                // another factory.
                return result;
            }
            default:
            {
                Type type = typeToken.getType();
                Class rawType = typeToken.getRawType();
                if (Map.class.isAssignableFrom(rawType))
                {
                    final Type[] keyAndValueTypes;
                    if (Properties.class.isAssignableFrom(rawType))
                    {
                        // Properties always uses String keys and values, whatever its declared
                        // supertype says.
                        keyAndValueTypes = new Type[]{String.class, String.class};
                    }
                    else
                    {
                        Type mapType = TypeResolver.getSupertype(type, rawType, Map.class);
                        if (mapType instanceof ParameterizedType)
                        {
                            keyAndValueTypes = ((ParameterizedType) mapType).getActualTypeArguments();
                        }
                        else
                        {
                            // A raw Map falls back to Object for both the key and the value.
                            keyAndValueTypes = new Type[]{Object.class, Object.class};
                        }
                    }
                    final Type keyType = keyAndValueTypes[0];
                    final Type valueType = keyAndValueTypes[1];
                    // Boolean keys, primitive or boxed, use the dedicated BOOLEAN_KEY adapter
                    // instead of the one from the context.
                    final ValueAdapter keyAdapter = keyType != boolean.class && keyType != Boolean.class ? gson.getAdapter(TypeToken.get(keyType)) : StandardAdapters.BOOLEAN_KEY;
                    final MultiTypeAdapter wrappedKeyAdapter = new MultiTypeAdapter(gson, keyAdapter, keyType, 2);
                    final ValueAdapter valueTypeAdapter = gson.getAdapter(TypeToken.get(valueType));
                    final MultiTypeAdapter wrappedValueAdapter = new MultiTypeAdapter(gson, valueTypeAdapter, valueType, 2);
                    ObjectFactory constructor = pool.getConstructor(typeToken, false);
                    // Uses the four-argument MultiTypeAdapter constructor, with this factory as
                    // its first argument and the two wrapped adapters plus the constructor after
                    // it.
                    result = new MultiTypeAdapter(this, wrappedKeyAdapter, wrappedValueAdapter, constructor);
                }
                // Null when the raw type is not a Map.
                return result;
            }
        }
    }

}
