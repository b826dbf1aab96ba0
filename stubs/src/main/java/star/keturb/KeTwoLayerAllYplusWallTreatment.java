// Stand-in for the STAR-CCM+ host class star.keturb.KeTwoLayerAllYplusWallTreatment.
package star.keturb;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class KeTwoLayerAllYplusWallTreatment extends ClientServerObject
{
  public KeTwoLayerAllYplusWallTreatment(ClientServerObjectKey key)
  {
    super(key);
  }
}
