// Stand-in for the STAR-CCM+ host class star.common.DoubleWithUnits: a value and its units, written as "value units".
package star.common;

public class DoubleWithUnits
{
  private double _value;
  private Units _units;

  public DoubleWithUnits(double value, Units units)
  {
    _value = value;
    _units = units;
  }

  public DoubleWithUnits(DoubleWithUnits other)
  {
    this(other.getRawValue(), other.getUnits());
  }

  public double getRawValue()
  {
    return _value;
  }

  public void setRawValue(double value)
  {
    _value = value;
  }

  public Units getUnits()
  {
    return _units;
  }

  public void setUnits(Units units)
  {
    _units = units;
  }

  /** Sets the units; with convert, the value is converted into them, else it is kept as it is. */
  public void setUnits(Units units, boolean convert)
  {
    if (convert && _units != null && units != null)
    {
      _value = units.convertOutput(_units.convertInput(_value));
    }
    _units = units;
  }

  public double doubleValue()
  {
    return _value;
  }

  @Override
  public String toString()
  {
    return _value + " " + _units;
  }
}
