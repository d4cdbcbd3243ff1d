/*
 * Chooses a ReflectionFactory once at class load: it loads kotlin's implementation by name and
 * falls back to a plain ReflectionFactory when the class cannot be found, instantiated, accessed
 * or cast. getKotlinClass requires a non-null factory and wraps the Java class in a ClassRef.
 */
package app.reflect2;

import java.util.Objects;

import app.types.EventType;

public class ReflectionHolder {
    public static final ReflectionFactory factory;

    static {
        ReflectionFactory instance = null;
        try {
            instance = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException ignored) {
        } catch (ClassNotFoundException ignored) {
        } catch (InstantiationException ignored) {
        } catch (IllegalAccessException ignored) {
        }
        factory = instance != null ? instance : new ReflectionFactory();
    }

    /**
     * Shared zero-length array, so callers can use one instance instead of allocating a new empty
     * array.
     */
    public static final EventType[] EMPTY_KCLASSES = new EventType[0];

    public static EventType getKotlinClass(Class jClass) {
        Objects.requireNonNull(factory);
        return new ClassRef(jClass);
    }
}
