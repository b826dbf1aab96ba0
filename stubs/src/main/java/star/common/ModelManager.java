// Stand-in for the STAR-CCM+ host class star.common.ModelManager.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class ModelManager extends ClientServerObjectManager
{
  public ModelManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
