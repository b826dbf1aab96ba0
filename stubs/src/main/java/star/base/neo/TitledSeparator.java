// Stand-in for the STAR-CCM+ host class star.base.neo.TitledSeparator.
package star.base.neo;

import javax.swing.JLabel;

public class TitledSeparator extends JLabel
{
}
