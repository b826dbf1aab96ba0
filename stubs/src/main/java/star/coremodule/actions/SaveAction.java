// Stand-in for the STAR-CCM+ host class star.coremodule.actions.SaveAction: tells its listeners that the active simulation is saved.
package star.coremodule.actions;

public class SaveAction extends ActiveSimulationAction
{
  @Override
  public void performAction()
  {
    firePropertyChange("SAVE_ACTION", null, getSimulationProcessObject());
  }
}
