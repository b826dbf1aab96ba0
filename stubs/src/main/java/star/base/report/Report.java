// Stand-in for the STAR-CCM+ host class star.base.report.Report: a report kept by the simulation's report manager.
package star.base.report;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.Simulation;

public class Report extends ClientServerObject
{
  public Report(ClientServerObjectKey key)
  {
    super(key);
  }

  /** Makes a monitor of this report, named after it, in the simulation's monitor manager. */
  public ReportMonitor createMonitor()
  {
    Simulation sim = (Simulation) getParent().getParent();
    return sim.getMonitorManager().createObject(ReportMonitor.class, getPresentationName() + " Monitor");
  }
}
