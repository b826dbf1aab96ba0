// Stand-in for the STAR-CCM+ host class star.coremodule.ui.WizardCastingMultiviewDesc: the casting wizard panel of a simulation and the editor view that shows it.
package star.coremodule.ui;

import javax.swing.JComponent;

import star.coremodule.SimulationProcessObject;

public class WizardCastingMultiviewDesc
{
  private final SimulationProcessObject _spo;
  private final JComponent _panel;
  private WizardCastingEditorView _view;

  public WizardCastingMultiviewDesc(SimulationProcessObject spo, JComponent panel)
  {
    _spo = spo;
    _panel = panel;
  }

  /** Opens the editor view of the panel, made on first use. */
  public void notifyOpen()
  {
    if (_view == null)
    {
      _view = new WizardCastingEditorView(_panel, _spo.getName());
    }
    _view.open();
  }

  /** The editor view, or null before the first notifyOpen. */
  public WizardEditorView getWizardEditorView()
  {
    return _view;
  }
}
