// Stand-in for the STAR-CCM+ host class star.vis.Displayer.
package star.vis;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Displayer extends ClientServerObject
{
  public Displayer(ClientServerObjectKey key)
  {
    super(key);
  }
}
