package app.cache.key;

import android.content.Context;

import app.cache.key.c_2;
import app.image.engine.u_2;

/**
 * A class for transforming resource data.
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface ResourceTransformation<T> extends c_2 {

  /**
   * Returns a resource holding the result of transforming the given resource to the given size.
   */
  u_2<T> transform(Context context, u_2<T> resource, int outWidth, int outHeight);
}
