// Stand-in for the STAR-CCM+ host class star.common.ContinuumManager.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class ContinuumManager extends ClientServerObjectManager
{
  public ContinuumManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
