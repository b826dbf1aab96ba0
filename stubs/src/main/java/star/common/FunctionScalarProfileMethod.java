// Stand-in for the STAR-CCM+ host class star.common.FunctionScalarProfileMethod: a profile given by a field function.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class FunctionScalarProfileMethod extends ProfileMethod
{
  public FunctionScalarProfileMethod(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setFieldFunction(FieldFunction function)
  {
    set("FieldFunction", function);
  }
}
