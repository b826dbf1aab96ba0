// Stand-in for the STAR-CCM+ host class star.material.DataBaseMaterialPhase.
package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class DataBaseMaterialPhase extends ClientServerObject
{
  public DataBaseMaterialPhase(ClientServerObjectKey key)
  {
    super(key);
  }
}
