// Stand-in for the STAR-CCM+ host class star.coremodule.ui.WizardEditorView.
package star.coremodule.ui;

public class WizardEditorView
{
}
