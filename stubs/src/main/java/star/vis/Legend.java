// Stand-in for the STAR-CCM+ host class star.vis.Legend: keeps the colour map of a scalar displayer.
package star.vis;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Legend extends ClientServerObject
{
  public Legend(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setLookupTable(LookupTable table)
  {
    set("LookupTable", table);
  }
}
