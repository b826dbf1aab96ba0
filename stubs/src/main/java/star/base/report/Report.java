// Stand-in for the STAR-CCM+ host class star.base.report.Report.
package star.base.report;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Report extends ClientServerObject
{
  public Report(ClientServerObjectKey key)
  {
    super(key);
  }
}
