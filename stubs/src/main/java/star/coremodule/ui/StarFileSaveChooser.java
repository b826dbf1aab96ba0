// Stand-in for the STAR-CCM+ host class star.coremodule.ui.StarFileSaveChooser: a file chooser for files of the given extensions, in the given folder.
package star.coremodule.ui;

import java.io.File;

import javax.swing.filechooser.FileNameExtensionFilter;

import star.base.neo.NeoFileChooser;
import star.common.Simulation;

public class StarFileSaveChooser extends NeoFileChooser
{
  private final boolean _flag;

  public StarFileSaveChooser(String[] extensions, String[] descriptions, File dir, Simulation sim)
  {
    this(extensions, descriptions, dir, sim, false);
  }

  /** The flag is kept as the plug-in passes it. */
  public StarFileSaveChooser(String[] extensions, String[] descriptions, File dir, Simulation sim, boolean flag)
  {
    super();
    _flag = flag;
    setCurrentDirectory(dir);
    setFileFilter(new FileNameExtensionFilter(descriptions[0], extensions));
  }
}
