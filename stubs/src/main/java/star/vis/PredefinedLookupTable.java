// Stand-in for the STAR-CCM+ host class star.vis.PredefinedLookupTable: a colour map that comes with the host.
package star.vis;

import star.base.neo.ClientServerObjectKey;

public class PredefinedLookupTable extends LookupTable
{
  public PredefinedLookupTable(ClientServerObjectKey key)
  {
    super(key);
  }
}
