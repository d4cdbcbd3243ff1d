/*
 * Supplies one shared SLF4J logger to the DRM classes. It is created on first use through a Kotlin
 * lazy holder, whose initializer asks LoggerFactory for the logger of DrmErrorListener.
 */
package com.bitmovin.player.drm3;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import kotlin.jvm.internal.Lambda;

public final class DrmLogger {

  /**
   * LazyKt.lazy with only an initializer uses synchronized initialization, so concurrent first
   * calls still create the logger once.
   */
  private static final Lazy logger = LazyKt.lazy(LoggerInitializer.INSTANCE);

  public static Logger getLogger() {
    return resolveLogger();
  }

  private static Logger resolveLogger() {
    return (Logger) logger.getValue();
  }

  static final class LoggerInitializer extends Lambda<Logger> implements Function0<Logger> {
    public static final LoggerInitializer INSTANCE = new LoggerInitializer();

    public LoggerInitializer() {
      super(0);
    }

    @Override
    public final Logger invoke() {
      return LoggerFactory.getLogger(DrmErrorListener.class);
    }
  }
}
