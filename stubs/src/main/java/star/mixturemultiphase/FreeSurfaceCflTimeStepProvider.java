// Stand-in for the STAR-CCM+ host class star.mixturemultiphase.FreeSurfaceCflTimeStepProvider: a time-step provider, named "Free Surface CFL Condition" when made.
package star.mixturemultiphase;

import star.base.neo.ClientServerObjectKey;
import star.common.TimeStepProvider;

public class FreeSurfaceCflTimeStepProvider extends TimeStepProvider
{
  public FreeSurfaceCflTimeStepProvider(ClientServerObjectKey key)
  {
    super(key);
    setPresentationName("Free Surface CFL Condition");
  }
}
