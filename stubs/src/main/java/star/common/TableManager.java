// Stand-in for the STAR-CCM+ host class star.common.TableManager.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class TableManager extends ClientServerObjectManager
{
  public TableManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
