// Stand-in for the STAR-CCM+ host class star.vis.LookupTableManager: holds the colour maps until they are removed.
package star.vis;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class LookupTableManager extends ClientServerObjectManager
{
  public LookupTableManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public UserLookupTable createLookupTable()
  {
    return createObject(UserLookupTable.class);
  }
}
