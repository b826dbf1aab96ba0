// Stand-in for the STAR-CCM+ host class star.common.MonitorPlot: a plot of monitors.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class MonitorPlot extends StarPlot
{
  public MonitorPlot(ClientServerObjectKey key)
  {
    super(key);
  }

  public DataSetManager getDataSetManager()
  {
    return (DataSetManager) getClientServerObject("DataSetManager");
  }
}
