// Stand-in for the STAR-CCM+ host class star.material.DataBaseMaterialPropertyDensity.
package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class DataBaseMaterialPropertyDensity extends ClientServerObject
{
  public DataBaseMaterialPropertyDensity(ClientServerObjectKey key)
  {
    super(key);
  }
}
