package star.casting.ui;

import star.common.Boundary;
import star.common.Dimensions;
import star.common.DoubleWithUnits;
import star.common.MassFlowBoundary;
import star.common.Simulation;
import star.common.Units;

/**
 * Mass flow inlet condition for fluid regions. Its three properties are Temperature, Mass Flow
 * Rate and Volume Fraction, always listed in that order.
 */
public class CastMassFlowInletBoundary extends ConditionSettings {
  private static final String CONDITION_NAME = "Mass Flow Inlet Boundary";
  private static final String AIR = "Air";
  private static final String CONSTANT = "Constant";
  private static final String GAS = "Gas";
  private static final String MASS_FLOW_RATE = "Mass Flow Rate";
  private static final String MELT = "Melt";
  private static final String NO_UNITS = "NoUnits";
  private static final String TABLE = "Table";
  private static final String TABLE_TIME = "Table (Time)";
  private static final String TABLE_XYZ = "Table (XYZ)";
  private static final String TEMPERATURE = "Temperature";
  private static final String TIME = "Time";
  private static final String VOLUME_FRACTION = "Volume Fraction";
  private static final String X = "X";
  private static final String Y = "Y";
  private static final String Z = "Z";

  private static final String ENTER_0 = "For non-porous, enter 0";
  private static final String CELSIUS = "C";
  private static final String KELVIN = "K";
  private static final String FAHRENHEIT = "F";
  private static final String FLOW_RATE = "kg/s";
  private static final String NO = "No";

  /**
   * Constructor.
   *
   */
  CastMassFlowInletBoundary () {
    this.setRegionType("Fluid");
    // Assign a unique name to this Region Type
    this.setTypeName(CONDITION_NAME);
    // The type id is the only value set here that differs from the other mass flow inlet condition
    // classes, which use the same type name.
    _typeId = CastConditionFactory.ConditionType.MASS_FLOW_INLET_BOUNDARY;
  }

  /**
   * Provide a list of all possible properties for this Condition Type.
   *
   * @return Array of String names of property.
   */
  @Override
  public String[] getAllowableProperty () {
    // This order fixes the index of each flag returned by getActiveProperty.
    String[] properties = { TEMPERATURE, MASS_FLOW_RATE, VOLUME_FRACTION };
    return properties;
  }

  /**
   * Gets the default value for a specified property type.
   *
   * @param property
   * @return Default value.
   */
  @Override
  public Object getDefaultValue (final String property) {
    Simulation sim = _simDataObj.getSimulation();
   
    // A casting temperature wins when one is set; otherwise the default is 30.0 in the units
    // PropertyUnits returns for C.
    if (property.equals(TEMPERATURE)) {
      CastingInfo instance = CastingInfo.instance();
      DoubleWithUnits dblField = instance.getCastingTemperature(_simDataObj);     
      if (dblField != null) {
        return dblField;
      }
      Units units  = PropertyUnits.getTemperatureUnits(sim, CELSIUS);
      dblField = new DoubleWithUnits(30.0, units);
      return dblField;
   
    } else if (property.equals(MASS_FLOW_RATE)) {
      Units units  = PropertyUnits.getMassFlowUnits(sim);
      DoubleWithUnits dblField = new DoubleWithUnits(0.0, units);
      return dblField;
    }
    // Volume Fraction
    final Dimensions dims = new Dimensions();
    final Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
    DoubleWithUnits dblField = new DoubleWithUnits(0.0, unitsNone);
    return dblField;
  }

  /**
   * Gets minimum and maximum value range.
   *
   * @param property
   * @return Minimum and maximum value range for this property.
   */
  @Override
  public Object[] getRange (final String property) {
    // No minimum or maximum is supplied for any property.
    return null;
  }

  /**
   * Get the flag checking if this property is editable.
   *
   * @return Boolean flag to check if this property is editable.
   */
  @Override
  public boolean[] getActiveProperty () {
    boolean temperatureInput = true;
    final String simulationType = getCurrentSimulationType();
    // This must match the check in execute(Boundary): when temperature is not editable, execute
    // also skips applying it.
    if (simulationType.equals("Isothermal Filling")) {
      temperatureInput = false;
    }
  
    // The flags follow getAllowableProperty order: temperature, mass flow rate, volume fraction.
    final boolean[] properties = { temperatureInput, true, true };
    return properties;
  }

  /**
   * Returns all allowable Options for a specified property type.
   *
   * @param property
   * @return List of allowable options for the specified property.
   */
  @Override
  public String[] getAllowableOptions (final String property) {
    if (property.equals(TEMPERATURE)) {
      final String[] options = { CONSTANT, TABLE_TIME, TABLE_XYZ };
      return options;
    }
    // Mass Flow Rate doesn't have table XYZ
    if (property.equals(MASS_FLOW_RATE)) {
      final String[] options = { CONSTANT, TABLE_TIME };
      return options;
    }
    // Volume Fraction offers no Constant option; Gas or Melt is picked instead.
    final String[] options = { GAS, MELT, TABLE_TIME, TABLE_XYZ };
    return options;
  }

