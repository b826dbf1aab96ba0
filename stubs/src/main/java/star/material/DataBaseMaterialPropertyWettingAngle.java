// Stand-in for the STAR-CCM+ host class star.material.DataBaseMaterialPropertyWettingAngle.
package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class DataBaseMaterialPropertyWettingAngle extends ClientServerObject
{
  public DataBaseMaterialPropertyWettingAngle(ClientServerObjectKey key)
  {
    super(key);
  }
}
