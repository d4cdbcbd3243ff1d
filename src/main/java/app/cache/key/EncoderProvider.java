package app.cache.key;

import app.cache.key.a_2;
import app.image.engine.u_2;

/**
 * An encoder for resources holding data of type {@code T}.
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface EncoderProvider<T> extends a_2<u_2<T>> {

  /**
   * Returns the value chosen for the given {@link Options2}.
   */
  com.bumptech.glide.load.c_2 getEncoder(Options2 options);
}
