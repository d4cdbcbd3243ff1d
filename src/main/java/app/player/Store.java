/*
 * Closeable store contract that reads and writes KeyValue entries by typed Key with a default, and
 * opens named sessions that yield a ConfigBuilder.
 */
package app.player;

import java.io.Closeable;

import app.key.Key;

public interface Store extends Closeable {

    public static interface Transaction {
        Transaction withKeyValue(KeyValue object);
        ConfigBuilder start();
    }

    public <C> KeyValue getValue(Key<C> key, C defValue);

    public <C> void setValue(KeyValue value, Key<C> key, C defValue);

    public Transaction openSession(String name);
}
