// Stand-in for the STAR-CCM+ host class star.common.ui.DoubleVectorWithUnitsField: a text field for a vector in its units.
package star.common.ui;

import java.text.ParseException;

import javax.swing.JTextField;

import star.base.neo.DoubleVector;
import star.common.DoubleVectorWithUnits;
import star.common.Units;

public class DoubleVectorWithUnitsField extends JTextField
{
  private Units _units;

  public DoubleVectorWithUnitsField(DoubleVector values, Units units)
  {
    _units = units;
    setText(values.toString());
  }

  public void set(DoubleVector values, Units units)
  {
    _units = units;
    setText(values.toString());
  }

  /** The vector in the text, such as "[0.0, 0.0, -9.81]"; an error where it is not one (commitEdit tells). */
  public DoubleVector getDoubleValues()
  {
    return DoubleVector.valueOf(getText());
  }

  public Units getUnits()
  {
    return _units;
  }

  public DoubleVectorWithUnits getDoubleVectorWithUnits()
  {
    return new DoubleVectorWithUnits(getDoubleValues(), _units);
  }

  public Object getValue()
  {
    return getDoubleVectorWithUnits();
  }

  public void setValue(DoubleVectorWithUnits value)
  {
    set(value.getRawValues(), value.getUnits());
  }

  /** Checks that the text is a vector. */
  public void commitEdit() throws ParseException
  {
    try
    {
      getDoubleValues();
    }
    catch (NumberFormatException e)
    {
      throw new ParseException(getText(), 0);
    }
  }
}