  /**
   * Get this value type for the specified property type.
   *
   * @param property
   * @return Cell Type String for the specified property type.
   */
  @Override
  public String getValueType (final String property) {
    // Returns null for a property name this condition does not list.
    String valType = null;
    if (property.equals(TEMPERATURE)) {
      valType = TEMPERATURE;
    } else if (property.equals(MASS_FLOW_RATE)) {
      valType = MASS_FLOW_RATE;
    }
    else if (property.equals(VOLUME_FRACTION)) {
      valType = VOLUME_FRACTION;
    }
    return valType;
  }

  /**
   * Get the specified property's tooltip
   *
   * @param property
   * @return The specified property's tooltip
   */
  @Override
  public String getToolTip (final String property) {
    // Only Volume Fraction has a tooltip; every other property gets null.
    if (property.equals(VOLUME_FRACTION)) {
      return MELT_GAS_BOUND;
    }
    return null;
  }

  /**
   * Get the units for different options of the property type.
   *
   * @param property
   * @param option
   * @return Allowed units for the specified property.
   */
  @Override
  public String[] getTableUnits (final String property, final String option) {
    // The option is ignored; units depend only on the property.
    if (property.equals(TEMPERATURE)) {
      final String[] header = { CELSIUS, KELVIN, FAHRENHEIT };
      return header;
    } else if (property.equals(MASS_FLOW_RATE)) {
      final String[] header = new String[] { FLOW_RATE };
      return header;
    }
    final String[] header = new String[] { NO };
    return header;
  }

  /**
   * Get the associated columns for this property type.
   *
   * @param property
   * @param option
   * @return Associated columns for this property type.
   */
  @Override
  public int[] getAssociatedColumns (final String property, final String option) {
    // Column indices skip the leading Time or X, Y, Z columns of getTableHeader. With Time the
    // value sits at 1, and with X, Y, Z it sits at 3.
    if (property.equals(TEMPERATURE)) {
      if (option.equals(TABLE_TIME)) {
        final int[] idCol = { 1 };
        return idCol;
      }
      final int[] idCol = { 3 };
      return idCol;

    } else if (property.equals(MASS_FLOW_RATE)) {
      // Mass Flow Rate is offered only Constant and Table (Time), and its header is always Time
      // plus the value.
      if (option.equals(TABLE_TIME)) {
        final int[] idCol = { 1 };
        return idCol;
      }

      final int[] idCol = { 3 };
      return idCol;

    }
    // Volume fraction tables carry two value columns, Melt and Air. They sit at 1 and 2 after
    // Time, or at 3 and 4 after X, Y, Z.
    if (option.equals(TABLE_TIME)) {
      final int[] idCol = { 1, 2 };
      return idCol;
    }
    final int[] idCol = { 3, 4 };
    return idCol;
  }

  /**
   * Get the table header for this property type.
   *
   * @param property
   * @param option
   * @return Table headers for this property type.
   */
  @Override
  public String[] getTableHeader (final String property, final String option) {
    if (property.equals(TEMPERATURE)) {
      if (option.equals(TABLE_TIME)) {
        final String[] header = { TIME, property };
        return header;
      }
      final String[] header = { X, Y, Z, property };
      return header;
    } else if (property.equals(MASS_FLOW_RATE)) {
      // The option is ignored here, so a mass flow table always has Time followed by the value.
      final String[] header = { TIME, property };
      return header;
    }
    if (option.equals(TABLE_TIME)) {
      final String[] header = { TIME, MELT, AIR };
      return header;
    }
    final String[] header = { X, Y, Z, MELT, AIR };
    return header;
  }

  /**
   * To execute the specified action.
   *
   */
  @Override
  public void execute () {
    // Only execute(Boundary) applies this condition; this overload always throws.
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * To retrieve and manipulate CCM information for the specified action.
   *
   * @param ccmObj
   *
   */
  @Override
  public void execute (final Object ccmObj) {
    // Only execute(Boundary) applies this condition; this overload always throws.
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * To execute a specified action and specify boundary type.
   *
   * @param bound
   */
  @Override
  public void execute (final Boundary bound) {
    // The boundary type is set before any value, so the helpers below write onto a mass flow
    // boundary.
    bound.setBoundaryType(MassFlowBoundary.class);
    final String simulationType = getCurrentSimulationType();
    // Isothermal filling applies no temperature, matching the flag cleared in getActiveProperty.
    if (!simulationType.equals("Isothermal Filling")) {
      executeTotalTemperature(bound, TEMPERATURE);
    }
    executeMassFlowRate(bound, MASS_FLOW_RATE);
    executeVolumeFraction(bound, VOLUME_FRACTION);
  }
}
