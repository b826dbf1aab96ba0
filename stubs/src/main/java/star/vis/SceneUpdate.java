// Stand-in for the STAR-CCM+ host class star.vis.SceneUpdate: when a scene updates.
package star.vis;

import star.base.neo.ClientServerObjectKey;
import star.common.StarUpdate;

public class SceneUpdate extends StarUpdate
{
  public SceneUpdate(ClientServerObjectKey key)
  {
    super(key);
  }
}
