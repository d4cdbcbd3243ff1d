package com.zenvevex.crackle.handset;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
