package app.media.extractor;

import java.util.List;

/**
 * Holds a value and a list of {@link Segment}s.
 */
public final class SegmentIndex {

  public final long durationUs;

  public final List<Segment> segments;

  /**
   * The list is stored as passed, not copied, so later changes to it show through this index.
   */
  public SegmentIndex(long durationUs, List<Segment> segments) {
    this.durationUs = durationUs;
    this.segments = segments;
  }

  /**
   * Stores information about a segment.
   */
  public static final class Segment {

    public final String name;

    /**
     * Start and end offsets are stored as given; nothing here checks that start precedes end.
     */
    public final long startOffset;

    public final long endOffset;

    /** {@code parentName} is accepted but not kept. */
    public Segment(String name, String parentName, long startOffset, long endOffset) {
      this.name = name;
      this.startOffset = startOffset;
      this.endOffset = endOffset;
    }
  }

}
