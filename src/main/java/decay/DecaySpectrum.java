package decay;

import calc.XDX;
import ensdf.Decay;
import ensdf.SDS2XDX;

/** One B- branch with the normalization of its dataset. */
public class DecaySpectrum {
  private Decay decay;
  private double NBBR;

  /** @param NBBR NB x BR of the N record. */
  public DecaySpectrum(Decay decay, double NBBR) {
    this.decay = decay;
    this.NBBR = NBBR;
  }

  public Decay getDecay() {
    return decay;
  }

  /** Intensity per decay of the parent, RI x NB x BR / 100, and its upper uncertainty. */
  public XDX decayBR() {
    // For an asymmetric DRI only the upper part is carried on.
    SDS2XDX sx = new SDS2XDX(decay.RIS(), decay.DRIS());
    XDX r = new XDX();
    // Example: RI 9.0 with DRI +27-21 and NBBR 1 gives x 0.09 and dxu 0.027.
    r.x = sx.x() * NBBR / 100;
    r.dxu = sx.dxu() * NBBR / 100;
    return r;
  }
}
