// Stand-in for the STAR-CCM+ host class star.vis.SceneManager: holds the scenes of a simulation until they are removed.
package star.vis;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class SceneManager extends ClientServerObjectManager
{
  public SceneManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public Scene createScene()
  {
    return createObject(Scene.class);
  }
}
