// Stand-in for the STAR-CCM+ host class star.vis.VisRegistry: the registry of the scenes on view; the stand-in shows none, so none is selected.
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
}
