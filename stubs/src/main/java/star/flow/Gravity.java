// Stand-in for the STAR-CCM+ host class star.flow.Gravity: the gravity vector of a continuum with its units.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.common.VectorPhysicalQuantity;

public class Gravity extends VectorPhysicalQuantity
{
  public Gravity(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The gravity vector, or null before one is set. */
  public DoubleVector getVector()
  {
    return (DoubleVector) getObject("Vector");
  }

  public void setVector(DoubleVector vector)
  {
    set("Vector", new DoubleVector(vector));
  }
}
