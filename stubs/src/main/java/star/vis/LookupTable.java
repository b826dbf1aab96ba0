// Stand-in for the STAR-CCM+ host class star.vis.LookupTable: the colour map of a legend.
package star.vis;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class LookupTable extends ClientServerObject
{
  public LookupTable(ClientServerObjectKey key)
  {
    super(key);
  }
}
