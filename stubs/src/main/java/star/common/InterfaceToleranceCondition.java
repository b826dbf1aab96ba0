// Stand-in for the STAR-CCM+ host class star.common.InterfaceToleranceCondition: the intersection tolerance of an interface.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class InterfaceToleranceCondition extends ClientServerObject
{
  public InterfaceToleranceCondition(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setTolerance(double tolerance)
  {
    set("Tolerance", tolerance);
  }
}
