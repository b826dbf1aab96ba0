// Stand-in for the STAR-CCM+ host class star.vis.DisplayerManager.
package star.vis;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class DisplayerManager extends ClientServerObjectManager
{
  public DisplayerManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
