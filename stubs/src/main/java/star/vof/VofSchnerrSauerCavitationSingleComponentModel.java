// Stand-in for the STAR-CCM+ host class star.vof.VofSchnerrSauerCavitationSingleComponentModel.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class VofSchnerrSauerCavitationSingleComponentModel extends Model
{
  public VofSchnerrSauerCavitationSingleComponentModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
