// Stand-in for the STAR-CCM+ host class star.flow.EosDensityLimits.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class EosDensityLimits extends ClientServerObject
{
  public EosDensityLimits(ClientServerObjectKey key)
  {
    super(key);
  }
}
