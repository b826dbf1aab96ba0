// Stand-in for the STAR-CCM+ host class star.flow.Gravity: the gravity vector of a continuum with its units, standard gravity until set.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.common.VectorPhysicalQuantity;

public class Gravity extends VectorPhysicalQuantity
{
  /** A continuum with gravity has it from the start, at the value that the plug-in's field shows before it reads the continuum. */
  public Gravity(ClientServerObjectKey key)
  {
    super(key);
    ClientServerObject sim = getRoot();
    setVector(new DoubleVector(new double[] {0.0, 0.0, -9.81}));
    setUnits(sim instanceof Simulation ? ((Simulation) sim).getUnitsManager().getUnits("m/s^2") : null);
  }

  /** The gravity vector. */
  public DoubleVector getVector()
  {
    return (DoubleVector) getObject("Vector");
  }

  public void setVector(DoubleVector vector)
  {
    set("Vector", new DoubleVector(vector));
  }
}
