/*
 * Configures a pressure outlet condition on fluid regions with three properties, Temperature,
 * Pressure and Volume Fraction, and answers the user interface's queries about each one: its
 * default value, the input options it allows, table column headers, unit choices and which table
 * columns hold values. execute(Boundary) converts the boundary to a PressureBoundary and then
 * applies temperature, pressure and volume fraction through inherited helpers. Temperature is left
 * out both from editing and from execution when the simulation type is "Isothermal Filling".
 * Defaults read the simulation from the inherited _simDataObj.
 */
package star.casting.ui;

import star.common.Boundary;
import star.common.Dimensions;
import star.common.DoubleWithUnits;
import star.common.PressureBoundary;
import star.common.Simulation;
import star.common.Units;

public class CastPressureOutletBoundary extends ConditionSettings {

  private static final String AIR = "Air";
  private static final String GAS = "Gas";

  private static final String CONDITION_NAME = "Pressure Outlet Boundary";
  private static final String CONSTANT = "Constant";
  private static final String MELT = "Melt";
  private static final String NO_UNITS = "NoUnits";

  private static final String PRESSURE = "Pressure";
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
  private static final String NO = "No";
  private static final String PA = "Pa";

  /**
   * The region type and factory type id bind this setting to fluid regions and to
   * PRESSURE_OUTLET_BOUNDARY; package-private construction keeps creation within star.casting.ui.
   */
  CastPressureOutletBoundary() {
    setRegionType("Fluid");
    setTypeName(CONDITION_NAME);

    _typeId = CastConditionFactory.ConditionType.PRESSURE_OUTLET_BOUNDARY;
  }

  @Override
  public String[] getAllowableProperty() {
    // Positions are shared with getActiveProperty, whose boolean at each index enables the
    // property named here.
    String properties[] = { TEMPERATURE, PRESSURE, VOLUME_FRACTION};
    return properties;
  }

  @Override
  public Object getDefaultValue(String property) {

    // _simDataObj must already be set, since every branch needs the simulation for its units.
    Simulation sim = _simDataObj.getSimulation();

    if(property.equals(TEMPERATURE)) {
      // use the casting temperature when one is available
      CastingInfo instance = CastingInfo.instance();
      DoubleWithUnits castingTemperature = instance.getCastingTemperature(_simDataObj);
      
      // When a casting temperature is available it is returned as is, so the default follows it
      // instead of the fixed 30.
      if (castingTemperature != null)
        return castingTemperature;

      // Units come from the lookup with the "C" key, and the fallback value 30 is expressed in
      // them.
      Units tempUnits = PropertyUnits.getTemperatureUnits(sim, CELSIUS);
      // get the default as a temperature record
      DoubleWithUnits tempField = new DoubleWithUnits(30, tempUnits);
      return tempField;
    }
    else if(property.equals(PRESSURE)) {
      Units pressureUnits = PropertyUnits.getPressureUnits(sim);

      // get the default as a record
      DoubleWithUnits pressure = new DoubleWithUnits(0, pressureUnits);
      return pressure;
    }
    else {
      // This branch catches every property other than Temperature and Pressure and returns 0 in
      // the preferred units of an empty Dimensions.
      Dimensions dims = new Dimensions();
      Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
      DoubleWithUnits voluField = new DoubleWithUnits(0, unitsNone);
      return voluField;
    }
  }

  @Override
  public Object[] getRange(String property) {
    return null;
  }

  @Override
  public boolean[] getActiveProperty() {
    boolean variable = true;
    // Only the Temperature flag varies; under "Isothermal Filling" it becomes false.
    String simulationType = getCurrentSimulationType();
    // Temperature variable is only applicable for the thermal models
    if (simulationType.equals("Isothermal Filling"))
      variable = false;
    
    // Slots are Temperature, Pressure and Volume Fraction in that order.
    boolean properties[] = { variable, true, true};      
    return properties;
  }


