// Stand-in for the STAR-CCM+ host class star.common.XyzTabularVectorProfileMethod.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class XyzTabularVectorProfileMethod extends ProfileMethod
{
  public XyzTabularVectorProfileMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}
