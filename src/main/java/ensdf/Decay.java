package ensdf;

/** A B- branch (B record). */
public class Decay {
  private String RIS, DRIS;

  /** @param c the B card, padded to 80 columns. */
  public Decay(String c) {
    // RI is in columns 22-29 and DRI in 30-31, counting from 1.
    RIS = c.substring(21, 29).trim();
    DRIS = c.substring(29, 31).trim();
  }

  /** Reads the $-separated entries of a continuation; IB=value uncertainty replaces RI and DRI. */
  void addContinuation(String c) {
    // Entries start after column 9. A later IB= entry overrides an earlier one.
    for (String e : c.substring(9).split("\\$")) {
      e = e.trim();
      if (e.startsWith("IB=")) {
        String[] v = e.substring(3).trim().split("\\s+");
        RIS = v[0];
        // An IB= with no uncertainty leaves DRIS empty.
        DRIS = v.length > 1 ? v[1] : "";
      }
    }
  }

  public String RIS() {
    return RIS;
  }

  public String DRIS() {
    return DRIS;
  }
}
