// Stand-in for the STAR-CCM+ host class star.material.DataBaseMaterialPhase: the phase of a database material.
package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class DataBaseMaterialPhase extends ClientServerObject
{
  public enum Type
  {
    SOLID, LIQUID, GAS
  }

  public DataBaseMaterialPhase(ClientServerObjectKey key)
  {
    super(key);
  }
}
