// Stand-in for the STAR-CCM+ host class star.common.MonitorIterationStoppingCriterionOption.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class MonitorIterationStoppingCriterionOption extends EnumeratedOption
{
  public MonitorIterationStoppingCriterionOption(ClientServerObjectKey key)
  {
    super(key);
  }
}
