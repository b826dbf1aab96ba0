// Stand-in for the STAR-CCM+ host class star.base.report.MinReport.
package star.base.report;

import star.base.neo.ClientServerObjectKey;

public class MinReport extends ScalarReport
{
  public MinReport(ClientServerObjectKey key)
  {
    super(key);
  }
}
