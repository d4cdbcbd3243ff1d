package com.bitmovin.player.playlist2;

import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.source.PlayerSource;

import java.util.List;

/**
 * Playlist that holds no sources and ignores all changes.
 */
public final class EmptyPlaylist implements Playlist2 {
  /**
   * The constructor is private, so this is the only instance.
   */
  public static final EmptyPlaylist INSTANCE = new EmptyPlaylist();
  /**
   * Every caller receives this same list instance.
   */
  private static final List<PlayerSource> EMPTY_SOURCES = le.m_2.f;

  private EmptyPlaylist() {}

  @Override
  public List<PlayerSource> getSources() {
    return EMPTY_SOURCES;
  }

  @Override
  public void add(Source source) {
    o6.a_2.e(source, "source");
  }

  @Override
  public void add(Source source, int index) {
    o6.a_2.e(source, "source");
  }

  @Override
  public void remove(Source source) {
    o6.a_2.e(source, "source");
  }

  /**
   * There is no argument to check, so any index is accepted and ignored.
   */
  @Override
  public void remove(int index) {
  }

  @Override
  public void seek(Source source, double position) {
    o6.a_2.e(source, "source");
  }
}
