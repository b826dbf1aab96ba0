// Stand-in for the STAR-CCM+ host class star.material.ConstantMaterialPropertyMethod.
package star.material;

import star.base.neo.ClientServerObjectKey;

public class ConstantMaterialPropertyMethod extends MaterialPropertyMethod
{
  public ConstantMaterialPropertyMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}
