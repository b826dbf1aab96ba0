// Stand-in for the STAR-CCM+ host class star.coremodule.actions.RefreshAction: refreshes the views of the active simulation; the stand-in draws none.
package star.coremodule.actions;

public class RefreshAction extends ActiveSimulationAction
{
  @Override
  public void performAction()
  {
    // the stand-in host shows no view that could be out of date
  }
}
