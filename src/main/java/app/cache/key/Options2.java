package app.cache.key;

import java.security.MessageDigest;

import app.cache.key.c_2;
import app.cache.key.d_2;
import u.a_2;
import u.i_2;

/** A set of option values that is written into a cache key digest. */
public final class Options2 implements c_2 {
  public final a_2<d_2<?>, Object> values = new j7.b_2<>();

  @Override
  public void a(MessageDigest messageDigest) {
    i_2 map = values;
    // Every option adds its name bytes and its value to the digest, in the map's index order.
    for (int i = 0; i < map.h; i++) {
      d_2 key = (d_2) map.h(i);
      Object value = values.l(i);
      d_2.b_2 updater = key.b;
      // The name bytes are computed once per key, cached in key.d, and reused by every later
      // digest.
      if (key.d == null) {
        key.d = key.c.getBytes(c_2.a);
      }
      updater.a(key.d, value, messageDigest);
    }
  }

  /**
   * Returns the value set for the given option, or the option's default value if none is set
   * in this {@link Options2}.
   */
  @SuppressWarnings("unchecked")
  public <T> T get(d_2<T> option) {
    // Tests presence, not null-ness, so an option explicitly set to null returns null instead of
    // its default.
    return (values.e(option) >= 0)
        ? (T) values.getOrDefault(option, null)
        : option.a;
  }

  /**
   * Copies all values of the given {@link Options2} into this one.
   */
  public void putAll(Options2 other) {
    values.i(other.values);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options2) {
      Options2 other = (Options2) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{values=" + values + '}';
  }
}
