// Stand-in for the STAR-CCM+ host class star.common.MonitorIterationStoppingCriterionAsymptoticType: keeps the width and samples of an asymptotic criterion.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class MonitorIterationStoppingCriterionAsymptoticType extends ClientServerObject
{
  public MonitorIterationStoppingCriterionAsymptoticType(ClientServerObjectKey key)
  {
    super(key);
  }

  public ScalarPhysicalQuantity getMaxWidth()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("MaxWidth");
  }

  public void setNumberSamples(int samples)
  {
    set("NumberSamples", samples);
  }
}
