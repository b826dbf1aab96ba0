// Stand-in for the STAR-CCM+ host class star.common.XyzTabularScalarProfileMethod.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class XyzTabularScalarProfileMethod extends ProfileMethod
{
  public XyzTabularScalarProfileMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}
