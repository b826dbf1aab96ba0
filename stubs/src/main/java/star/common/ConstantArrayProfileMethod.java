// Stand-in for the STAR-CCM+ host class star.common.ConstantArrayProfileMethod.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class ConstantArrayProfileMethod extends ProfileMethod
{
  public ConstantArrayProfileMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}
