package main;

import decay.DecayDataset;
import decay.DecaySpectrum;

import ensdf.Decay;
import ensdf.ENSDF;
import ensdf.JPI;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import nds.latex.Translator;

public class Test {
  /**
   * Builds a one-level B- decay dataset from fixed-column ENSDF card lines. It prints RIS and DRIS
   * joined by "$", the level count, and the x and dxu of decayBR().
   */
  public static void main(String[] args) throws IOException, Exception {
    switch (args.length > 0 ? args[0] : "") {
      case "test1": test1(); return;
      case "test2": test2(); return;
      case "test3": test3(); return;
    }
    String[] lines = {
        "132XE    132I  B- DECAY",
        "132I   P 108       11 (8-)             1.387 H   17             3575      4 ",
        "132XE  N                       1.0                                          ",
        "132XE  L 2215.1    7 (7-)                                                   ",
        "132XE  B             9.0                 6.9     1                          ",
        "132XE2 B IB=9.0 +27-21",
    };
    Vector<String> linesV = new Vector<String>();
    for (int i = 0; i < lines.length; i++) {
      linesV.add(lines[i]);
    }
    Translator.init();
    ENSDF ens = new ENSDF();
    ens.setValues(linesV);
    DecayDataset dataset = new DecayDataset(ens);
    DecaySpectrum spec = dataset.spectrumAt(0);
    Decay d = spec.getDecay();
    System.out.println(d.RIS() + "$" + d.DRIS());
    System.out.println(ens.nLevels() + " " + spec.decayBR().x + " " + spec.decayBR().dxu);
  }


  /**
   * get R1 function.
   *
   * @param e epsilon.
   * @return R1 function, or 0 on error.
   */
  private static double R1S(double e) {
    try {
      // For e = 3, eta1 = 0.5 and lambda1 = 1/3. For e = 0, eta1 = 1 and lambda1 = 0, where KFunc
      // returns 0.
      double eta1 = 1.0 / Math.sqrt(1.0 + e);
      double lambda1 = (1.0 - eta1) / (1.0 + eta1);
      double r1s =
          1.0 - 1.3333333333333333 * eta1 / (1.0 + eta1) * (1.0 + (eta1 / (1.0 - eta1)) * (2.0 * KFunc(lambda1, eta1) - 1.0));
      // The raw value is folded into (1+r^2)/2, so a raw 0.5 becomes 0.625, and any finite raw
      // value gives at least 0.5.
      r1s = (1.0 + r1s * r1s) / 2.0;
      return r1s;
    } catch (Exception ex) {
      return 0.0;
    }
  }


  /**
   * get R2 function.
   *
   * @param e epsilon.
   * @return R2 function, or 0 on error.
   */
  private static double R2S(double e) {
    try {
      // For e = 0.75, eta2 = 1 and lambda2 = 1/3.
      double eta2 = 1.0 / Math.sqrt(0.25 + e);
      double lambda2 = (2.0 - eta2) / (2.0 + eta2);
      double r2s = 1.0 - eta2 / (1.0 - eta2 * eta2 / 4.0) * (4.0 / 3.0 + (5.0 * eta2) / 6.0);
      r2s -= eta2 * eta2 / Math.pow((1.0 - eta2 * eta2 / 4.0), 2)
          * ((8.0 / 3.0 * (1.0 - eta2 * eta2) * KFunc(lambda2, eta2)) - 3.0 - eta2 + 5.0 * eta2 * eta2 / 4.0);
      r2s = (1.0 + r2s * r2s) / 2.0;
      return r2s;
    } catch (Exception ex) {
      return 0.0;
    }
  }


  /**
   * get Q2 function.
   *
   * @param e epsilon
   * @return Q2 function value, or 0 on error
   */
  private static double Q2P(double e) {
    try {
      double eta2 = 1.0 / Math.sqrt(0.25 + e);
      double lambda2 = (2.0 - eta2) / (2.0 + eta2);
      double etaSQ = eta2 * eta2;
      double q2p = etaSQ / (4.0 * Math.pow((1.0 - etaSQ / 4), 2));
      q2p *= (1 + 2 * eta2 / 3 - 7 * etaSQ / 12 + 4.0 / 3.0 * etaSQ * KFunc(lambda2, eta2));
      return q2p;
    } catch (Exception ex) {
      return 0.0;
    }
  }


  /**
   * get Q3 function.
   *
   * @param e epsilon
   * @return Q3 function value, or 0 on error
   */
  private static double Q3P(double e) {
    try {
      // For e = 8/9, eta3 = 1 and lambda3 = 0.5.
      double eta3 = 1.0 / Math.sqrt(1.0 / 9.0 + e);
      double lambda3 = (3.0 - eta3) / (3.0 + eta3);
      double etaSQ = eta3 * eta3;
      double etaCU = Math.pow(eta3, 3);
      double q3p = etaSQ * (1.0 / 6.75) / Math.pow((1.0 - etaSQ / 9.0), 3);
      q3p *= (1.0 - eta3 / 3.0) * (1.0 + eta3 - 2.0 * etaSQ / 9.0 - 8.0 * etaCU / 27.0)
          + 4.0 / 3.0 * etaSQ * (1.0 - etaSQ / 3.0) * KFunc(lambda3, eta3);
      return q3p;
    } catch (Exception ex) {
      return 0.0;
    }
  }


