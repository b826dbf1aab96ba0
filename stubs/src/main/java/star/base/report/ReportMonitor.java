// Stand-in for the STAR-CCM+ host class star.base.report.ReportMonitor.
package star.base.report;

import star.base.neo.ClientServerObjectKey;

public class ReportMonitor extends Monitor
{
  public ReportMonitor(ClientServerObjectKey key)
  {
    super(key);
  }
}
