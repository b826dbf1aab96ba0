// Stand-in for the STAR-CCM+ host class star.common.Dimensions: the exponents of the quantities that make up a unit.
package star.common;

import java.util.Arrays;

public class Dimensions
{
  // mass, length, time, temperature, angle
  private static final int[] MASS = {1, 0, 0, 0, 0}, LENGTH = {0, 1, 0, 0, 0}, TIME = {0, 0, 1, 0, 0}, TEMPERATURE = {0, 0, 0, 1, 0},
    ANGLE = {0, 0, 0, 0, 1}, VELOCITY = {0, 1, -1, 0, 0}, VOLUME = {0, 3, 0, 0, 0}, FORCE = {1, 1, -2, 0, 0}, PRESSURE = {1, -1, -2, 0, 0},
    POWER = {1, 2, -3, 0, 0}, ANGULAR_VELOCITY = {0, 0, -1, 0, 1};
  private static final int[][] QUANTITIES = {MASS, LENGTH, TIME, TEMPERATURE, ANGLE, VELOCITY, VOLUME, FORCE, PRESSURE, POWER, ANGULAR_VELOCITY};
  private final int[] _exponents = new int[QUANTITIES.length];

  public Dimensions getDimensions()
  {
    return this;
  }

  /** The exponents of mass, length, time, temperature and angle. */
  public int[] getBaseExponents()
  {
    int[] base = new int[5];
    for (int q = 0; q < QUANTITIES.length; q++)
    {
      for (int i = 0; i < base.length; i++)
      {
        base[i] += _exponents[q] * QUANTITIES[q][i];
      }
    }
    return base;
  }

  private void setQuantity(int[] quantity, int exponent)
  {
    _exponents[Arrays.asList(QUANTITIES).indexOf(quantity)] = exponent;
  }

  public void setMass(int e)
  {
    setQuantity(MASS, e);
  }

  public void setLength(int e)
  {
    setQuantity(LENGTH, e);
  }

  public void setTime(int e)
  {
    setQuantity(TIME, e);
  }

  public void setTemperature(int e)
  {
    setQuantity(TEMPERATURE, e);
  }

  public void setAngle(int e)
  {
    setQuantity(ANGLE, e);
  }

  public void setVelocity(int e)
  {
    setQuantity(VELOCITY, e);
  }

  public void setVolume(int e)
  {
    setQuantity(VOLUME, e);
  }

  public void setForce(int e)
  {
    setQuantity(FORCE, e);
  }

  public void setPressure(int e)
  {
    setQuantity(PRESSURE, e);
  }

  public void setPower(int e)
  {
    setQuantity(POWER, e);
  }

  public void setAngularVelocity(int e)
  {
    setQuantity(ANGULAR_VELOCITY, e);
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof Dimensions && Arrays.equals(getBaseExponents(), ((Dimensions) o).getBaseExponents());
  }

  @Override
  public int hashCode()
  {
    return Arrays.hashCode(getBaseExponents());
  }
}
