package app.media.extractor;

import ja.k_2;
import ja.w_2;
import ja.x_2;
import ja.z_2;

/**
 * Forwards to another output and adds a fixed offset to the seek points of the seek map.
 */
public final class OffsetExtractorOutput implements k_2 {

  public final long timeOffsetUs;
  public final k_2 delegate;

  /**
   * @param timeOffsetUs The offset added to the second value of every seek point.
   * @param delegate The output that everything is forwarded to.
   */
  public OffsetExtractorOutput(long timeOffsetUs, k_2 delegate) {
    this.timeOffsetUs = timeOffsetUs;
    this.delegate = delegate;
  }

  @Override
  public void endTracks() {
    delegate.endTracks();
  }

  @Override
  public void seekMap(final w_2 seekMap) {
    delegate.seekMap(
        new w_2() {
          @Override
          public boolean c() {
            return seekMap.c();
          }

          @Override
          public a_2 g(long timeUs) {
            // The query time goes to the wrapped map unchanged; only the second value of each
            // returned point is shifted. Example: with timeOffsetUs 5000, a point (400, 1000)
            // becomes (400, 6000).
            a_2 seekPoints = seekMap.g(timeUs);
            return new a_2(
                new x_2(
                    seekPoints.a.a,
                    seekPoints.a.b + timeOffsetUs),
                new x_2(
                    seekPoints.b.a,
                    seekPoints.b.b + timeOffsetUs));
          }

          @Override
          public long h() {
            // Forwarded without adding the offset, as is c.
            return seekMap.h();
          }
        });
  }

  @Override
  public z_2 track(int id, int type) {
    return delegate.track(id, type);
  }
}
