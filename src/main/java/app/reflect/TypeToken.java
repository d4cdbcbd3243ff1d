/*
 * Captures a generic type at runtime and stores it in canonical form, together with its raw class
 * and a cached hash. The no-argument constructor reads the type argument from the generic
 * superclass of a subclass, so it must be used through a subclass with a concrete argument; the
 * Type constructor takes the type directly. Equality compares canonical types through
 * Types.typesEqual.
 */
package app.reflect;

import app.types.Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T>
{
    public final Class<? super T> rawType;
    public final Type type;
    public final int hash;
    
    public TypeToken()
    {
        final Type superclass = getClass().getGenericSuperclass();
        // A direct subclass that gives no type argument has a plain Class as its superclass, so
        // construction fails with "Missing type parameter."
        if (!(superclass instanceof Class))
        {
            this.type = Types.canonicalize(((ParameterizedType)superclass).getActualTypeArguments()[0]);
            this.rawType = (Class<? super T>)Types.getRawType(this.type);
            this.hash = this.type.hashCode();
            return;
        }
        throw new RuntimeException("Missing type parameter.");
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof TypeToken && 
            Types.typesEqual(this.type, ((TypeToken)o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return Types.typeToString(this.type);
    }

    public TypeToken(final Type type) {
        this.type = Types.canonicalize(Objects.requireNonNull(type));
        this.rawType = (Class<? super T>)Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }
}
