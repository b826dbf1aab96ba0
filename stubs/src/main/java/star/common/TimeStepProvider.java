// Stand-in base for the time-step providers of the STAR-CCM+ adaptive time-step model: keeps their limits and when they are on.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class TimeStepProvider extends ClientServerObject
{
  public TimeStepProvider(ClientServerObjectKey key)
  {
    super(key);
  }

  public ScalarPhysicalQuantity getMaxConditionLimit()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("MaxConditionLimit");
  }

  public ScalarPhysicalQuantity getSmoothingSteps()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("SmoothingSteps");
  }

  /** When the provider is on (AdaptiveTimeStepProviderOption.TIME_RANGE: within its enabled time range). */
  public void setEnabledOption(String option)
  {
    set("EnabledOption", option);
  }

  public EnabledTimeRange getEnabledTimeRange()
  {
    return (EnabledTimeRange) getClientServerObject("EnabledTimeRange");
  }
}
