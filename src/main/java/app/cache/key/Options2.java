package app.cache.key;

import java.security.MessageDigest;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

/** A set of option values that is written into a cache key digest. */
public final class Options2 implements Key {
  public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    SimpleArrayMap map = values;
    // Every option adds its name bytes and its value to the digest, in the map's index order.
    for (int i = 0; i < map.size(); i++) {
      Option key = (Option) map.keyAt(i);
      Object value = values.valueAt(i);
      // The option computes its name bytes once, caches them, and reuses them in every later
      // digest.
      key.update(value, messageDigest);
    }
  }

  /**
   * Returns the value set for the given option, or the option's default value if none is set
   * in this {@link Options2}.
   */
  @SuppressWarnings("unchecked")
  public <T> T get(Option<T> option) {
    // Tests presence, not null-ness, so an option explicitly set to null returns null instead of
    // its default.
    return (values.indexOfKey(option) >= 0)
        ? (T) values.getOrDefault(option, null)
        : option.getDefaultValue();
  }

  /**
   * Copies all values of the given {@link Options2} into this one.
   */
  public void putAll(Options2 other) {
    values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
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
