// Stand-in for the STAR-CCM+ host class star.coremodule.ui.WizardCastingEditorView: the editor view of the casting wizard; tells its panel when it is activated or deactivated.
package star.coremodule.ui;

import javax.swing.JComponent;

public class WizardCastingEditorView extends WizardEditorView
{
  public WizardCastingEditorView(JComponent panel, String title)
  {
    super(panel, title);
  }

  @Override
  public void componentActivated()
  {
    getPanel().firePropertyChange("CASTING_ACTIVATED", false, true);
  }

  @Override
  public void componentDeactivated()
  {
    getPanel().firePropertyChange("CASTING_DEACTIVATED", false, true);
  }
}
