// Stand-in for the STAR-CCM+ host class star.material.DataBaseSolid.
package star.material;

import star.base.neo.ClientServerObjectKey;

public class DataBaseSolid extends DataBaseMaterial
{
  public DataBaseSolid(ClientServerObjectKey key)
  {
    super(key);
  }
}
