package app.media.extractor;

import ja.j_2;

/**
 * An {@link j_2} that reports positions relative to a start offset in the wrapped input.
 */
public final class OffsetExtractorInput implements j_2 {

  public final long offset;
  public final j_2 input;

  /**
   * @param input The underlying input from which data should be read.
   * @param offset The start offset; it must not be greater than the input's current position.
   */
  public OffsetExtractorInput(j_2 input, long offset) {
    this.input = input;
    // Rejects an offset beyond the current position, which would make the reported position
    // negative at once. Example: position 1000 with offset 200 reports 800.
    fc.a_2.a(input.getPosition() >= offset);
    this.offset = offset;
  }

  @Override
  public boolean a(byte[] target, int offset, int length, boolean allowEndOfInput) {
    // Reads, peeks and skips take lengths, not absolute positions, so they pass through unchanged;
    // only b, d and getPosition subtract the offset.
    return input.a(target, offset, length, allowEndOfInput);
  }

  @Override
  public long b() {
    return input.b() - offset;
  }

  @Override
  public boolean c(byte[] target, int offset, int length, boolean allowEndOfInput) {
    return input.c(target, offset, length, allowEndOfInput);
  }

  @Override
  public long d() {
    return input.d() - offset;
  }

  @Override
  public void e(int bytesSkipped) {
    input.e(bytesSkipped);
  }

  @Override
  public int f(int bytesToSkip) {
    return input.f(bytesToSkip);
  }

  @Override
  public int g(byte[] target, int offset, int length) {
    return input.g(target, offset, length);
  }

  @Override
  public long getPosition() {
    return input.getPosition() - offset;
  }

  @Override
  public void h() {
    input.h();
  }

  @Override
  public void i(int length) {
    input.i(length);
  }

  @Override
  public boolean j(int length, boolean allowEndOfInput) {
    return input.j(length, allowEndOfInput);
  }

  @Override
  public void k(byte[] target, int offset, int length) {
    input.k(target, offset, length);
  }

  @Override
  public int read(byte[] target, int offset, int length) {
    return input.read(target, offset, length);
  }

  @Override
  public void readFully(byte[] target, int offset, int length) {
    input.readFully(target, offset, length);
  }
}
