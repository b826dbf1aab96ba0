// Stand-in for the STAR-CCM+ host class star.base.report.ScalarReport.
package star.base.report;

import star.base.neo.ClientServerObjectKey;

public class ScalarReport extends Report
{
  public ScalarReport(ClientServerObjectKey key)
  {
    super(key);
  }
}
