// Stand-in for the STAR-CCM+ host class star.common.ResidualMonitor.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.report.Monitor;

public class ResidualMonitor extends Monitor
{
  public ResidualMonitor(ClientServerObjectKey key)
  {
    super(key);
  }
}
