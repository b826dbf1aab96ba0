// Stand-in for the STAR-CCM+ host class star.vis.LookupTableManager.
package star.vis;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class LookupTableManager extends ClientServerObjectManager
{
  public LookupTableManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
