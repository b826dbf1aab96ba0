// Stand-in for the STAR-CCM+ host class star.common.ui.DoubleVectorWithUnitsField.
package star.common.ui;

import javax.swing.JTextField;

public class DoubleVectorWithUnitsField extends JTextField
{
}
