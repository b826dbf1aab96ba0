// Stand-in for the STAR-CCM+ host class star.common.ui.SimulationProcessNode: the root node of a simulation's tree, with its view.
package star.common.ui;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

import star.coremodule.ui.SimulationView;

public class SimulationProcessNode extends AbstractNode
{
  private final SimulationView _simulationView = new SimulationView();

  public SimulationProcessNode()
  {
    super(Children.LEAF);
  }

  public SimulationView getSimulationView()
  {
    return _simulationView;
  }
}
