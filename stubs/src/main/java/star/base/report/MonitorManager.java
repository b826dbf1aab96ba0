// Stand-in for the STAR-CCM+ host class star.base.report.MonitorManager: keeps the monitors of a simulation.
package star.base.report;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NeoObjectVector;

public class MonitorManager extends ClientServerObjectManager
{
  public MonitorManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public Monitor getMonitor(String name)
  {
    return (Monitor) getObject(name);
  }

  /** Makes a monitor of each report given; the plots are left to the plot manager. */
  public void createMonitorAndPlot(NeoObjectVector reports, boolean grouped, String plotNameFormat)
  {
    for (Object report : reports)
    {
      ((Report) report).createMonitor();
    }
  }
}
