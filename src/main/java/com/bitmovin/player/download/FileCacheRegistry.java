package com.bitmovin.player.download;

import ec.q_2;
import ec.t_2;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Process-wide registry of t_2 instances keyed by absolute file.
 */
public final class FileCacheRegistry {
   public static final FileCacheRegistry instance = new FileCacheRegistry();
   private static final HashMap<File, t_2> cache = new HashMap<>();

   private FileCacheRegistry() {
   }

   /**
    * Synchronized, so two callers for the same directory cannot both build an entry.
    */
   public final synchronized t_2 getCacheFor(File file) {
      HashSet<File> lockedDirs = t_2.j;
      boolean locked;
      synchronized (t_2.class) {
         // Read under the t_2 class lock, the same monitor used for t_2.j here.
         locked = t_2.j.contains(file.getAbsoluteFile());
      }
      if (!locked) {
         Map<File, t_2> caches = cache;
         // Keyed by absolute path, so relative and absolute forms of one directory share an entry.
         File absoluteFile = file.getAbsoluteFile();
         caches.put(absoluteFile, new t_2(file, new q_2()));
      }

      Object cached = cache.get(file.getAbsoluteFile());
      // If the directory is locked but has no entry in this map, this throws.
      Intrinsics.checkNotNull(cached);
      return (t_2)cached;
   }
}
