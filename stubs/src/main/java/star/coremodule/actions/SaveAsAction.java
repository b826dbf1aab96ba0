// Stand-in for the STAR-CCM+ host class star.coremodule.actions.SaveAsAction: saves the active simulation under the file that the user picks, then tells its listeners.
package star.coremodule.actions;

import javax.swing.JFileChooser;

import star.base.neo.NeoFileChooser;
import star.coremodule.SimulationProcessObject;

public class SaveAsAction extends ActiveSimulationAction
{
  @Override
  public void performAction()
  {
    SimulationProcessObject spo = getSimulationProcessObject();
    NeoFileChooser chooser = new NeoFileChooser();
    chooser.setDialogType(JFileChooser.SAVE_DIALOG);
    chooser.setCurrentDirectory(spo.getFile().getAbsoluteFile().getParentFile());
    if (chooser.fileIsSelected())
    {
      spo.setFile(chooser.getSelectedFile());
      firePropertyChange("SAVE_AS_ACTION", null, spo);
    }
  }
}
