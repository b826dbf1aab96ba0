// Stand-in for the STAR-CCM+ host class star.base.neo.NeoComboBox.
package star.base.neo;

import javax.swing.JComboBox;

public class NeoComboBox extends JComboBox<Object>
{
}
