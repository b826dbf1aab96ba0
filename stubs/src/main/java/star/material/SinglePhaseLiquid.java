// Stand-in for the STAR-CCM+ host class star.material.SinglePhaseLiquid.
package star.material;

import star.base.neo.ClientServerObjectKey;

public class SinglePhaseLiquid extends Material
{
  public SinglePhaseLiquid(ClientServerObjectKey key)
  {
    super(key);
  }
}
