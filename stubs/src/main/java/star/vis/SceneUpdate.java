// Stand-in for the STAR-CCM+ host class star.vis.SceneUpdate.
package star.vis;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class SceneUpdate extends ClientServerObject
{
  public SceneUpdate(ClientServerObjectKey key)
  {
    super(key);
  }
}
