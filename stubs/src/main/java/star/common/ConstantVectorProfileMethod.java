// Stand-in for the STAR-CCM+ host class star.common.ConstantVectorProfileMethod: a profile given by one vector with its units.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class ConstantVectorProfileMethod extends ProfileMethod
{
  public ConstantVectorProfileMethod(ClientServerObjectKey key)
  {
    super(key);
  }

  public VectorPhysicalQuantity getQuantity()
  {
    return (VectorPhysicalQuantity) getClientServerObject("Quantity");
  }

  public void setConstant(double[] values)
  {
    getQuantity().setConstant(values);
  }
}
