/*
 * Describes a second velocity inlet condition for fluid regions that has the same three properties
 * as CastVelocityInlet2Boundary: temperature, velocity and volume fraction. Its getters answer by
 * property name with the allowed list, the active flags, defaults, options, tooltips and table
 * layout used for tabulated input. execute(Boundary) sets the boundary to an inlet and hands each
 * property to inherited execute helpers. Temperature is both inactive and skipped in execute when
 * the simulation type is Isothermal Filling.
 */
package star.casting.ui;

import star.base.neo.DoubleVector;
import star.common.Boundary;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.InletBoundary;
import star.common.Simulation;
import star.common.Units;

public class CastVelocityInlet3Boundary extends ConditionSettings
{

  private static final String AIR                                 = "Air";
  private static final String GAS                                 = "Gas";
  /**
   * Private here, and the same display text as the other velocity inlet condition; the factory id
   * set in the constructor is what distinguishes this one.
   */
  private static final String CONDITION_NAME                      = "Velocity Inlet Boundary";
  private static final String CONSTANT                            = "Constant";
  private static final String MELT                                = "Melt";
  private static final String NO_UNITS                            = "NoUnits";
  private static final String TABLE                               = "Table";
  private static final String TABLE_TIME                          = "Table (Time)";
  private static final String TABLE_XYZ                           = "Table (XYZ)";
  private static final String TEMPERATURE                         = "Temperature";
  private static final String TIME                                = "Time";
  private static final String VECTOR                              = "Vector";
  private static final String VELOCITY                            = "Velocity";
  private static final String VELO_X                              = "Velo-X";
  private static final String VELO_Y                              = "Velo-Y";
  private static final String VELO_Z                              = "Velo-Z";
  private static final String VOLUME_FRACTION                     = "Volume Fraction";
  private static final String X                                   = "X";
  private static final String Y                                   = "Y";
  private static final String Z                                   = "Z";
  private static final String ENTER_0                             = "For non-porous, enter 0";
  private static final String CELSIUS                             = "C";
  private static final String FAHRENHEIT                          = "F";
  private static final String KELVIN                              = "K";
  private static final String NO                                  = "No";
  private static final String MPS                                 = "m/s";

  /**
   * Every instance gets region type Fluid, this display name and the factory id
   * VELOCITY_INLET3_BOUNDARY; nothing passed in can alter them.
   */
  CastVelocityInlet3Boundary()
  {
    setRegionType("Fluid");
    setTypeName(CONDITION_NAME);
    _typeId                                                       = CastConditionFactory.ConditionType.VELOCITY_INLET3_BOUNDARY;
  }

  /**
   * Index positions in this array match the flags from getActiveProperty: temperature at 0,
   * velocity at 1, volume fraction at 2.
   */
  @Override
  public String[] getAllowableProperty()
  {
    String[] properties                                           = {TEMPERATURE, VELOCITY, VOLUME_FRACTION};

    return properties;
  }

  /**
   * Temperature comes from CastingInfo when a casting temperature exists, otherwise 30.0 in the
   * temperature units resolved for key C. Velocity is a zero vector {0, 0, 0} in the velocity
   * units. Every remaining name, Volume Fraction or unknown, gets 0.0 in the preferred units for a
   * newly built Dimensions object.
   */
  @Override
  public Object getDefaultValue(String property_)
  {
    // Read up front for all branches, so _simDataObj must be non-null before any default is asked
    // for.
    Simulation sim                                                = _simDataObj.getSimulation();

    if (property_.equals(TEMPERATURE))
    {
      CastingInfo instance                                        = CastingInfo.instance();
      DoubleWithUnits castingTemperature                          = instance.getCastingTemperature(_simDataObj);

      if (castingTemperature != null)
      {
        return castingTemperature;
      }
      else
      {
        Units tempUnits                                           = PropertyUnits.getTemperatureUnits(sim, CELSIUS);

        DoubleWithUnits tempField                                 = new DoubleWithUnits(30.0, tempUnits);
        return tempField;
      }
    }
    else if (property_.equals(VELOCITY))
    {
      Units veloUnits                                             = PropertyUnits.getVelocityUnits(sim);

      DoubleVectorWithUnits veloField                             = new DoubleVectorWithUnits(new DoubleVector(new double[] {0, 0, 0}), veloUnits);
      return veloField;
    }
    else
    {
      Dimensions dims                                             = new Dimensions();
      Units unitsNone                                             = sim.getUnitsManager().getPreferredUnits(dims.getDimensions() );

      DoubleWithUnits voluField                                   = new DoubleWithUnits(0.0, unitsNone);
      return voluField;
    }
  }

  @Override
  public Object[] getRange(String property_)
  {
    return null;
  }

  /**
   * Only the first flag varies: an Isothermal Filling simulation gives {false, true, true}, and
   * any other type gives all three true.
   */
  @Override
  public boolean[] getActiveProperty()
  {
    boolean variable                                              = true;

    if (getCurrentSimulationType().equals( "Isothermal Filling" ))
    {
      variable                                                    = false;
    }

    boolean[] properties                                          = {variable, true, true};

    return properties;
  }

