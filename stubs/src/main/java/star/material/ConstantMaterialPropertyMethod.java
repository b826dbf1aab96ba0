// Stand-in for the STAR-CCM+ host class star.material.ConstantMaterialPropertyMethod: a property given by one constant quantity.
package star.material;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

public class ConstantMaterialPropertyMethod extends MaterialPropertyMethod
{
  public ConstantMaterialPropertyMethod(ClientServerObjectKey key)
  {
    super(key);
  }

  public ScalarPhysicalQuantity getQuantity()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("Quantity");
  }
}
