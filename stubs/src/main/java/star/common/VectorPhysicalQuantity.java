// Stand-in for the STAR-CCM+ host class star.common.VectorPhysicalQuantity: a vector value with its units.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;

public class VectorPhysicalQuantity extends ClientServerObject
{
  public VectorPhysicalQuantity(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setConstant(double[] values)
  {
    set("Constant", new DoubleVector(values));
  }

  public void setUnits(Units units)
  {
    set("Units", units);
  }

  public Units getUnits()
  {
    return (Units) getObject("Units");
  }
}
