// Stand-in for the STAR-CCM+ host class star.base.report.Monitor.
package star.base.report;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Monitor extends ClientServerObject
{
  public Monitor(ClientServerObjectKey key)
  {
    super(key);
  }
}
