/*
 * Checks what main.Test.main prints for several argument lists by capturing System.out, and checks
 * JPI.JPICoupling directly. The public out helper is reused by the other test class. The
 * atomic.dat test writes a binary fixture, runs three modes against it and compares open
 * descriptor counts.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.management.UnixOperatingSystemMXBean;
import ensdf.JPI;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.lang.management.ManagementFactory;
import java.util.Vector;
import java.util.concurrent.Callable;
import org.junit.Test;

public class TestTest {
  /** What c prints to System.out. */
  public static String out(Callable<?> c) throws Exception {
    PrintStream old = System.out;
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    // Autoflush pushes each println into b, so the string returned afterwards holds all the
    // output.
    System.setOut(new PrintStream(b, true));
    try {
      c.call();
    } finally {
      // Restoring in finally keeps a throwing call from leaving later output going to a discarded
      // buffer.
      System.setOut(old);
    }
    return b.toString();
  }

  private static String run(String... args) throws Exception {
    return out(() -> {
      main.Test.main(args);
      return null;
    });
  }

  @Test
  public void printsBranchingRatio() throws Exception {
    String[] l = run().split("\n");
    assertEquals("9.0$+27-21", l[0]);
    String[] v = l[1].split(" ");
    assertEquals("1", v[0]);
    // 0.09 and 0.027 equal 9.0 and its upper uncertainty 27 in units of the last digit (2.7), each
    // divided by 100.
    assertEquals(0.09, Double.parseDouble(v[1]), 1e-12);
    assertEquals(0.027, Double.parseDouble(v[2]), 1e-12);
  }

  @Test
  public void jpiCouplingSpansSpinsWithParityProduct() {
    // Spins 3/2 and 1 give 1/2, 3/2 and 5/2 with parity -1 times +1. An unsigned spin has parity
    // 0, so the product is 0. An unreadable spin gives no couplings.
    Vector<JPI> v = JPI.JPICoupling("(3/2-)", "1+");
    assertEquals(3, v.size());
    assertEquals(0.5, v.get(0).spinValue(), 0);
    assertEquals(2.5, v.get(2).spinValue(), 0);
    assertEquals(-1, v.get(2).parityCode());
    assertEquals(0, JPI.JPICoupling("2", "1-").get(0).parityCode());
    assertTrue(JPI.JPICoupling("A", "1-").isEmpty());
  }

  @Test
  public void dumpsReadAtomicDat() throws Exception {
    File f = new File("atomic.dat");
    try (DataOutputStream d = new DataOutputStream(new FileOutputStream(f))) {
      // Each record is a short Z followed by 30 floats, 122 bytes, with float j holding Z+j.
      for (int z = 1; z <= 2; z++) {
        d.writeShort(z);
        for (int j = 0; j < 30; j++)
          d.writeFloat(z + j);
      }
    }
    // The cast needs a JVM exposing the Unix bean. Equal counts afterwards show that the first two
    // runs left no file open.
    UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
    long fds = os.getOpenFileDescriptorCount();
    try {
      String o = run("test1");
      assertTrue(o.startsWith("Z=1   1\n 1.000000E+00\nZ=2   2\n 2.000000E+00\n") && o.endsWith(" count=2\n"));
      assertTrue(run("test2").endsWith(" count=7\n"));
      assertEquals(fds, os.getOpenFileDescriptorCount());
      try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
        r.setLength(2 * 124);
        o = run("test3");
        assertTrue(o.startsWith(" Z=1  flt =") && o.contains("\n Z=2  flt =") && o.endsWith("  count=2\n"));
        r.setLength(124 + 10);
        assertTrue(run("test3").endsWith("error\n  count=1\n"));
      }
    } finally {
      f.delete();
    }
  }
}
