// Stand-in for the STAR-CCM+ host class star.material.DataBaseMaterialPropertySurfaceTension: the surface tension of a database material.
package star.material;

import star.base.neo.ClientServerObjectKey;

public class DataBaseMaterialPropertySurfaceTension extends DataBaseMaterialProperty
{
  public DataBaseMaterialPropertySurfaceTension(ClientServerObjectKey key)
  {
    super(key);
  }
}
