// Stand-in for the STAR-CCM+ host class star.coremodule.ui.BasicDialog.
package star.coremodule.ui;

public class BasicDialog
{
}
