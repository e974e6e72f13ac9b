package ensdf;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/** A value string and its ENSDF uncertainty string (units of the value's last digit) as numbers. */
public class SDS2XDX {
  private String s, ds = "";
  private double x, dxu, dxl;
  private int errorLimit = 25;

  /** @param ds "" for none, a number, or +u-l. */
  public SDS2XDX(String s, String ds) {
    this.s = s;
    this.ds = ds;
    x = Double.parseDouble(s);
    if (ds.startsWith("+")) {
      int m = ds.indexOf('-');
      dxu = unit(ds.substring(1, m));
      dxl = unit(ds.substring(m + 1));
    } else if (!ds.isEmpty())
      dxu = dxl = unit(ds);
  }

  /** A computed value; plain gives s when dx is 0. */
  private SDS2XDX(double x, double dx, int errorLimit, BigDecimal plain) {
    this.x = x;
    dxu = dxl = dx;
    this.errorLimit = errorLimit;
    // With no uncertainty, s keeps the precision taken from the operands.
    if (dx > 0)
      round(new BigDecimal(x), errorLimit, Integer.MAX_VALUE);
    else
      s = plain.toPlainString();
  }

  private double unit(String n) {
    // Example: s 12.34567 with 230 gives 0.0023.
    return Double.parseDouble(n) / Math.pow(10, decimals(s));
  }

  private static int decimals(String s) {
    int p = s.indexOf('.');
    return p < 0 ? 0 : s.length() - p - 1;
  }

  private static int sigDigits(String s) {
    return s.replaceAll("[^0-9]", "").replaceFirst("^0+", "").length();
  }

  /** dx in units of 10^-scale, at least 1. */
  private static long units(double dx, int scale) {
    // At least 1, so a tiny dx never shows as 0.
    return Math.max(1, BigDecimal.valueOf(dx).movePointRight(scale).setScale(0, RoundingMode.HALF_UP).longValue());
  }

  /** Sets ds to dx in two digits, one dropped while above limit, and s to v rounded alike. */
  private void round(BigDecimal v, int limit, int nDecs) {
    // Starts at two significant digits. dx 0.0023 gives scale 4 and ds 23, which is within 25. dx
    // 0.006 gives 60, so scale drops to 3 and ds becomes 6.
    int scale = Math.min(nDecs, 1 - (int) Math.floor(Math.log10(dx())));
    // units is at least 1, so a limit below 1 is raised to 1 to let the loop end.
    while (units(dx(), scale) > Math.max(limit, 1))
      scale--;
    s = v.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    ds = "" + units(dx(), scale);
  }

  /** Product, relative uncertainties added in quadrature. */
  public SDS2XDX multiply(SDS2XDX o) {
    double v = x * o.x;
    // Fewest significant digits: 2.0 times 1.234 gives 2.468, shown as 2.5.
    MathContext mc = new MathContext(Math.min(sigDigits(s), sigDigits(o.s)), RoundingMode.HALF_UP);
    // Uses mean uncertainties, so any asymmetry of the operands is lost.
    return new SDS2XDX(v, Math.hypot(dx() * o.x, o.dx() * x), errorLimit, new BigDecimal(v).round(mc));
  }

  /** Sum, uncertainties added in quadrature. */
  public SDS2XDX add(SDS2XDX o) {
    double v = x + o.x;
    // Fewest decimals: 1.25 plus 2.5 gives 3.75, shown as 3.8.
    int scale = Math.min(decimals(s), decimals(o.s));
    return new SDS2XDX(v, Math.hypot(dx(), o.dx()), errorLimit, new BigDecimal(v).setScale(scale, RoundingMode.HALF_UP));
  }

  /** s and ds re-rounded under errorLimit with at most nDecs decimals; x and dx as read. */
  public static SDS2XDX checkUncertainty(String s, String ds, int errorLimit, int nDecs) {
    SDS2XDX r = new SDS2XDX(s, ds);
    r.errorLimit = errorLimit;
    // A zero uncertainty leaves s and ds as given.
    if (r.dx() > 0)
      r.round(new BigDecimal(s), errorLimit, nDecs);
    return r;
  }

  public double x() {
    return x;
  }

  /** Mean of the upper and lower uncertainties. */
  public double dx() {
    return (dxu + dxl) / 2;
  }

  public double dxu() {
    return dxu;
  }

  public String s() {
    return s;
  }

  public String ds() {
    return ds;
  }

  public int getErrorLimit() {
    return errorLimit;
  }
}
