package app.cache.key;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.engine.Resource;

/**
 * An encoder for resources holding data of type {@code T}.
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface EncoderProvider<T> extends Encoder<Resource<T>> {

  /**
   * Returns the value chosen for the given {@link Options2}.
   */
  com.bumptech.glide.load.EncodeStrategy getEncoder(Options2 options);
}
