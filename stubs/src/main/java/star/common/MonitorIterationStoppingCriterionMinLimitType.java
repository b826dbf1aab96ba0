// Stand-in for the STAR-CCM+ host class star.common.MonitorIterationStoppingCriterionMinLimitType: keeps the limit of a minimum criterion.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class MonitorIterationStoppingCriterionMinLimitType extends ClientServerObject
{
  public MonitorIterationStoppingCriterionMinLimitType(ClientServerObjectKey key)
  {
    super(key);
  }

  public ScalarPhysicalQuantity getLimit()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("Limit");
  }
}
