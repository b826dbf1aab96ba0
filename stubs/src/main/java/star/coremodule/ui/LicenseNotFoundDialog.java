// Stand-in for the STAR-CCM+ host class star.coremodule.ui.LicenseNotFoundDialog.
package star.coremodule.ui;

public class LicenseNotFoundDialog
{
}
