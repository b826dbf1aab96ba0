// Stand-in for the STAR-CCM+ host class star.coremodule.actions.SaveAsAction: tells its listeners that the active simulation is saved under a new name.
package star.coremodule.actions;

public class SaveAsAction extends ActiveSimulationAction
{
  @Override
  public void performAction()
  {
    firePropertyChange("SAVE_AS_ACTION", null, getSimulationProcessObject());
  }
}
