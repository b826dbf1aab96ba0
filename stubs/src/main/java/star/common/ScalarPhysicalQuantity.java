// Stand-in for the STAR-CCM+ host class star.common.ScalarPhysicalQuantity: a value with its units.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class ScalarPhysicalQuantity extends ClientServerObject
{
  public ScalarPhysicalQuantity(ClientServerObjectKey key)
  {
    super(key);
  }

  public double getValue()
  {
    return getDouble("Value");
  }

  public void setValue(double value)
  {
    set("Value", value);
  }

  public Units getUnits()
  {
    return (Units) getObject("Units");
  }

  public void setUnits(Units units)
  {
    set("Units", units);
  }

  public ScalarPhysicalQuantityInput getInput()
  {
    return new ScalarPhysicalQuantityInput(getValue(), getUnits());
  }

  public void setInput(ScalarPhysicalQuantityInput input)
  {
    setValue(input.getValue());
    setUnits(input.getUnits());
  }

  public double getRawValue()
  {
    return getDouble("Value");
  }

  /** Gives the quantity by an expression (such as "$Function") instead of a value. */
  public void setDefinition(String definition)
  {
    set("Definition", definition);
  }
}
