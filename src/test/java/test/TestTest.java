/*
 * Checks test.Test.main output in several modes through the shared capture helper, and drives
 * SDS2XDX rounding and MCErrorPropagation sampling directly. The level test writes ENSDF cards to
 * a fixed path and deletes them in finally.
 */
package test;

import static main.TestTest.out;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calc.MCErrorPropagation;
import ensdf.SDS2XDX;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;

public class TestTest {
  private static String run(String... args) throws Exception {
    return out(() -> {
      test.Test.main(args);
      return null;
    });
  }

  @Test
  public void multipliesAndAdds() throws Exception {
    String[] l = run().split("\n");
    assertTrue(l[0].startsWith("## s=2536.0  x=2535.98505") && l[0].endsWith(" limit=25 ds= dx=0.0"));
    assertTrue(l[1].startsWith("@@ s=8658.39  x=8658.38505") && l[1].endsWith(" limit=25 ds=6 dx=0.06"));
  }

  @Test
  public void reRounds() throws Exception {
    assertEquals("1 s2x.x=-0.549 0.03 s=-0.5 1\n", run("test0"));
  }

  @Test
  public void roundingKeepsTwoDigitsDropsOneOrKeepsOperandDigits() {
    // dx = 230 x 10^-5 = 0.0023, so scale = 1 - floor(log10 0.0023) = 4. That gives 23 units,
    // within the limit of 25, and s rounded to four decimals.
    SDS2XDX r = SDS2XDX.checkUncertainty("12.34567", "230", 25, 35);
    assertEquals("12.3457 23", r.s() + " " + r.ds());
    // dx = 0.006 gives 60 units at scale 4, above 25, so scale drops to 3: 6 units and 12.346.
    r = SDS2XDX.checkUncertainty("12.34567", "600", 25, 35);
    assertEquals("12.346 6", r.s() + " " + r.ds());
    // With dx 0 the product 2.468 is rounded to the fewer significant digits of the operands, two
    // from 2.0, and ds stays empty.
    r = new SDS2XDX("2.0", "").multiply(new SDS2XDX("1.234", ""));
    assertEquals("2.5", r.s() + r.ds());
    // The sum keeps the fewer decimals, one, so 3.75 rounds half up to 3.8.
    r = new SDS2XDX("1.25", "").add(new SDS2XDX("2.5", ""));
    assertEquals("3.8", r.s() + r.ds());
  }

  @Test
  public void propagatesRoots() throws Exception {
    String o = run("test1");
    assertTrue(o.startsWith("x1=0.30814635738700") && o.contains("\nx2=0.69185364261299"));
    for (String l : o.split("\n"))
      assertTrue(Double.parseDouble(l.replaceAll(".*dxl=", "")) >= 0);
  }

  @Test
  public void samplingKeepsBoundsAndAsymmetry() {
    MCErrorPropagation m = new MCErrorPropagation(20000);
    // Only a is returned, so the spreads come from a alone. Its upper width of 2 against a lower
    // width of 1 makes dvu about twice dvl.
    m.addParam("a", 0, 2, 1, -100, 100, false);
    m.addParam("b", 0, 1, 1, -0.5, 100, false);
    m.addParam("c", 5, 0, 0, 4, 6, true);
    m.setFunction(p -> {
      // This runs on the central call and on every trial, so any draw below b's bound or outside
      // c's uniform range fails the test.
      assertTrue(p[1] >= -0.5 && p[2] >= 4 && p[2] <= 6);
      return p[0];
    });
    m.doWork();
    assertTrue(m.getResult().dvu > 1.5 * m.getResult().dvl);
  }

  @Test
  public void listsNonNumericLevels() throws Exception {
    File f = new File("H:\\work\\evaluation\\ENSDF\\check\\check.ens");
    Files.write(f.toPath(), Arrays.asList(" 56FE  L 0.0          0+", " 56FE  L 1234.5+X  5 2+", " 56FE  L X+56.7      (3-)",
        " 56FE  L Y", String.format("%-81s", " 56FE  L 100.0")));
    try {
      String o = run("test2");
      assertTrue(o.startsWith("line 5: card longer than 80 columns\ni=  1      1234.5+X  EF=   -1.00  ERP= 1234.50  ERPF=    0.50"
          + "   JS=2+             NES=    1234.5   NNES=X"));
      assertTrue(o.contains("X+56.7  EF=   -1.00  ERP=   56.70  ERPF=    0.00   JS=(3-)           NES=      56.7   NNES=X"));
      assertTrue(o.contains("i=  3             Y  EF=   -1.00  ERP=    0.00") && !o.contains("i=  4"));
    } finally {
      f.delete();
    }
  }
}
