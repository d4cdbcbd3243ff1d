package com.bitmovin.player.download;

import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Process-wide registry of SimpleCache instances keyed by absolute file.
 */
public final class FileCacheRegistry {
   public static final FileCacheRegistry instance = new FileCacheRegistry();
   private static final HashMap<File, SimpleCache> cache = new HashMap<>();

   private FileCacheRegistry() {
   }

   /**
    * Synchronized, so two callers for the same directory cannot both build an entry.
    */
   public final synchronized SimpleCache getCacheFor(File file) {
      // The engine reads its set of locked cache folders under the SimpleCache class lock.
      if (!SimpleCache.isCacheFolderLocked(file)) {
         Map<File, SimpleCache> caches = cache;
         // Keyed by absolute path, so relative and absolute forms of one directory share an entry.
         File absoluteFile = file.getAbsoluteFile();
         caches.put(absoluteFile, new SimpleCache(file, new NoOpCacheEvictor()));
      }

      Object cached = cache.get(file.getAbsoluteFile());
      // If the directory is locked but has no entry in this map, this throws.
      Intrinsics.checkNotNull(cached);
      return (SimpleCache)cached;
   }
}
