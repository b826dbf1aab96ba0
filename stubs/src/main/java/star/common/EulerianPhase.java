// Stand-in for the STAR-CCM+ host class star.common.EulerianPhase.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class EulerianPhase extends ClientServerObject
{
  public EulerianPhase(ClientServerObjectKey key)
  {
    super(key);
  }
}
