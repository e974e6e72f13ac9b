package calc;

import java.util.Arrays;
import java.util.Random;
import java.util.Vector;

/** Monte Carlo propagation of parameter uncertainties through a function. */
public class MCErrorPropagation {
  /** A function of the parameters, pars[i] being the i-th one added. */
  public interface FunctionMD {
    double f(double[] pars);
  }

  /** Value at the central parameters and its upper and lower spreads. */
  public static class Result {
    public double v, dvu, dvl;
  }

  private int n;
  /** Each parameter as {x, dxu, dxl, min, max, 1 if uniform else 0}. */
  private Vector<double[]> pars = new Vector<double[]>();
  private FunctionMD f;
  private Result result;
  private Random random = new Random();

  /** @param n number of random trials. */
  public MCErrorPropagation(int n) {
    this.n = n;
  }

  /** Adds a parameter drawn in [min, max], uniformly or from a two-sided normal. */
  public void addParam(String name, double x, double dxu, double dxl, double min, double max, boolean isUniform) {
    pars.add(new double[] {x, dxu, dxl, min, max, isUniform ? 1 : 0});
  }

  public void setFunction(FunctionMD f) {
    this.f = f;
  }

  /** Runs the trials; the spreads are the 84.13th and 15.87th percentiles less and from v. */
  public void doWork() {
    double[] p = new double[pars.size()];
    for (int i = 0; i < p.length; i++)
      p[i] = pars.get(i)[0];
    result = new Result();
    // v comes from the central parameters, not from the trials, so dvu and dvl are measured from
    // it.
    result.v = f.f(p);
    double[] t = new double[n];
    for (int k = 0; k < n; k++) {
      for (int i = 0; i < p.length; i++)
        p[i] = draw(pars.get(i));
      t[k] = f.f(p);
    }
    Arrays.sort(t);
    // Example: n=20000 takes t[16820] and t[3158]. n must be at least 1, or the index is -1 on an
    // empty t.
    result.dvu = t[(int) Math.round(0.8413 * (n - 1))] - result.v;
    result.dvl = result.v - t[(int) Math.round(0.1587 * (n - 1))];
  }

  /** One draw of a parameter, repeated until it lies in [min, max]. */
  private double draw(double[] q) {
    // A uniform parameter ignores x and its spreads and uses only min and max.
    if (q[5] > 0)
      return q[3] + random.nextDouble() * (q[4] - q[3]);
    double v;
    do {
      double g = random.nextGaussian();
      // Positive deviates use the upper width and negative ones the lower.
      v = q[0] + g * (g >= 0 ? q[1] : q[2]);
    } while (v < q[3] || v > q[4]);
    return v;
  }

  public Result getResult() {
    return result;
  }
}
