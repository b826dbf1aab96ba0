// Stand-in for the STAR-CCM+ host class star.vis.Scene.
package star.vis;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Scene extends ClientServerObject
{
  public Scene(ClientServerObjectKey key)
  {
    super(key);
  }
}
