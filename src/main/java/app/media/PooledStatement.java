/*
 * Holds a SQL string plus typed argument slots, lets callers fill the slots through the bind
 * methods, and replays them onto another SqlProgram in bindTo. Instances come from and return to a
 * static pool keyed by capacity: obtain reuses the smallest pooled instance large enough, and
 * recycle puts one back and trims the pool. Every pool access synchronizes on the pool map itself.
 */
package app.media;

import app.sqlite.SqlProgram;
import app.sqlite.SqlQuery;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/** A pooled SQL statement that keeps its bound arguments for re-use. */
public class PooledStatement implements SqlQuery, SqlProgram {
  /**
   * Reassigned on every obtain; volatile so a value written on one thread is visible to another
   * thread calling getSql.
   */
  public volatile String sql;
  /**
   * Number of slots bindTo replays; obtain sets it to the requested count, which is below capacity
   * when a larger pooled instance is reused.
   */
  public int argCount;

  /** Bind types for each of the parameters: 1 null, 2 long, 3 double, 4 string, 5 blob. */
  public final int[] bindTypes;

  /** Use to store long values. */
  public final long[] longArgs;

  /** Use to store double values. */
  public final double[] doubleArgs;

  /** Use to store String values. */
  public final String[] stringArgs;

  /** Use to store blob values. */
  public final byte[][] blobArgs;

  // Static memory pool for re-use
  public static final TreeMap<Integer, PooledStatement> pool = new TreeMap<>();

  public final int capacity;

  public PooledStatement(int capacity) {
    this.capacity = capacity;
    // Arrays get capacity + 1 entries because slots are indexed from 1, as the bindTo loop shows;
    // entry 0 is never used.
    this.bindTypes = new int[capacity + 1];
    this.longArgs = new long[capacity + 1];
    this.doubleArgs = new double[capacity + 1];
    this.stringArgs = new String[capacity + 1];
    this.blobArgs = new byte[capacity + 1][];
  }

  @Override
  public void close() {}

  public static PooledStatement obtain(String sql, int capacity) {
    synchronized (pool) {
      // ceilingEntry picks the smallest key at or above the request: with capacities 4 and 10
      // pooled, obtain(6) takes the 10 and sets argCount to 6.
      Map.Entry<Integer, PooledStatement> entry = pool.ceilingEntry(capacity);
      if (entry != null) {
        pool.remove(entry.getKey());
        PooledStatement pooledStatement = entry.getValue();
        pooledStatement.sql = sql;
        pooledStatement.argCount = capacity;
        return pooledStatement;
      }
    }
    // No pooled instance fits, so a fresh one is built outside the lock.
    PooledStatement pooledStatement = new PooledStatement(capacity);
    pooledStatement.sql = sql;
    pooledStatement.argCount = capacity;
    return pooledStatement;
  }

  @Override
  public void bindLong(int index, long value) {
    bindTypes[index] = 2;
    longArgs[index] = value;
  }

  @Override
  public void bindDouble(int index, double value) {
    bindTypes[index] = 3;
    doubleArgs[index] = value;
  }

  @Override
  public void bindString(int index, String value) {
    bindTypes[index] = 4;
    stringArgs[index] = value;
  }

  @Override
  public void bindBlob(int index, byte[] value) {
    bindTypes[index] = 5;
    blobArgs[index] = value;
  }

  @Override
  public void bindNull(int index) {
    bindTypes[index] = 1;
  }

  @Override
  public void bindTo(SqlProgram binder) {
    for (int i = 1; i <= argCount; i++) {
      // A slot whose type is still 0, never bound since this instance was constructed, matches no
      // case and is skipped.
      switch (bindTypes[i]) {
        case 1:
          binder.bindNull(i);
          break;
        case 2:
          binder.bindLong(i, longArgs[i]);
          break;
        case 3:
          binder.bindDouble(i, doubleArgs[i]);
          break;
        case 4:
          binder.bindString(i, stringArgs[i]);
          break;
        case 5:
          binder.bindBlob(i, blobArgs[i]);
          break;
      }
    }
  }

  @Override
  public String getSql() {
    return sql;
  }

  public void recycle() {
    synchronized (pool) {
      // The pool is keyed by capacity, so returning an instance whose capacity is already pooled
      // replaces the earlier one, which drops out of the pool.
      pool.put(capacity, this);
      // Clean up our pool when it grows too big.
      if (pool.size() > 15) {
        // Trimming removes the largest capacities first: at 16 entries, 6 are removed, leaving the
        // 10 smallest.
        int desiredSize = pool.size() - 10;
        Iterator<Integer> it = pool.descendingKeySet().iterator();
        while (desiredSize-- > 0) {
          it.next();
          it.remove();
        }
      }
    }
  }
}
