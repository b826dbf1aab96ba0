// Stand-in for the STAR-CCM+ host class star.coremodule.actions.ActiveSimulationAction.
package star.coremodule.actions;

public class ActiveSimulationAction
{
}
