/*
 * Defines a fluid-region pressure outlet boundary with temperature, pressure and volume fraction,
 * each either fixed or read from a time or XYZ table, and applies them to a boundary. The table
 * methods agree with one another: getTableHeader names the columns, getAssociatedColumns gives the
 * zero-based indices of the value columns in that header, and getTableUnits lists the unit
 * choices. In an "Isothermal Filling" simulation, getActiveProperty marks temperature inactive and
 * execute skips it, so the editor and the applied settings match.
 */
package star.casting.ui;

import star.common.Boundary;
import star.common.Dimensions;
import star.common.DoubleWithUnits;
import star.common.PressureBoundary;
import star.common.Simulation;
import star.common.Units;

public class CastPressureOutlet2Boundary extends ConditionSettings {

    private static final String  AIR = "Air";
    private static final String  GAS = "Gas";
    public static final String   CONDITION_NAME = "Pressure Outlet Boundary";
    private static final String  CONSTANT = "Constant";
    private static final String  MELT = "Melt";
    private static final String  NO_UNITS = "NoUnits";
    private static final String  PRESSURE = "Pressure";
    private static final String  TABLE = "Table";
    private static final String  TABLE_TIME = "Table (Time)";
    private static final String  TABLE_XYZ = "Table (XYZ)";
    private static final String  TEMPERATURE = "Temperature";
    private static final String  TIME = "Time";
    private static final String  VOLUME_FRACTION = "Volume Fraction";
    private static final String  X = "X";
    private static final String  Y = "Y";
    private static final String  Z = "Z";
    private static final String  ENTER_0 = "For non-porous, enter 0";
    private static final String  CELSIUS = "C";
    private static final String  KELVIN = "K";
    private static final String  FAHRENHEIT = "F";
    private static final String  NO = "No";
    private static final String  PA = "Pa";
  
    CastPressureOutlet2Boundary()
    {
        setRegionType("Fluid");
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.PRESSURE_OUTLET2_BOUNDARY;
    }

    @Override
    public String[] getAllowableProperty() {
        String properties[] = {TEMPERATURE, PRESSURE, VOLUME_FRACTION};
        return properties;
    }

    @Override
    public Object getDefaultValue(String property_)
    {
        Simulation sim = _simDataObj.getSimulation();

        if(property_.equals(TEMPERATURE))
        {
            CastingInfo instance = CastingInfo.instance();
            // Prefers the casting temperature known to CastingInfo; only when that is null does
            // the default fall back to 30 in Celsius-based temperature units.
            DoubleWithUnits castingTemperature = instance.getCastingTemperature(_simDataObj);
            if(castingTemperature != null)
                return castingTemperature;
            else
            {
                Units tempUnits = PropertyUnits.getTemperatureUnits(sim, CELSIUS);
                DoubleWithUnits tempField = new DoubleWithUnits(30.0, tempUnits);
                return tempField;
            }
        }
        else if(property_.equals(PRESSURE))
        {
            Units pressureUnits = PropertyUnits.getPressureUnits(sim);
            DoubleWithUnits pressure = new DoubleWithUnits(0.0, pressureUnits);
            return pressure;
        }
        else // Volume Fraction
        {
            // Any property other than temperature and pressure gets the volume-fraction default of
            // 0, in the preferred units for a Dimensions object built with no arguments.
            Dimensions dims = new Dimensions();
            Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            DoubleWithUnits voluField = new DoubleWithUnits(0.0, unitsNone);
            return voluField;
        }
    }

    @Override
    public Object[] getRange(String property_)
    {
        return null;
    }

    @Override
    public boolean[] getActiveProperty() {
        // Temperature is first in getAllowableProperty, so its flag goes first; in isothermal
        // filling it is false and execute skips it too.
        boolean variable = true;
        if (getCurrentSimulationType().equals("Isothermal Filling"))
            variable = false;
        
        boolean properties[] = {variable, true, true};
        return properties;
    }

