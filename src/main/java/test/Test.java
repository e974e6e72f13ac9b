/*
 * Runs one of three manual checks picked by the first argument; with no argument or an unknown
 * one, it multiplies and then adds SDS2XDX value/uncertainty string pairs and prints each result's
 * string and numeric forms. test2 parses an ENSDF file from a directory that depends on the OS,
 * and lists the levels whose energy string is not numeric. test0 runs SDS2XDX.checkUncertainty on
 * a single value. test1 propagates two parameters through two functions with MCErrorPropagation.
 */
package test;

import calc.MCErrorPropagation;

import ensdf.ENSDF;
import ensdf.Level;
import ensdf.SDS2XDX;

import java.io.File;

import nds.latex.Translator;
import nds.util.Str;

public class Test {
  public static void main(String[] args) throws Exception {
    switch (args.length > 0 ? args[0] : "") {
      case "test0": test0(); return;
      case "test1": test1(); return;
      case "test2": test2(); return;
    }
    SDS2XDX sx1 = new SDS2XDX("2576.6", "");
    SDS2XDX sx2 = new SDS2XDX("0.984237", "0");
    sx1 = sx1.multiply(sx2);
    System.out.println("## s=" + sx1.s() + "  x=" + sx1.x() + " limit=" + sx1.getErrorLimit() + " ds=" + sx1.ds() + " dx="
        + sx1.dx());
    sx2 = new SDS2XDX("6122.40", "6");
    sx1 = sx1.add(sx2);
    System.out.println("@@ s=" + sx1.s() + "  x=" + sx1.x() + " limit=" + sx1.getErrorLimit() + " ds=" + sx1.ds() + " dx="
        + sx1.dx());
  }


  static void test2() throws Exception {
    Translator.init();
    String filePath = "";
    String fileDir = "";
    // Only an OS name containing "mac" selects the first directory; every other OS uses the
    // Windows-style path.
    String os = System.getProperty("os.name").toLowerCase();
    if (os.contains("mac")) {
      fileDir = "/Users/user/work/evaluation/ENSDF/check/";
    } else {
      fileDir = "H:\\work\\evaluation\\ENSDF\\check\\";
    }
    filePath = fileDir + "check.ens";
    File f = new File(filePath);
    ENSDF ens = new ENSDF();
    ens.setValues(Str.readFile(f));
    System.out.println(ens.errorMsg());
    for (int i = 0; i < ens.nLevels(); i++) {
      Level l = ens.levelAt(i);
      // Levels with a numeric energy string are skipped, so only the non-numeric ones are printed.
      if (Str.isNumeric(l.ES()))
        continue;
      System.out.println(String.format("i=%3d  %12s  EF=%8.2f  ERP=%8.2f  ERPF=%8.2f   JS=%-12s   NES=%10s   NNES=%-6s", i,
          l.ES(), l.EF(), l.ERF(), l.ERPF(), l.JPiS(), l.NES(), l.NNES()));
    }
  }


  static void test0() throws Exception {
    Translator.init();
    try {
      String S = "-0.549";
      String DS = "30";
      int error_limit = 2;
      int ndecs = 35;
      SDS2XDX s2x = SDS2XDX.checkUncertainty(S, DS, error_limit, ndecs);
      System.out.println("1 s2x.x=" + s2x.x() + " " + s2x.dx() + " s=" + s2x.s() + " " + s2x.ds());
    } 
    catch (Exception e) {
      e.printStackTrace();
    }
  }


  static void test1() throws Exception {
    try {
      MCErrorPropagation MCEP = new MCErrorPropagation(1000);
      // f1 and f2 are the roots (1 ∓ sqrt(1 − 4A))/2 of x² − x + A = 0, with A = C·rho2/db2², and
      // both return 0 when 1 − 4A < 0. Example: rho2 = 0.0259 and db2 = 0.073 give A ≈ 0.2132 and
      // sqrt(0.1472) ≈ 0.3837, so f1 ≈ 0.308 and f2 ≈ 0.692.
      MCErrorPropagation.FunctionMD f1 = pars -> {
        double C = 0.043864908349040110399153761;
        double A = C * pars[0] / Math.pow(pars[1], 2);
        if (1.0 - 4.0 * A < 0)
          return 0.0;
        return (1.0 - Math.sqrt(1.0 - 4 * A)) / 2.0;
      };
      MCErrorPropagation.FunctionMD f2 = pars -> {
        double C = 0.043864908349040110399153761;
        double A = C * pars[0] / Math.pow(pars[1], 2);
        if (1.0 - 4.0 * A < 0)
          return 0.0;
        return (1.0 + Math.sqrt(1.0 - 4 * A)) / 2.0;
      };
      double r = 0.0259;
      double dru = 0.0016;
      double drl = 0.0016;
      double b = 0.073;
      double dbu = 0.012;
      double dbl = 0.014;
      // The bounds reach 100 uncertainties each way. rho2 is floored at 0, and db2 at b/100, which
      // keeps the divisor in f1 and f2 above zero.
      MCEP.addParam("rho2", r, dru, drl, Math.max(0, r - 100 * drl), r + 100 * dru, false);
      MCEP.addParam("db2", b, dbu, dbl, Math.max(b / 100, b - 100 * dbl), b + 100 * dbu, false);
      MCEP.setFunction(f1);
      MCEP.doWork();
      double x = MCEP.getResult().v;
      double dxu = MCEP.getResult().dvu;
      double dxl = MCEP.getResult().dvl;
      System.out.println("x1=" + x + "  dxu=" + dxu + " dxl=" + dxl);
      // The same instance and parameters are reused; only the function changes before the second
      // doWork.
      MCEP.setFunction(f2);
      MCEP.doWork();
      x = MCEP.getResult().v;
      dxu = MCEP.getResult().dvu;
      dxl = MCEP.getResult().dvl;
      System.out.println("x2=" + x + "  dxu=" + dxu + " dxl=" + dxl);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
