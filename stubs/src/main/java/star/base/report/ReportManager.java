// Stand-in for the STAR-CCM+ host class star.base.report.ReportManager.
package star.base.report;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class ReportManager extends ClientServerObjectManager
{
  public ReportManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
