// Stand-in for the STAR-CCM+ host class star.common.MonitorIterationStoppingCriterionAsymptoticType.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class MonitorIterationStoppingCriterionAsymptoticType extends ClientServerObject
{
  public MonitorIterationStoppingCriterionAsymptoticType(ClientServerObjectKey key)
  {
    super(key);
  }
}
