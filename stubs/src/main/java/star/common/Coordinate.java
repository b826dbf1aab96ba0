// Stand-in for the STAR-CCM+ host class star.common.Coordinate: a position with the units of its components.
package star.common;

import java.util.Arrays;
import java.util.List;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;

public class Coordinate extends ClientServerObject
{
  public Coordinate(ClientServerObjectKey key)
  {
    super(key);
  }

  public Units getUnits0()
  {
    return getUnits(0);
  }

  public Units getUnits1()
  {
    return getUnits(1);
  }

  public Units getUnits2()
  {
    return getUnits(2);
  }

  /** The components, in the units they were given in. */
  public DoubleVector getVector()
  {
    return (DoubleVector) getObject("Coordinate");
  }

  @SuppressWarnings("unchecked")
  private Units getUnits(int i)
  {
    List<Units> units = (List<Units>) getObject("Units");
    return units == null ? null : units.get(i);
  }

  public void setCoordinate(Units units0, Units units1, Units units2, DoubleVector values)
  {
    set("Units", Arrays.asList(units0, units1, units2));
    set("Coordinate", values);
  }
}
