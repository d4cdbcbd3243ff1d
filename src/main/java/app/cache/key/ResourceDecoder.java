package app.cache.key;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for decoding resources.
 *
 * @param <T> The type of the source the resource will be decoded from.
 * @param <Z> The type of resource that will be decoded.
 */
public interface ResourceDecoder<T, Z> {

  /**
   * Returns {@code true} if this decoder is capable of decoding the given source, and {@code false}
   * otherwise.
   *
   * @param source The data to be decoded.
   * @param options The set of options to apply to the decode.
   */
  boolean handles(T source, Options2 options) throws IOException;

  /**
   * Decodes the given source into a resource of the requested size.
   *
   * @param source The data the resource should be decoded from.
   * @param options The set of options to apply to the decode.
   */
  Resource<Z> decode(
      T source, int width, int height, Options2 options) throws IOException;
}
