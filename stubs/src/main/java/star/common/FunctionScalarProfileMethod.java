// Stand-in for the STAR-CCM+ host class star.common.FunctionScalarProfileMethod.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class FunctionScalarProfileMethod extends ProfileMethod
{
  public FunctionScalarProfileMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}
