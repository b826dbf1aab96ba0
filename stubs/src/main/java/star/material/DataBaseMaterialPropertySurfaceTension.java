// Stand-in for the STAR-CCM+ host class star.material.DataBaseMaterialPropertySurfaceTension.
package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class DataBaseMaterialPropertySurfaceTension extends ClientServerObject
{
  public DataBaseMaterialPropertySurfaceTension(ClientServerObjectKey key)
  {
    super(key);
  }
}
