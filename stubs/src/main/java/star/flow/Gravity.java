// Stand-in for the STAR-CCM+ host class star.flow.Gravity.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Gravity extends ClientServerObject
{
  public Gravity(ClientServerObjectKey key)
  {
    super(key);
  }
}
