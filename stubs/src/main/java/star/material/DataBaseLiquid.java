// Stand-in for the STAR-CCM+ host class star.material.DataBaseLiquid: a liquid of a material database.
package star.material;

import star.base.neo.ClientServerObjectKey;

public class DataBaseLiquid extends DataBaseMaterial
{
  public DataBaseLiquid(ClientServerObjectKey key)
  {
    super(key);
  }

  @Override
  public DataBaseMaterialPhase.Type getDataBaseMaterialPhase()
  {
    return DataBaseMaterialPhase.Type.LIQUID;
  }
}
