// Stand-in for the STAR-CCM+ host class star.base.neo.NeoIntegerField: a text field for a whole number.
package star.base.neo;

import javax.swing.JTextField;

public class NeoIntegerField extends JTextField
{
  private ScalarRange _range;

  public NeoIntegerField(int value)
  {
    setValue(value);
  }

  /** The number in the text; an error where the text is not one. */
  public int getIntegerValue()
  {
    return Integer.parseInt(getText().trim());
  }

  public Object getValue()
  {
    return getIntegerValue();
  }

  public void setValue(int value)
  {
    setText(String.valueOf(value));
  }

  public void setValue(Object value)
  {
    setText(String.valueOf(value));
  }

  public void setRange(ScalarRange range)
  {
    _range = range;
  }
}
