// Stand-in for the STAR-CCM+ host class star.vis.PredefinedLookupTable.
package star.vis;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class PredefinedLookupTable extends ClientServerObject
{
  public PredefinedLookupTable(ClientServerObjectKey key)
  {
    super(key);
  }
}
