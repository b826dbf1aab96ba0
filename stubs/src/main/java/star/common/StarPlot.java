// Stand-in for the STAR-CCM+ host class star.common.StarPlot.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class StarPlot extends ClientServerObject
{
  public StarPlot(ClientServerObjectKey key)
  {
    super(key);
  }
}
