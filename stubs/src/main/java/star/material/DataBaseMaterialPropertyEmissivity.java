// Stand-in for the STAR-CCM+ host class star.material.DataBaseMaterialPropertyEmissivity: the emissivity of a database material.
package star.material;

import star.base.neo.ClientServerObjectKey;

public class DataBaseMaterialPropertyEmissivity extends DataBaseMaterialProperty
{
  public DataBaseMaterialPropertyEmissivity(ClientServerObjectKey key)
  {
    super(key);
  }
}
