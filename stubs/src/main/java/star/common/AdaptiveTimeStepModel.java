// Stand-in for the STAR-CCM+ host class star.common.AdaptiveTimeStepModel: the model that holds the time-step providers.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class AdaptiveTimeStepModel extends Model
{
  public AdaptiveTimeStepModel(ClientServerObjectKey key)
  {
    super(key);
  }

  public TimeStepProviderManager getTimeStepProviderManager()
  {
    return get(TimeStepProviderManager.class);
  }
}
