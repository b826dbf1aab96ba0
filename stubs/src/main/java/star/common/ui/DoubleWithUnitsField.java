// Stand-in for the STAR-CCM+ host class star.common.ui.DoubleWithUnitsField.
package star.common.ui;

import javax.swing.JTextField;

public class DoubleWithUnitsField extends JTextField
{
}
