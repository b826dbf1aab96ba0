// Stand-in for the STAR-CCM+ host class star.material.SinglePhaseLiquidModel.
package star.material;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class SinglePhaseLiquidModel extends Model
{
  public SinglePhaseLiquidModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
