package com.bitmovin.player.drm3;

import fc.e0_2;

import app.reflect2.k_2;

public final class DrmLogger {

  private static final ke.d_2 logger = e0_2.f(LoggerInitializer.INSTANCE);

  /**
   * The returned logger is created for DrmErrorListener.class, not DrmLogger, so DRM messages
   * appear under that class.
   */
  public static eg.b_2 getLogger() {
    return resolveLogger();
  }

  private static eg.b_2 resolveLogger() {
    return (eg.b_2) logger.getValue();
  }

  static final class LoggerInitializer extends k_2<eg.b_2> implements ve.a_2<eg.b_2> {
    public static final LoggerInitializer INSTANCE = new LoggerInitializer();

    public LoggerInitializer() {
      super(0);
    }

    @Override
    public final eg.b_2 invoke() {
      return eg.c_2.d(DrmErrorListener.class);
    }
  }
}
