// Stand-in for the STAR-CCM+ host class star.coremodule.ui.BasicDialog: a modal dialog with its subclass's content and options, titled by its @StarDialog.
package star.coremodule.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

import star.locale.annotation.StarDialog;

public abstract class BasicDialog<T>
{
  protected static final String LBL_OK = "OK";

  protected abstract Object[] getOptions();

  protected abstract Component getContent(T obj);

  public void show(T obj)
  {
    StarDialog dialog = getClass().getAnnotation(StarDialog.class);
    Object[] options = getOptions();
    JOptionPane.showOptionDialog(null, getContent(obj), dialog == null ? "" : dialog.title(), JOptionPane.DEFAULT_OPTION,
      JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
  }
}
