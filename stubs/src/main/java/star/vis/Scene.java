// Stand-in for the STAR-CCM+ host class star.vis.Scene: its displayers and update, and whether its window is open; it draws nothing.
package star.vis;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Scene extends ClientServerObject
{
  private boolean _open;

  public Scene(ClientServerObjectKey key)
  {
    super(key);
  }

  /** Makes the scene ready: the stand-in has nothing to prepare. */
  public void initialize()
  {
  }

  public DisplayerManager getDisplayerManager()
  {
    return (DisplayerManager) getClientServerObject("DisplayerManager");
  }

  public SceneUpdate getSceneUpdate()
  {
    return (SceneUpdate) getClientServerObject("SceneUpdate");
  }

  public void open(boolean b)
  {
    _open = true;
    VisRegistry.getDefault().opened(this);
  }

  public void close(boolean b)
  {
    _open = false;
    VisRegistry.getDefault().closed(this);
  }

  public boolean isShowing()
  {
    return _open;
  }

  public boolean isWindowSet()
  {
    return _open;
  }
}
