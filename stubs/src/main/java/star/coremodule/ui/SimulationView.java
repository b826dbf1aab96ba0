// Stand-in for the STAR-CCM+ host class star.coremodule.ui.SimulationView: the view of a simulation's tree, keeps the selected nodes.
package star.coremodule.ui;

import org.openide.nodes.Node;

public class SimulationView
{
  private Node[] _selectedNodes = new Node[0];

  public void selectNode(Node node)
  {
    selectNodes(new Node[] {node});
  }

  public void selectNodes(Node[] nodes)
  {
    _selectedNodes = nodes.clone();
  }

  public void deselectAll()
  {
    _selectedNodes = new Node[0];
  }
}
