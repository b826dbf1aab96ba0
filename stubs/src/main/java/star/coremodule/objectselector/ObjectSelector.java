// Stand-in for the STAR-CCM+ host class star.coremodule.objectselector.ObjectSelector.
package star.coremodule.objectselector;

import javax.swing.JPanel;

public class ObjectSelector extends JPanel
{
}
