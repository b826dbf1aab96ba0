// Stand-in for the STAR-CCM+ host class star.common.PartManager.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class PartManager extends ClientServerObjectManager
{
  public PartManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
