// Stand-in for the STAR-CCM+ host class star.common.PhaseInteraction.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class PhaseInteraction extends ClientServerObject
{
  public PhaseInteraction(ClientServerObjectKey key)
  {
    super(key);
  }
}
