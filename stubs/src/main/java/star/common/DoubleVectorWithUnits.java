// Stand-in for the STAR-CCM+ host class star.common.DoubleVectorWithUnits: a vector and its units.
package star.common;

import star.base.neo.DoubleVector;

public class DoubleVectorWithUnits
{
  private final DoubleVector _values;
  private final Units _units;

  public DoubleVectorWithUnits(DoubleVector values, Units units)
  {
    _values = values;
    _units = units;
  }

  public DoubleVectorWithUnits(DoubleVectorWithUnits other)
  {
    this(new DoubleVector(other.getRawValues()), other.getUnits());
  }

  public DoubleVector getRawValues()
  {
    return _values;
  }

  public Units getUnits()
  {
    return _units;
  }

  public DoubleVector getSIValues()
  {
    DoubleVector si = new DoubleVector();
    for (double v : _values)
    {
      si.add(_units == null ? v : _units.convertInput(v));
    }
    return si;
  }

  @Override
  public String toString()
  {
    return _values + " " + _units;
  }
}