  /**
   * Volume Fraction swaps Constant for the fixed choices Gas and Melt; all other names, including
   * unknown ones, receive Constant, Table (Time) and Table (XYZ).
   */
  @Override
  public String[] getAllowableOptions(String property_)
  {
    if (property_.equals(VOLUME_FRACTION))
    {
      String[] options                                            = {GAS, MELT, TABLE_TIME, TABLE_XYZ};

      return options;
    }
    else
    {
      String[] options                                            = {CONSTANT, TABLE_TIME, TABLE_XYZ};

      return options;
    }
  }

  /**
   * Returns the property's own name for the three known properties and null otherwise.
   */
  @Override
  public String getValueType(String property_)
  {
    if (property_.equals(TEMPERATURE))
    {
      return TEMPERATURE;
    }
    else if (property_.equals(VELOCITY))
    {
      return VELOCITY;
    }
    else if (property_.equals(VOLUME_FRACTION))
    {
      return VOLUME_FRACTION;
    }
    return null;
  }

  /**
   * The velocity tip lists the vector components in order, and volume fraction reuses the
   * inherited MELT_GAS_BOUND text. No tip (null) is given for temperature or any other name.
   */
  @Override
  public String getToolTip(String property_)
  {
    if (property_.equals(VELOCITY))
    {
      String msg                                          = "[X, Y, Z]";

      return msg;
    }
    else if (property_.equals(VOLUME_FRACTION))
    {
      String msg                                          = MELT_GAS_BOUND;

      return msg;
    }
    return null;
  }

  /**
   * The units list ignores option_. Temperature allows C, K or F, velocity allows only m/s, and
   * any other property gets No.
   */
  @Override
  public String[] getTableUnits(String property_, String option_)
  {
    if (property_.equals(TEMPERATURE))
    {
      String[] hdr                                        = {CELSIUS, KELVIN, FAHRENHEIT};
      return hdr;
    }
    else if (property_.equals(VELOCITY))
    {
      String[] hdr                                        = {MPS};
      return hdr;
    }
    else
    {
      String[] hdr                                        = {NO};
      return hdr;
    }
  }

  /**
   * Returned indexes refer to columns of the header getTableHeader builds for the same inputs.
   * With Table (Time), column 0 is Time and values begin at column 1. Any other option falls into
   * the XYZ branch, where columns 0 to 2 are coordinates and values begin at column 3. For
   * example, volume fraction under Table (XYZ) has header {X, Y, Z, Melt, Air} and columns {3, 4}.
   */
  @Override
  public int[] getAssociatedColumns(String property_, String option_)
  {
    if (property_.equals(TEMPERATURE))
    {
      if (option_.equals(TABLE_TIME))
      {
        int[] cols                                          = {1};
        return cols;
      }
      else
      {
        int[] cols                                          = {3};
        return cols;
      }
    }
    else if (property_.equals(VELOCITY))
    {
      if (option_.equals(TABLE_TIME))
      {
        int[] cols                                          = {1, 2, 3};
        return cols;
      }
      else
      {
        int[] cols                                          = {3, 4, 5};
        return cols;
      }
    }
    else
    {
      if (option_.equals(TABLE_TIME))
      {
        int[] cols                                          = {1, 2};
        return cols;
      }
      else
      {
        int[] cols                                          = {3, 4};
        return cols;
      }
    }
  }

  /**
   * Uses property_ as the title of the single temperature value column and splits volume fraction
   * into Melt and Air. Because option_.equals is called, a null option fails.
   */
  @Override
  public String[] getTableHeader(String property_, String option_)
  {
    if (property_.equals(TEMPERATURE))
    {
      if (option_.equals(TABLE_TIME))
      {
        String[] hdr                                      = {TIME, property_};
        return hdr;
      }
      else
      {
        String[] hdr                                      = {X, Y, Z, property_};
        return hdr;
      }
    }
    else if (property_.equals(VELOCITY))
    {
      if (option_.equals(TABLE_TIME))
      {
        String[] hdr                                      = {TIME, VELO_X, VELO_Y, VELO_Z};
        return hdr;
      }
      else
      {
        String[] hdr                                      = {X, Y, Z, VELO_X, VELO_Y, VELO_Z};
        return hdr;
      }
    }
    else
    {
      if (option_.equals(TABLE_TIME))
      {
        String[] hdr                                      = {TIME, MELT, AIR};
        return hdr;
      }
      else
      {
        String[] hdr                                      = {X, Y, Z, MELT, AIR};
        return hdr;
      }
    }
  }

  /**
   * This condition is applied only through the Boundary overload; both this method and the Object
   * overload throw UnsupportedOperationException.
   */
  @Override
  public void execute()
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void execute(Object ccmObj)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * Makes the boundary an inlet before any helper runs, then writes temperature (skipped for
   * Isothermal Filling), velocity and volume fraction in that order, passing the names the getters
   * use.
   */
  @Override
  public void execute(Boundary bound)
  {
    Simulation sim                                                = _simDataObj.getSimulation();
    String opt                                                    = null;

    bound.setBoundaryType(InletBoundary.class);

    String simType                                                = getCurrentSimulationType();
    // The string comparison is made on the returned type, so getCurrentSimulationType must not
    // return null.
    if (!simType.equals("Isothermal Filling"))
    {
      executeStaticTemperature(bound, TEMPERATURE);
    }

    executeVelocity(bound, VELOCITY);

    executeVolumeFraction(bound, VOLUME_FRACTION);
  }

}
