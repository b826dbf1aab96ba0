// Stand-in for the STAR-CCM+ host class star.flow.ReferencePressure.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class ReferencePressure extends ClientServerObject
{
  public ReferencePressure(ClientServerObjectKey key)
  {
    super(key);
  }
}
