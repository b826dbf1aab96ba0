// Stand-in for the STAR-CCM+ host class star.material.ui.ImportCastingPropertiesAction: imports the casting materials of an XML file that the user picks into a material database.
package star.material.ui;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import star.coremodule.actions.ActiveSimulationAction;
import star.material.MaterialDataBase;

public class ImportCastingPropertiesAction extends ActiveSimulationAction
{
  public void doAction(MaterialDataBase mdb)
  {
    JFileChooser chooser = new JFileChooser(".");
    chooser.setFileFilter(new FileNameExtensionFilter("XML", "xml"));
    if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
    {
      mdb.importCastingProperties(chooser.getSelectedFile().getAbsolutePath());
    }
  }

  @Override
  public void performAction()
  {
    // the host runs it on a material database: doAction
  }
}
