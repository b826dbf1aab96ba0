// Stand-in for the STAR-CCM+ host class star.material.FunctionMaterialPropertyMethod: a property given by a field function.
package star.material;

import star.base.neo.ClientServerObjectKey;
import star.common.FieldFunction;

public class FunctionMaterialPropertyMethod extends MaterialPropertyMethod
{
  public FunctionMaterialPropertyMethod(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setFieldFunction(FieldFunction fieldFunction)
  {
    set("FieldFunction", fieldFunction);
  }
}
