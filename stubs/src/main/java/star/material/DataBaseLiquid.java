// Stand-in for the STAR-CCM+ host class star.material.DataBaseLiquid.
package star.material;

import star.base.neo.ClientServerObjectKey;

public class DataBaseLiquid extends DataBaseMaterial
{
  public DataBaseLiquid(ClientServerObjectKey key)
  {
    super(key);
  }
}
