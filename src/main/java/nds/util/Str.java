package nds.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

/** String and file helpers. */
public class Str {
  /** Lines of a text file. */
  public static Vector<String> readFile(File f) throws IOException {
    // ISO-8859-1 maps every byte, so decoding never fails on odd bytes.
    return new Vector<String>(Files.readAllLines(f.toPath(), StandardCharsets.ISO_8859_1));
  }

  /** True for a plain decimal number, optionally signed, optionally with an exponent. */
  public static boolean isNumeric(String s) {
    // No surrounding blanks. "" and 1234.5+X are not numeric.
    return s.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
  }
}
