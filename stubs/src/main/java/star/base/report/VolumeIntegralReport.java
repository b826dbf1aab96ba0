// Stand-in for the STAR-CCM+ host class star.base.report.VolumeIntegralReport.
package star.base.report;

import star.base.neo.ClientServerObjectKey;

public class VolumeIntegralReport extends ScalarReport
{
  public VolumeIntegralReport(ClientServerObjectKey key)
  {
    super(key);
  }
}
