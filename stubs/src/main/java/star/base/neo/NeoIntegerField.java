// Stand-in for the STAR-CCM+ host class star.base.neo.NeoIntegerField.
package star.base.neo;

import javax.swing.JTextField;

public class NeoIntegerField extends JTextField
{
}
