// Stand-in for the STAR-CCM+ host class star.common.MonitorPlot.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class MonitorPlot extends StarPlot
{
  public MonitorPlot(ClientServerObjectKey key)
  {
    super(key);
  }
}
