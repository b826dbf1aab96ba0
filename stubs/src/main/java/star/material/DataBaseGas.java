// Stand-in for the STAR-CCM+ host class star.material.DataBaseGas: a gas of a material database.
package star.material;

import star.base.neo.ClientServerObjectKey;

public class DataBaseGas extends DataBaseMaterial
{
  public DataBaseGas(ClientServerObjectKey key)
  {
    super(key);
  }

  @Override
  public DataBaseMaterialPhase.Type getDataBaseMaterialPhase()
  {
    return DataBaseMaterialPhase.Type.GAS;
  }
}
