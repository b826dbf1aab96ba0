// Stand-in for the STAR-CCM+ host class star.material.MaterialDataBaseManager.
package star.material;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class MaterialDataBaseManager extends ClientServerObjectManager
{
  public MaterialDataBaseManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
