// Stand-in for the STAR-CCM+ host class star.base.neo.NeoFileChooser.
package star.base.neo;

import javax.swing.JFileChooser;

public class NeoFileChooser extends JFileChooser
{
}
