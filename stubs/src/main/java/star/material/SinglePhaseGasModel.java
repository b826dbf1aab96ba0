// Stand-in for the STAR-CCM+ host class star.material.SinglePhaseGasModel.
package star.material;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class SinglePhaseGasModel extends Model
{
  public SinglePhaseGasModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