  /**
   * get K() series used by the R and Q functions; iterates until the relative
   * change is at most 1e-6 or 1000 terms are reached.
   */
  private static double KFunc(double lambda, double eta) {
    double result = 0.0;
    // Below 1e-10 the start value ln(1+lambda) is itself about zero, so no terms are summed.
    if (lambda < 1.e-10)
      return 0.0;
    double prev = Math.log(1.0 + lambda);
    int j = 1;
    do {
      // Each pass adds the term -eta*(-lambda)^j/(j*(j-eta)) to the ln(1+lambda) start value. The
      // sum is returned once a term changes it by at most 1e-6 of its size, or after term 1000.
      result = prev - eta * Math.pow(-lambda, j) / (j * (j - eta));
      if (Math.abs(result - prev) <= Math.abs(prev) * 1.e-6)
        break;
      prev = result;
      j++;
    } while (j <= 1000);
    return result;
  }


  /** Read data from a file */
  public static void test1() {
    try (DataInputStream in = new DataInputStream(new FileInputStream("atomic.dat"))) {
      int count = 0;
      try {
        while (true) {
          // Each record is one short followed by 30 big-endian floats, and only the first float is
          // printed. The loop ends on the exception at end of file, and count holds only complete
          // records.
          System.out.println("Z=" + (count + 1) + "   " + in.readShort());
          for (int j = 0; j < 30; j++) {
            float v = in.readFloat();
            if (j == 0) {
              System.out.print(" " + String.format("%10E", v));
            }
          }
          count++;
          System.out.println("");
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        System.out.println(" count=" + count);
      }
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }




  /** Read data from a file */
  public static void test2() {
    try (BufferedInputStream buffer = new BufferedInputStream(new FileInputStream("atomic.dat"));
        DataInputStream dis = new DataInputStream(buffer);
        BufferedReader reader = new BufferedReader(new FileReader("atomic.dat"))) {
      byte[] bytes = Files.readAllBytes(Paths.get("atomic.dat"));
      int count = 0;
      for (int i = 0; i < bytes.length; i++) {
        System.out.print(String.format("%6s", " " + bytes[i]));
        // Bytes are printed 31 per line, and count holds the number of full 31-byte lines.
        if ((i + 1) % 31 == 0) {
          System.out.println("");
          count++;
        }
      }
      System.out.println(" count=" + count);
    }

    catch (IOException e) {
      e.printStackTrace();
    }
  }



  /** Read data from a file */
  public static void test3() {
    DataInputStream dis = null;
    try {
      dis = new DataInputStream(new FileInputStream("atomic.dat"));
      int count = 0;
      try {
        while (true) {
          byte[] ibuf = new byte[4];
          int nbytes = dis.read(ibuf);
          if (nbytes < 0)
            break;
          dis.readFully(ibuf, nbytes, 4 - nbytes);
          // This uses the same record layout as test1 but reads it little-endian: a 4-byte int,
          // then 30 floats. The loop stops when a read at the start of a record returns -1, or on
          // the exception when the file ends inside a record, which is not counted.
          int flt = ByteBuffer.wrap(ibuf).order(ByteOrder.LITTLE_ENDIAN).getInt();
          System.out.println(" Z=" + (count + 1) + "  flt =             " + flt);
          for (int j = 0; j < 30; j++) {
            ibuf = new byte[4];
            dis.readFully(ibuf);
            float v = ByteBuffer.wrap(ibuf).order(ByteOrder.LITTLE_ENDIAN).getFloat();
            System.out.print(" " + String.format("%10f", v));
          }
          System.out.println("");
          count++;
        }
      }
      catch (Exception e) {
        System.out.println("error");
        e.printStackTrace();
      }
      System.out.println("  count=" + count);
      if (dis != null) {
        dis.close();
      }
    }

    catch (IOException e) {
      e.printStackTrace();
    }
  }


  /**
   * Returns n = spin-1 of the first coupled JPI if n >= 1 and its parity is
   * (-1)^n, otherwise 0.
   */
  private static int findUniqueFromJPI(String js1, String js2) {
    try {
      Vector<JPI> JPIsV = JPI.JPICoupling(js1, js2);
      if (JPIsV.size() <= 0)
        return 0;
      JPI JPI0 = JPIsV.get(0);
      // The cast truncates, so a spin of 7/2 is taken as 3. Only the first coupled JPI is checked.
      // Spin 3 with parity code +1 gives n = 2, spin 2 with -1 gives n = 1, and spin 1 gives 0.
      int spin = (int) (JPI0.spinValue());
      int parityCode = JPI0.parityCode();
      int n = spin - 1;
      if (n < 1 || Math.pow(-1, n) != parityCode)
        return 0;
      return n;
    } 
    catch (Exception e) {
      return 0;
    }
  }
}
