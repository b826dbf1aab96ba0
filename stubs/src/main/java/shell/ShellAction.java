// Stand-in for the STAR-CCM+ host class shell.ShellAction: the host's shell mesher; the stand-in meshes nothing and says so.
package shell;

import star.coremodule.actions.ActiveSimulationAction;

public class ShellAction extends ActiveSimulationAction
{
  @Override
  public void performAction()
  {
    getSimulationProcessObject().getSimulation().println("Shell Generator: the stand-in host has no shell mesher; the simulation is left as it is.");
  }
}
