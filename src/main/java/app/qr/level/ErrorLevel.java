package app.qr.level;

/**
 * The four error correction levels L, M, Q and H, each with its bit value.
 */
public enum ErrorLevel {

  /**
   * The bit values do not follow declaration order: L is 1, M is 0, Q is 3, H is 2.
   */
  L(0x01), M(0x00), Q(0x03), H(0x02);

  public final int bits;

  private ErrorLevel(int bits) {
    this.bits = bits;
  }
  
}
