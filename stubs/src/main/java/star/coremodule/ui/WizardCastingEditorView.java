// Stand-in for the STAR-CCM+ host class star.coremodule.ui.WizardCastingEditorView.
package star.coremodule.ui;

public class WizardCastingEditorView extends WizardEditorView
{
}
