// Stand-in for the STAR-CCM+ host class star.material.DataBaseMaterialTemperatureTablePropertyMethod: a database material property given by a table against temperature.
package star.material;

import star.base.neo.ClientServerObjectKey;

public class DataBaseMaterialTemperatureTablePropertyMethod extends MaterialPropertyMethod
{
  public DataBaseMaterialTemperatureTablePropertyMethod(ClientServerObjectKey key)
  {
    super(key);
  }

  public MaterialTable getTable()
  {
    return (MaterialTable) getClientServerObject("Table");
  }
}
