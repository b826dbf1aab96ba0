// Stand-in for the STAR-CCM+ host class star.material.DataBaseSolid: a solid of a material database.
package star.material;

import star.base.neo.ClientServerObjectKey;

public class DataBaseSolid extends DataBaseMaterial
{
  public DataBaseSolid(ClientServerObjectKey key)
  {
    super(key);
  }

  @Override
  public DataBaseMaterialPhase.Type getDataBaseMaterialPhase()
  {
    return DataBaseMaterialPhase.Type.SOLID;
  }
}
