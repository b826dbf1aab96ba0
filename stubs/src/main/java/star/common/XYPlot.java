// Stand-in for the STAR-CCM+ host class star.common.XYPlot.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class XYPlot extends StarPlot
{
  public XYPlot(ClientServerObjectKey key)
  {
    super(key);
  }
}
