// Stand-in for the STAR-CCM+ host class star.motion.StationaryMotion.
package star.motion;

import star.base.neo.ClientServerObjectKey;

public class StationaryMotion extends Motion
{
  public StationaryMotion(ClientServerObjectKey key)
  {
    super(key);
  }
}
