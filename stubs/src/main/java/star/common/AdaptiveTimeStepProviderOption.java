// Stand-in for the STAR-CCM+ host class star.common.AdaptiveTimeStepProviderOption: names when a time-step provider is on.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class AdaptiveTimeStepProviderOption extends EnumeratedOption
{
  public static final String TIME_RANGE = "TIME_RANGE";

  public AdaptiveTimeStepProviderOption(ClientServerObjectKey key)
  {
    super(key);
  }
}
