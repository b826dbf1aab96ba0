// Stand-in for the STAR-CCM+ host class star.common.ConstantArrayProfileMethod: a profile given by one array of values (one per phase).
package star.common;

import star.base.neo.ClientServerObjectKey;

public class ConstantArrayProfileMethod extends ProfileMethod
{
  public ConstantArrayProfileMethod(ClientServerObjectKey key)
  {
    super(key);
  }

  public ArrayPhysicalQuantity getQuantity()
  {
    return (ArrayPhysicalQuantity) getClientServerObject("Quantity");
  }
}
