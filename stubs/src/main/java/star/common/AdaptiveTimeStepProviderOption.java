// Stand-in for the STAR-CCM+ host class star.common.AdaptiveTimeStepProviderOption.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class AdaptiveTimeStepProviderOption extends EnumeratedOption
{
  public AdaptiveTimeStepProviderOption(ClientServerObjectKey key)
  {
    super(key);
  }
}
