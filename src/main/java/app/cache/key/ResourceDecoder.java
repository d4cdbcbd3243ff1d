package app.cache.key;

import java.io.IOException;

import app.image.engine.u_2;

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
  u_2<Z> decode(
      T source, int width, int height, Options2 options) throws IOException;
}
