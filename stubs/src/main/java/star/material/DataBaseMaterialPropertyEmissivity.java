// Stand-in for the STAR-CCM+ host class star.material.DataBaseMaterialPropertyEmissivity.
package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class DataBaseMaterialPropertyEmissivity extends ClientServerObject
{
  public DataBaseMaterialPropertyEmissivity(ClientServerObjectKey key)
  {
    super(key);
  }
}
