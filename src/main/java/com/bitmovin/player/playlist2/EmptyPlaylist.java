/*
 * Playlist that holds nothing, shared through the single INSTANCE. It always reports the same
 * empty source list and ignores every change or seek. Each method first runs a Kotlin null check
 * on the source, which throws when the argument is null.
 */
package com.bitmovin.player.playlist2;

import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.source.PlayerSource;

import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Playlist that holds no sources and ignores all changes.
 */
public final class EmptyPlaylist implements Playlist2 {
  public static final EmptyPlaylist INSTANCE = new EmptyPlaylist();
  private static final List<PlayerSource> EMPTY_SOURCES = EmptyList.INSTANCE;

  private EmptyPlaylist() {}

  @Override
  public List<PlayerSource> getSources() {
    return EMPTY_SOURCES;
  }

  @Override
  public void add(Source source) {
    Intrinsics.checkNotNullParameter(source, "source");
  }

  @Override
  public void add(Source source, int index) {
    Intrinsics.checkNotNullParameter(source, "source");
  }

  @Override
  public void remove(Source source) {
    Intrinsics.checkNotNullParameter(source, "source");
  }

  /**
   * Has no null check because the argument is a primitive. Any index, even a negative one, is
   * accepted and ignored.
   */
  @Override
  public void remove(int index) {
  }

  @Override
  public void seek(Source source, double position) {
    Intrinsics.checkNotNullParameter(source, "source");
  }
}
