// Stand-in for the STAR-CCM+ host class star.mixturemultiphase.FreeSurfaceCflTimeStepProvider.
package star.mixturemultiphase;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class FreeSurfaceCflTimeStepProvider extends ClientServerObject
{
  public FreeSurfaceCflTimeStepProvider(ClientServerObjectKey key)
  {
    super(key);
  }
}
