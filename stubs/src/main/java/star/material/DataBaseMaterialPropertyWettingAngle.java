// Stand-in for the STAR-CCM+ host class star.material.DataBaseMaterialPropertyWettingAngle: the wetting angle of a database material.
package star.material;

import star.base.neo.ClientServerObjectKey;

public class DataBaseMaterialPropertyWettingAngle extends DataBaseMaterialProperty
{
  public DataBaseMaterialPropertyWettingAngle(ClientServerObjectKey key)
  {
    super(key);
  }
}
