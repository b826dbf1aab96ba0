// Stand-in for the STAR-CCM+ host class star.common.ui.SimulationProcessNodeManager: keeps the tree root node of each simulation.
package star.common.ui;

import java.util.Map;
import java.util.WeakHashMap;

import star.common.Simulation;

public class SimulationProcessNodeManager
{
  private static final SimulationProcessNodeManager _singleton = new SimulationProcessNodeManager();
  private final Map<Simulation, SimulationProcessNode> _nodes = new WeakHashMap<>();

  public static SimulationProcessNodeManager getSingleton()
  {
    return _singleton;
  }

  /** The root node of the simulation's tree, created on first use. */
  public synchronized SimulationProcessNode getSimulationNode(Simulation simulation)
  {
    return _nodes.computeIfAbsent(simulation, s -> new SimulationProcessNode());
  }
}
