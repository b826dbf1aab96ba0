// Stand-in for the STAR-CCM+ host class star.common.ConstantVectorProfileMethod.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class ConstantVectorProfileMethod extends ProfileMethod
{
  public ConstantVectorProfileMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}
