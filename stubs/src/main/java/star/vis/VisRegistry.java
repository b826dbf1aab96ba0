// Stand-in for the STAR-CCM+ host class star.vis.VisRegistry: the registry of the scenes on view; the scene opened last, until it is closed, is the selected one.
package star.vis;

public class VisRegistry
{
  private static final VisRegistry DEFAULT = new VisRegistry();
  private Scene _selectedScene;

  public static VisRegistry getDefault()
  {
    return DEFAULT;
  }

  /** The scene selected on screen, or null. */
  public Scene getSelectedScene()
  {
    return _selectedScene;
  }

  void opened(Scene scene)
  {
    _selectedScene = scene;
  }

  void closed(Scene scene)
  {
    if (_selectedScene == scene)
    {
      _selectedScene = null;
    }
  }
}
