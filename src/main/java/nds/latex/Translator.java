package nds.latex;

/** Translates ENSDF text to LaTeX. */
public class Translator {
  /** Loads the translation tables; nothing here translates text, so there is nothing to load. */
  public static void init() {
  }
}
