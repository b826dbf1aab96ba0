// Stand-in for the STAR-CCM+ host class star.base.neo.NeoDoubleField.
package star.base.neo;

import javax.swing.JTextField;

public class NeoDoubleField extends JTextField
{
}
