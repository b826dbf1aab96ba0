// Stand-in for the STAR-CCM+ host class star.coremodule.ui.WizardCastingMultiviewDesc.
package star.coremodule.ui;

public class WizardCastingMultiviewDesc
{
}
