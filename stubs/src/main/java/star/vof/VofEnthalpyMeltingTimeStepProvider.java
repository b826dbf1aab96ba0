// Stand-in for the STAR-CCM+ host class star.vof.VofEnthalpyMeltingTimeStepProvider.
package star.vof;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class VofEnthalpyMeltingTimeStepProvider extends ClientServerObject
{
  public VofEnthalpyMeltingTimeStepProvider(ClientServerObjectKey key)
  {
    super(key);
  }
}
