package ensdf;

import java.util.Vector;

/** One ENSDF dataset read from its 80-column card images. */
public class ENSDF {
  private Vector<Level> levels = new Vector<Level>();
  private Vector<Decay> decays = new Vector<Decay>();
  private String br = "", nb = "", errorMsg = "";

  /** Reads the cards: L and B records, B continuations and the N record; others are skipped. */
  public void setValues(Vector<String> lines) {
    for (int i = 0; i < lines.size(); i++) {
      // Padding never truncates, so a card longer than 80 columns stays long and is caught below.
      String c = String.format("%-80s", lines.get(i));
      if (c.length() > 80)
        errorMsg += (errorMsg.isEmpty() ? "" : "\n") + "line " + (i + 1) + ": card longer than 80 columns";
      // Only cards with a blank column 7 are read.
      if (c.charAt(6) != ' ')
        continue;
      // A blank or '1' in column 6 marks a primary card. Anything else is a continuation.
      boolean primary = c.charAt(5) == ' ' || c.charAt(5) == '1';
      char type = c.charAt(7);
      if (type == 'L' && primary)
        levels.add(new Level(c));
      else if (type == 'B' && primary)
        decays.add(new Decay(c));
      else if (type == 'B' && decays.size() > 0)
        decays.lastElement().addContinuation(c);
      else if (type == 'N' && primary) {
        // BR is in columns 32-39 and NB in 42-49.
        br = c.substring(31, 39).trim();
        nb = c.substring(41, 49).trim();
      }
    }
  }

  /** NB x BR of the N record, a blank one counting as 1. */
  public double NBBR() {
    // A non-numeric field throws NumberFormatException.
    return (nb.isEmpty() ? 1 : Double.parseDouble(nb)) * (br.isEmpty() ? 1 : Double.parseDouble(br));
  }

  public int nLevels() {
    return levels.size();
  }

  public Level levelAt(int i) {
    return levels.get(i);
  }

  public int nDecays() {
    return decays.size();
  }

  public Decay decayAt(int i) {
    return decays.get(i);
  }

  /** One line for each card longer than 80 columns, "" when none. */
  public String errorMsg() {
    return errorMsg;
  }
}
