// Stand-in for the STAR-CCM+ host class star.common.ui.SimulationProcessNodeManager.
package star.common.ui;

public class SimulationProcessNodeManager
{
}
