// Stand-in for the STAR-CCM+ host class star.material.MaterialPropertyManager.
package star.material;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class MaterialPropertyManager extends ClientServerObjectManager
{
  public MaterialPropertyManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
