// Stand-in for the STAR-CCM+ host class star.material.DataBaseMaterialTemperatureTablePropertyMethod.
package star.material;

import star.base.neo.ClientServerObjectKey;

public class DataBaseMaterialTemperatureTablePropertyMethod extends MaterialPropertyMethod
{
  public DataBaseMaterialTemperatureTablePropertyMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}
