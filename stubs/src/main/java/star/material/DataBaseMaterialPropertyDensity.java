// Stand-in for the STAR-CCM+ host class star.material.DataBaseMaterialPropertyDensity: the density of a database material.
package star.material;

import star.base.neo.ClientServerObjectKey;

public class DataBaseMaterialPropertyDensity extends DataBaseMaterialProperty
{
  public DataBaseMaterialPropertyDensity(ClientServerObjectKey key)
  {
    super(key);
  }
}
