// Stand-in for the STAR-CCM+ host class star.material.DataBaseMaterialManager.
package star.material;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class DataBaseMaterialManager extends ClientServerObjectManager
{
  public DataBaseMaterialManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
