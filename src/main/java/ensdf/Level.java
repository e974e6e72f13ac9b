package ensdf;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import nds.util.Str;

/** A level (L record). */
public class Level {
  /**
   * Group 1 is the digits without any leading or trailing +. 1234.5+X gives 1234.5 and X, and
   * X+56.7 gives 56.7 and X.
   */
  private static final Pattern NUMBER = Pattern.compile("\\+?(\\d+\\.?\\d*|\\.\\d+)\\+?");
  private String ES, DES, JPiS, NES = "", NNES;

  /** @param c the L card, padded to 80 columns. */
  public Level(String c) {
    ES = c.substring(9, 19).trim();
    DES = c.substring(19, 21).trim();
    JPiS = c.substring(21, 39).trim();
    // With no number at all, as in "Y", NES stays "" and NNES is the whole of ES.
    NNES = ES;
    Matcher m = NUMBER.matcher(ES);
    // A plain number is tested first, so an exponent form stays whole.
    if (Str.isNumeric(ES)) {
      NES = ES;
      NNES = "";
    } else if (m.find()) {
      NES = m.group(1);
      NNES = ES.substring(0, m.start()) + ES.substring(m.end());
    }
  }

  public String ES() {
    return ES;
  }

  /** Numeric part of ES. */
  public String NES() {
    return NES;
  }

  /** Offset symbol of ES, "" for a plain number. */
  public String NNES() {
    return NNES;
  }

  public String JPiS() {
    return JPiS;
  }

  /** Energy, or -1 when ES is not a number. */
  public float EF() {
    return Str.isNumeric(ES) ? Float.parseFloat(ES) : -1;
  }

  /** Energy above the offset, 0 when there is no number. */
  public float ERF() {
    return NES.isEmpty() ? 0 : Float.parseFloat(NES);
  }

  /** Uncertainty of ERF from DE, 0 when DE is not a number. */
  public float ERPF() {
    // DE is in units of the last digit of NES. 1234.5 with DE 5 gives 0.5.
    return Str.isNumeric(DES) ? (float) new SDS2XDX(NES, DES).dx() : 0;
  }
}
