// Stand-in for the STAR-CCM+ host class star.common.TableUpdate.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class TableUpdate extends ClientServerObject
{
  public TableUpdate(ClientServerObjectKey key)
  {
    super(key);
  }
}