  @Override
  public String[] getAllowableOptions(String property) {
    if(property.equals(VOLUME_FRACTION)) {
      // Volume Fraction offers Gas or Melt as its fixed choices in place of a single Constant
      // value.
      String options[] = { GAS, MELT, TABLE_TIME, TABLE_XYZ};
      return options;
    }
    else {
      String options[] = { CONSTANT, TABLE_TIME, TABLE_XYZ};
      return options;
    }
  }

  @Override
  public String getValueType(String property) {
    // The value type is the property's own name; unknown names yield null.
    if(property.equals(TEMPERATURE)) {
      return TEMPERATURE;
    }
    if(property.equals(PRESSURE)) {
      return PRESSURE;
    }
    if(property.equals(VOLUME_FRACTION)) {
      return VOLUME_FRACTION;
    }
    return null;
  }
  @Override
  public String getToolTip(String property) {
    if(property.equals(VOLUME_FRACTION)) {
      // Volume Fraction is the only property with a tooltip.
      String msg = ConditionSettings.MELT_GAS_BOUND;
      return msg;
    }
    return null;
  }

  @Override
  public String[] getTableUnits(String property, String option) {
    // Temperature tables allow three unit choices, while Pressure allows only Pa.
    if(property.equals(TEMPERATURE)) {
      String hdr[] = { CELSIUS, KELVIN, FAHRENHEIT };
      return hdr;
    }
    if(property.equals(PRESSURE)) {
      String hdr[] = { PA };
      return hdr;
    }
    // volume fraction
    String hdr[] = { NO };
    return hdr;
  }

  @Override
  public int[] getAssociatedColumns(String property, String option) {
    // Column indices count from 0 in the matching header: Temperature with Table (Time) uses
    // {Time, Temperature}, so the value is column 1; with any other option the header is {X, Y, Z,
    // Temperature} and the value is column 3.
    if(property.equals(TEMPERATURE)) {
      if (option.equals(TABLE_TIME)) {
        int cols[] = { 1 };
        return cols;
      }
      else { // TABLE_XYZ
        int cols[] = { 3 };
        return cols;
      }
    }
    else if(property.equals(PRESSURE)){
      if (option.equals(TABLE_TIME)) {
        int cols[] = { 1 };
        return cols;
      }
      else { // TABLE_XYZ
        int cols[] = { 3 };
        return cols;
      }
    }
    else {
      // Volume fraction returns both value columns, Melt and Air: indices 1 and 2 after Time, or 3
      // and 4 after X, Y and Z.
      if (option.equals(TABLE_TIME)) {
        int cols[] = { 1, 2 };
        return cols;
      }
      else { // TABLE_XYZ
        int cols[] = { 3, 4 };
        return cols;
      }
    }
  }

  @Override
  public String[] getTableHeader(String property, String option) {
    // Both scalar properties share one layout, with their own name as the last column.
    if(property.equals(TEMPERATURE) || property.equals(PRESSURE)) {
      if (option.equals(TABLE_TIME)) {
        String hdr[] = { TIME, property};
        return hdr;
      }
      else { // TABLE_XYZ
        String hdr[] = { X, Y, Z, property};
        return hdr;
      }
    }
    else {
      if (option.equals(TABLE_TIME)) {
        String hdr[] = { TIME, MELT, AIR};
        return hdr;
      }
      else { // TABLE_XYZ
        String hdr[] = { X, Y, Z, MELT, AIR};
        return hdr;
      }
    }
  }

  @Override
  public void execute() {
      throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void execute(Object ccmObj) {
      throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void execute(Boundary bound) {
    // The boundary is switched to a PressureBoundary first, and the three settings are then
    // applied to it in order.
    bound.setBoundaryType(PressureBoundary.class);
    String simulationType = getCurrentSimulationType();
    // Temperature is skipped under the same simulation type that getActiveProperty disables, so
    // the two checks must stay in step.
    if (!simulationType.equals("Isothermal Filling"))
      executeStaticTemperature(bound, TEMPERATURE);
    executeStaticPressure(bound, PRESSURE);
    executeVolumeFraction(bound, VOLUME_FRACTION);
  }
}
