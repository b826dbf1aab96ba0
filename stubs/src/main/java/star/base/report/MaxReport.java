// Stand-in for the STAR-CCM+ host class star.base.report.MaxReport.
package star.base.report;

import star.base.neo.ClientServerObjectKey;
import star.common.FieldFunction;

public class MaxReport extends ScalarReport
{
  public MaxReport(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setFieldFunction(FieldFunction function)
  {
    setScalar(function);
  }
}
