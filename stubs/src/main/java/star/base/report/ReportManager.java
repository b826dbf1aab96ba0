// Stand-in for the STAR-CCM+ host class star.base.report.ReportManager: keeps the reports of a simulation.
package star.base.report;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class ReportManager extends ClientServerObjectManager
{
  public ReportManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public <T extends Report> T createReport(Class<T> type)
  {
    return createObject(type, type.getSimpleName());
  }

  public Report getReport(String name)
  {
    return (Report) getObject(name);
  }
}
