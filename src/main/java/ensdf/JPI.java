package ensdf;

import java.util.Vector;

/** A spin and parity. */
public class JPI {
  private double spin;
  private int parity;

  public JPI(double spin, int parity) {
    this.spin = spin;
    this.parity = parity;
  }

  public double spinValue() {
    return spin;
  }

  /** +1, -1, or 0 when unknown. */
  public int parityCode() {
    return parity;
  }

  /** Every J from |J1-J2| to J1+J2, lowest first, with the product of the parities. */
  public static Vector<JPI> JPICoupling(String js1, String js2) {
    Vector<JPI> v = new Vector<JPI>();
    JPI a = parse(js1), b = parse(js2);
    if (a == null || b == null)
      return v;
    // Steps by 1 from |J1-J2|. Example: 3/2- with 1+ gives 1/2, 3/2 and 5/2, all with parity -1.
    for (double j = Math.abs(a.spin - b.spin); j <= a.spin + b.spin; j++)
      v.add(new JPI(j, a.parity * b.parity));
    return v;
  }

  /** Reads a J-pi like (8-), 7/2+ or 0+; null when the spin cannot be read. */
  static JPI parse(String js) {
    // Parentheses are dropped, so a tentative J-pi reads like a firm one.
    String t = js.replaceAll("[()]", "").trim();
    int p = t.endsWith("+") ? 1 : t.endsWith("-") ? -1 : 0;
    // Only a trailing sign is stripped. 7/2 splits into 7 and 2, giving 3.5.
    String[] f = t.replaceAll("[+-]$", "").split("/");
    try {
      // An empty or non-numeric spin, such as "A", ends up as null.
      return new JPI(Double.parseDouble(f[0]) / (f.length > 1 ? Double.parseDouble(f[1]) : 1), p);
    } catch (NumberFormatException e) {
      return null;
    }
  }
}
