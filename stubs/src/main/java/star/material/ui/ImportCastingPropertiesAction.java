// Stand-in for the STAR-CCM+ host class star.material.ui.ImportCastingPropertiesAction.
package star.material.ui;

public class ImportCastingPropertiesAction
{
}
