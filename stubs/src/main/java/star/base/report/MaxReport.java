// Stand-in for the STAR-CCM+ host class star.base.report.MaxReport.
package star.base.report;

import star.base.neo.ClientServerObjectKey;

public class MaxReport extends Report
{
  public MaxReport(ClientServerObjectKey key)
  {
    super(key);
  }
}
