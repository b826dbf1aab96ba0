// Stand-in for the STAR-CCM+ host class star.vof.VofEnthalpyMeltingFlowStopModel.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class VofEnthalpyMeltingFlowStopModel extends Model
{
  public VofEnthalpyMeltingFlowStopModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
