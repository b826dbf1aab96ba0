// Stand-in for the STAR-CCM+ host class that holds the time-step providers of the adaptive time-step model.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class TimeStepProviderManager extends ClientServerObjectManager
{
  public TimeStepProviderManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
