// Stand-in for the STAR-CCM+ host class star.common.ui.DoubleWithUnitsField: a text field for a value in its units.
package star.common.ui;

import java.text.ParseException;

import javax.swing.JTextField;

import star.base.neo.ScalarRange;
import star.common.DoubleWithUnits;
import star.common.Units;

public class DoubleWithUnitsField extends JTextField
{
  private Units _units;
  private ScalarRange _range;

  public DoubleWithUnitsField(double value, Units units)
  {
    set(value, units);
  }

  /** Shows the value in the given units, or in its own units where none are given. */
  public DoubleWithUnitsField(DoubleWithUnits value, Units units)
  {
    if (units == null || value.getUnits() == null)
    {
      set(value.getRawValue(), value.getUnits());
    }
    else
    {
      set(units.convertOutput(value.getUnits().convertInput(value.getRawValue())), units);
    }
  }

  public void set(double value, Units units)
  {
    _units = units;
    setText(String.valueOf(value));
  }

  /** The value in the text; an error where the text is not a number (commitEdit tells). */
  public double getDoubleValue()
  {
    return Double.parseDouble(getText().trim());
  }

  public Units getUnits()
  {
    return _units;
  }

  /** Shows the value in the given units. */
  public void setUnits(Units units)
  {
    DoubleWithUnits value = getDoubleWithUnits();
    value.setUnits(units, true);
    set(value.getRawValue(), units);
  }

  public DoubleWithUnits getDoubleWithUnits()
  {
    return new DoubleWithUnits(getDoubleValue(), _units);
  }

  public Object getValue()
  {
    return getDoubleWithUnits();
  }

  public void setValue(Object value)
  {
    DoubleWithUnits dwu = (DoubleWithUnits) value;
    set(dwu.getRawValue(), dwu.getUnits());
  }

  public void setRange(ScalarRange range)
  {
    _range = range;
  }

  /** Checks that the text is a number. */
  public void commitEdit() throws ParseException
  {
    try
    {
      getDoubleValue();
    }
    catch (NumberFormatException e)
    {
      throw new ParseException(getText(), 0);
    }
  }
}
