// Stand-in for the STAR-CCM+ host class star.common.Units: a unit of measure, held by the UnitsManager.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Units extends ClientServerObject
{
  private Dimensions _dimensions = new Dimensions();
  private double _factor = 1.0;
  private double _offset = 0.0;
  private boolean _preferred;
  private String _description;

  public Units(ClientServerObjectKey key)
  {
    super(key);
  }

  /** Defines the unit: value in SI = value * factor + offset. */
  void define(String name, Dimensions dimensions, double factor, double offset, boolean preferred)
  {
    setPresentationName(name);
    _dimensions = dimensions;
    _factor = factor;
    _offset = offset;
    _preferred = preferred;
  }

  public Dimensions getDimensions()
  {
    return _dimensions;
  }

  public boolean compatible(Units other)
  {
    return other != null && _dimensions.equals(other.getDimensions());
  }

  /** Gives the unit its full name, such as "Celsius" for "C". */
  void describe(String description)
  {
    _description = description;
  }

  /** The full name of the unit, or its symbol where it has none. */
  public String getDescription()
  {
    return _description == null ? getPresentationName() : _description;
  }

  public boolean getPreferred()
  {
    return _preferred;
  }

  public String getSystem()
  {
    return _factor == 1.0 && _offset == 0.0 ? "SI" : "Other";
  }

  /** From this unit to SI. */
  public double convertInput(double value)
  {
    return value * _factor + _offset;
  }

  /** From SI to this unit. */
  public double convertOutput(double value)
  {
    return (value - _offset) / _factor;
  }
}
