// Stand-in for the STAR-CCM+ host class star.flow.ReferencePressure: the reference pressure of a continuum, a value with its units, one atmosphere until set.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;

public class ReferencePressure extends ScalarPhysicalQuantity
{
  /** The continuum has it from the start, at the value that the plug-in's field shows before it reads the continuum. */
  public ReferencePressure(ClientServerObjectKey key)
  {
    super(key);
    ClientServerObject sim = getRoot();
    setValue(101325.0);
    setUnits(sim instanceof Simulation ? ((Simulation) sim).getUnitsManager().getUnits("Pa") : null);
  }
}
