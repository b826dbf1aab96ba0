// Stand-in for the STAR-CCM+ host class star.keturb.KeTwoLayerAllYplusWallTreatment: a model that a continuum holds.
package star.keturb;

import star.common.Model;
import star.base.neo.ClientServerObjectKey;

public class KeTwoLayerAllYplusWallTreatment extends Model
{
  public KeTwoLayerAllYplusWallTreatment(ClientServerObjectKey key)
  {
    super(key);
  }
}
