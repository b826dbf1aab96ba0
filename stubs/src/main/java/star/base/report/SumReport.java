// Stand-in for the STAR-CCM+ host class star.base.report.SumReport.
package star.base.report;

import star.base.neo.ClientServerObjectKey;

public class SumReport extends ScalarReport
{
  public SumReport(ClientServerObjectKey key)
  {
    super(key);
  }
}
