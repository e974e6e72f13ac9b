package calc;

/** A value and its upper uncertainty. */
public class XDX {
  /**
   * Only the upper uncertainty is kept.
   */
  public double x, dxu;
}
