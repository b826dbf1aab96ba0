// Stand-in for the STAR-CCM+ host class star.common.ui.SimulationProcessNode: the root node of a simulation's tree.
package star.common.ui;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

public class SimulationProcessNode extends AbstractNode
{
  public SimulationProcessNode()
  {
    super(Children.LEAF);
  }
}
