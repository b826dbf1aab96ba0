// Stand-in for the STAR-CCM+ host class star.material.DataBaseGas.
package star.material;

import star.base.neo.ClientServerObjectKey;

public class DataBaseGas extends DataBaseMaterial
{
  public DataBaseGas(ClientServerObjectKey key)
  {
    super(key);
  }
}
