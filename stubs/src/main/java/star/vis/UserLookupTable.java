// Stand-in for the STAR-CCM+ host class star.vis.UserLookupTable.
package star.vis;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class UserLookupTable extends ClientServerObject
{
  public UserLookupTable(ClientServerObjectKey key)
  {
    super(key);
  }
}
