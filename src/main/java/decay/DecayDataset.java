package decay;

import ensdf.ENSDF;
import java.util.Vector;

/** The decay spectra of an ENSDF decay dataset, one per branch in file order. */
public class DecayDataset {
  private Vector<DecaySpectrum> spectra = new Vector<DecaySpectrum>();

  public DecayDataset(ENSDF ens) {
    // Read once and shared by every spectrum of the dataset.
    double NBBR = ens.NBBR();
    for (int i = 0; i < ens.nDecays(); i++)
      spectra.add(new DecaySpectrum(ens.decayAt(i), NBBR));
  }

  public DecaySpectrum spectrumAt(int i) {
    return spectra.get(i);
  }
}