    @Override
    public String[] getAllowableOptions(String property_) {
         // Volume fraction replaces the constant option with the fixed choices Gas and Melt.
         if(property_.equals(VOLUME_FRACTION))
        {
            String options[] = {GAS, MELT, TABLE_TIME, TABLE_XYZ};
            return options;
        }
        else
        {
            String options[] = {CONSTANT, TABLE_TIME, TABLE_XYZ};
            return options;
        }
    }

    @Override
    public String getValueType(String property_) {
        if(property_.equals(TEMPERATURE))
            return TEMPERATURE;
        else if(property_.equals(PRESSURE))
            return PRESSURE;
        else if(property_.equals(VOLUME_FRACTION))
            return VOLUME_FRACTION;
        else
            return null;
    }
    
    @Override
     public String getToolTip(String property_)
    {
        if( property_.equals(VOLUME_FRACTION))
        {
            // The text comes from the inherited MELT_GAS_BOUND constant; other properties get no
            // tooltip.
            final String msg = MELT_GAS_BOUND;
            return msg;
        }
        return null;
    }
     
    @Override
     public String[] getTableUnits(String property_, String option_)
    {
        if( property_.equals(TEMPERATURE))
        {
            final String hdr[] = {CELSIUS, KELVIN, FAHRENHEIT};
            return hdr;
        }
        else if( property_.equals(PRESSURE))
        {
            final String hdr[] = {PA};
            return hdr;
        }
        else 
        {
            // Volume fraction has no physical unit, so its only unit choice is "No".
            final String hdr[] = {NO};
            return hdr;
        }
    }
    
    @Override
     public int[] getAssociatedColumns(String property_, String option_)
     {
         // Indices count from zero in the matching getTableHeader row. Example: Pressure with
         // "Table (Time)" has header {Time, Pressure}, so column 1; with "Table (XYZ)" the header
         // is {X, Y, Z, Pressure}, so column 3.
         if( property_.equals(TEMPERATURE))
         {
            // Any option other than "Table (Time)", including "Table (XYZ)", gets the XYZ column
            // layout.
            if(option_.equals(TABLE_TIME))
            {
                final int hdr[] = {1};
                return hdr;
            }
            else
            {
                final int hdr[] = {3};
                return hdr;
            }
         }
         else if( property_.equals(PRESSURE))
         {
            if(option_.equals(TABLE_TIME))
            {
                final int hdr[] = {1};
                return hdr;
            }
            else
            {
                final int hdr[] = {3};
                return hdr;
            }
         }
         else // Volume Fraction
         {
            // Volume fraction has two value columns, Melt and Air: {1, 2} after Time, or {3, 4}
            // after X, Y, Z.
            if(option_.equals(TABLE_TIME))
            {
                final int hdr[] = {1, 2};
                return hdr;
            }
            else
            {
                final int hdr[] = {3, 4};
                return hdr;
            }
         }
     }

    @Override
    public String[] getTableHeader(String property_, String option_)
    {
        if( property_.equals(TEMPERATURE) || property_.equals(PRESSURE))
        {
           if(option_.equals(TABLE_TIME))
           {
                final String hdr[] ={TIME, property_};
                return hdr;
           }
           else
           {
                final String hdr[] = {X, Y, Z, property_};
                return hdr;
           }
        }
        else
        {
            // Volume-fraction tables list melt, then air, after the time or coordinate columns.
            if(option_.equals(TABLE_TIME))
            {
                final String hdr[] = {TIME, MELT, AIR};
                return hdr;
            }
            else
            {
                final String hdr[] = {X, Y, Z, MELT, AIR};
                return hdr;
            }
        }
    }
    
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
 
    @Override
    public void execute(Boundary bound)
    {
        // The boundary is made a pressure boundary before any value is written, so the setters
        // below act on the boundary once it has that type.
        bound.setBoundaryType(PressureBoundary.class);
        String s = getCurrentSimulationType();
        // Temperature is skipped for isothermal filling, matching the inactive flag from
        // getActiveProperty.
        if (!s.equals("Isothermal Filling"))
            executeStaticTemperature(bound, TEMPERATURE);
        
        executeStaticPressure(bound, PRESSURE);
        executeVolumeFraction(bound, VOLUME_FRACTION);
    }

}
