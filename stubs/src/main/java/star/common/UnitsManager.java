// Stand-in for the STAR-CCM+ host class star.common.UnitsManager: the units of a simulation, SI preferred.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Defines a fixed set of units, each with an SI factor and offset, and finds them by symbol or by
 * dimensions. STAR-CCM+ itself offers many more units, such as feet or psi, which this stub lacks.
 */
public class UnitsManager extends ClientServerObjectManager
{
  public UnitsManager(ClientServerObjectKey key)
  {
    super(key);
    Dimensions none = new Dimensions(), length = new Dimensions(), time = new Dimensions(), temperature = new Dimensions(),
      angle = new Dimensions(), velocity = new Dimensions(), pressure = new Dimensions(), flux = new Dimensions(),
      htc = new Dimensions(), massFlow = new Dimensions(), tension = new Dimensions(), rate = new Dimensions(),
      mass = new Dimensions(), acceleration = new Dimensions(), perTime = new Dimensions();
    length.setLength(1);
    time.setTime(1);
    temperature.setTemperature(1);
    angle.setAngle(1);
    velocity.setVelocity(1);
    pressure.setPressure(1);
    flux.setPower(1);
    flux.setLength(-2);
    htc.setPower(1);
    htc.setLength(-2);
    htc.setTemperature(-1);
    massFlow.setMass(1);
    massFlow.setTime(-1);
    tension.setForce(1);
    tension.setLength(-1);
    rate.setAngularVelocity(1);
    mass.setMass(1);
    acceleration.setLength(1);
    acceleration.setTime(-2);
    perTime.setTime(-1);
    define("", none, 1, 0, true);
    define("m", length, 1, 0, true);
    define("mm", length, 0.001, 0, false);
    define("s", time, 1, 0, true);
    define("/s", perTime, 1, 0, true);
    define("kg", mass, 1, 0, true);
    define("K", temperature, 1, 0, true);
    define("C", temperature, 1, 273.15, false);
    define("F", temperature, 5.0 / 9.0, 273.15 - 32 * 5.0 / 9.0, false);
    getUnits("K").describe("Kelvin");
    getUnits("C").describe("Celsius");
    getUnits("F").describe("Fahrenheit");
    define("radian", angle, 1, 0, true);
    define("deg", angle, Math.PI / 180, 0, false);
    define("m/s", velocity, 1, 0, true);
    define("m/s^2", acceleration, 1, 0, true);
    define("Pa", pressure, 1, 0, true);
    define("bar", pressure, 1e5, 0, false);
    define("W/m^2", flux, 1, 0, true);
    define("W/m^2-K", htc, 1, 0, true);
    define("kg/s", massFlow, 1, 0, true);
    define("N/m", tension, 1, 0, true);
    define("radian/s", rate, 1, 0, true);
    define("rpm", rate, 2 * Math.PI / 60, 0, false);
    Dimensions viscousResistance = new Dimensions();
    viscousResistance.setMass(1);
    viscousResistance.setVolume(-1);
    viscousResistance.setTime(-1);
    define("kg/m^3-s", viscousResistance, 1, 0, true);
  }

  private void define(String name, Dimensions dimensions, double factor, double offset, boolean preferred)
  {
    createObject(Units.class, name).define(name, dimensions, factor, offset, preferred);
  }

  /** The units of that name, or null where there are none. */
  public Units getUnits(String name)
  {
    return (Units) hasObject(name);
  }

  /** The preferred units of those dimensions, or null where there are none. */
  public Units getPreferredUnits(Dimensions dimensions)
  {
    for (Object o : getObjects())
    {
      Units u = (Units) o;
      if (u.getPreferred() && u.getDimensions().equals(dimensions))
      {
        return u;
      }
    }
    return null;
  }
}
