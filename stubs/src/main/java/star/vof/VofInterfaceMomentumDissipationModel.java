// Stand-in for the STAR-CCM+ host class star.vof.VofInterfaceMomentumDissipationModel.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class VofInterfaceMomentumDissipationModel extends Model
{
  public VofInterfaceMomentumDissipationModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
