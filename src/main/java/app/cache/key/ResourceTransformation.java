package app.cache.key;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * A class for transforming resource data.
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface ResourceTransformation<T> extends Key {

  /**
   * Returns a resource holding the result of transforming the given resource to the given size.
   */
  Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
