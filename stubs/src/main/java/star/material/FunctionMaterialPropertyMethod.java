// Stand-in for the STAR-CCM+ host class star.material.FunctionMaterialPropertyMethod.
package star.material;

import star.base.neo.ClientServerObjectKey;

public class FunctionMaterialPropertyMethod extends MaterialPropertyMethod
{
  public FunctionMaterialPropertyMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}
