// Stand-in for the STAR-CCM+ host class star.coremodule.ui.StarFileSaveChooser.
package star.coremodule.ui;

import javax.swing.JFileChooser;

public class StarFileSaveChooser extends JFileChooser
{
}
