// Stand-in for the STAR-CCM+ host class star.vis.DisplayerManager: holds the displayers of a scene until they are removed.
package star.vis;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class DisplayerManager extends ClientServerObjectManager
{
  public DisplayerManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public PartDisplayer createPartDisplayer(String name)
  {
    return createObject(PartDisplayer.class, name);
  }

  public ScalarDisplayer createScalarDisplayer(String name)
  {
    return createObject(ScalarDisplayer.class, name);
  }
}
