// Stand-in for the STAR-CCM+ host class star.common.PlotManager: holds the plots of a simulation until they are deleted.
package star.common;

import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NeoObjectVector;
import star.base.report.Monitor;

public class PlotManager extends ClientServerObjectManager
{
  public PlotManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public MonitorPlot createMonitorPlot()
  {
    return createObject(MonitorPlot.class);
  }

  /** A monitor plot of that name that plots the given monitors. */
  public MonitorPlot createMonitorPlot(NeoObjectVector monitors, String name)
  {
    MonitorPlot plot = createObject(MonitorPlot.class, name);
    for (Object m : monitors)
    {
      plot.getDataSetManager().addDataProvider((Monitor) m);
    }
    return plot;
  }

  public XYPlot createXYPlot()
  {
    return createObject(XYPlot.class);
  }

  public void deletePlots(Collection<?> plots)
  {
    for (Object p : plots)
    {
      removeObjects((ClientServerObject) p);
    }
  }
}
