// Stand-in for the STAR-CCM+ host class star.base.neo.NeoFileChooser: a plain file chooser.
package star.base.neo;

import java.awt.GraphicsEnvironment;

import javax.swing.JFileChooser;

public class NeoFileChooser extends JFileChooser
{
  /** Shows the dialog of its type; true where the user chose a file. Without a screen no dialog is shown and none is chosen. */
  public boolean fileIsSelected()
  {
    if (GraphicsEnvironment.isHeadless())
    {
      return false;
    }
    return showDialog(null, null) == APPROVE_OPTION;
  }
}
