// Stand-in for the STAR-CCM+ host class star.segregatedflow.FlowStopOption.
package star.segregatedflow;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

public class FlowStopOption extends EnumeratedOption
{
  public FlowStopOption(ClientServerObjectKey key)
  {
    super(key);
  }
}
