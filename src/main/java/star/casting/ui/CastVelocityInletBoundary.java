package star.casting.ui;

import star.base.neo.DoubleVector;
import star.common.Boundary;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.InletBoundary;
import star.common.Simulation;
import star.common.Units;

/**
 * <b>CastVelocityInletBoundary</b> creates a velocity inlet boundary condition
 * with velocity, temperature, and volume fraction applied.
 */
public class CastVelocityInletBoundary extends ConditionSettings

{

    private final static String AIR       = "Air";
    private final static String GAS       = "Gas";
    private final static String CONDITION_NAME =
        "Velocity Inlet Boundary";
    private final static String CONSTANT  = "Constant";
    private final static String MELT      = "Melt";
    private final static String NO_UNITS = "NoUnits";
    private final static String TABLE     = "Table";
    private final static String TABLE_TIME= "Table (Time)";
    private final static String TABLE_XYZ = "Table (XYZ)";
    private final static String TEMPERATURE = "Temperature";
    private final static String TIME      = "Time";
    private final static String VECTOR    = "Vector";
    private final static String VELOCITY  = "Velocity";
    private final static String VELO_X    = "Velo-X";
    private final static String VELO_Y    = "Velo-Y";
    private final static String VELO_Z    = "Velo-Z";
    private final static String VOLUME_FRACTION = "Volume Fraction";
    private final static String X         = "X";
    private final static String Y         = "Y";
    private final static String Z         = "Z";
    private final static String ENTER_0 =
        "For non-porous, enter 0";
    private final static String CELSIUS   = "C";
    private final static String KELVIN    = "K";
    private final static String FAHRENHEIT= "F";
    private final static String NO        = "No";
    private final static String MPS       = "m/s";

    /**
     * Constructor
     */
    CastVelocityInletBoundary()
    {
        setRegionType("Fluid");
        setTypeName(CastVelocityInletBoundary.CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.VELOCITY_INLET_BOUNDARY;
    }

    /** 
     * return the allowable properties
     * @return allowable properties
     **/
    public String[] getAllowableProperty()
    {
        // This order is the index order of getActiveProperty: 0 temperature, 1 velocity, 2 volume
        // fraction. Reordering one array without the other flags the wrong field as inactive.
        String[] properties = {TEMPERATURE, VELOCITY, VOLUME_FRACTION};
        return properties;
    }

    /** 
     * return the default value
     * @param property_ the property name
     * @return default value
     **/
    public Object getDefaultValue(String property_)
    {
        Simulation sim = _simDataObj.getSimulation();
        // property_ must not be null, since equals is called on it directly, as in every lookup
        // method of this class.
        if (property_.equals(TEMPERATURE))
        {
            // default value is the casting temperature, or ...
            CastingInfo instance = CastingInfo.instance();
            DoubleWithUnits castingTemperature=
                instance.getCastingTemperature(_simDataObj);
            // A known casting temperature always wins; the 30 degree fallback below is reached
            // only when it is null.
            if (castingTemperature != null)
                return castingTemperature;
            // 30C in some units
            Units tempUnits =
                PropertyUnits.getTemperatureUnits(sim, CELSIUS);
            DoubleWithUnits tempField = new DoubleWithUnits (0+30.0, tempUnits);
            return tempField;
        }
        else if (property_.equals(VELOCITY))
        {
            // default is in velocity units, 0,0,0
            Units veloUnits = PropertyUnits.getVelocityUnits(sim);
            DoubleVectorWithUnits veloField =
                new DoubleVectorWithUnits(new DoubleVector(new double[]
                    {0,0,0}), veloUnits);
            return veloField;
        }
        // none is the default
        Dimensions dims = new Dimensions();
        // Any property other than temperature or velocity, which here means volume fraction, gets
        // 0 in the preferred units of an empty Dimensions, that is a dimensionless value.
        Units unitsNone = 
            sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
        DoubleWithUnits voluField = new DoubleWithUnits(0, unitsNone);
        return voluField;
    }

    /**
     * return the valid range
     * @param property_ property
     * @return valid range
     **/
    public Object[] getRange(String property_)
    {
        return null;
    }
    
    /** 
     * return the active properties
     * @return active properties
     **/
    public boolean[] getActiveProperty()
    {
        // can't change the temperature in isothermal
        boolean variable = true;
        String s = getCurrentSimulationType();
        // This string must match the one tested in execute(Boundary), so a temperature that is
        // greyed out is also never applied.
        if (s.equals("Isothermal Filling"))
            variable = false;
        boolean[] properties = {variable, true, true};
        return properties;
    }
    
    /** 
     * return the allowable options for a given property
     * @param property_ property the property name
     * @return the allowable options
     **/
    public String[] getAllowableOptions(String property_)
    {
        if (property_.equals(VOLUME_FRACTION))
        {
            // Volume fraction offers Gas and Melt in place of Constant.
            String[] options = { GAS, MELT, TABLE_TIME, TABLE_XYZ};
            return options;
        }
        // this includes temperature, velocity
        String[] options = { CONSTANT, TABLE_TIME, TABLE_XYZ};
        return options;
    }

    public String getValueType(String property_)
    {
        if (property_.equals(TEMPERATURE))
            return TEMPERATURE;
        if (property_.equals(VELOCITY))
            return VELOCITY;
        if (property_.equals(VOLUME_FRACTION))
            return VOLUME_FRACTION;
        return null;
    }
  
    public String getToolTip(String property_) 
    {
        if (property_.equals(VELOCITY))
        {
            String msg = "[X, Y, Z]";
            return msg;
        }
        if (property_.equals(VOLUME_FRACTION))
        {
            String msg = MELT_GAS_BOUND;
            return msg;
        }
        return null;
    }
    /** 
     * return the table units for a given property and option
     * @param property_ the property name
     * @param option_ the option name
     * @return the table units
     **/
    public String[] getTableUnits(String property_, String option_)
    {
        // option_ is ignored, so both table layouts share the same unit choices.
        if (property_.equals(TEMPERATURE))
        {
            String[] hdr = {CELSIUS, KELVIN, FAHRENHEIT};
            return hdr;
        }
        if (property_.equals(VELOCITY))
        {
            String[] hdr = {MPS};
            return hdr;
        }
        String[] hdr = {NO};
        return hdr;
    }

    /** 
     * return the table associated columns for a given property and option
     * @param property_ the property name
     * @param option_ the option name
     * @return the associated columns
     **/
    public int[] getAssociatedColumns(String property_, String option_)
    {
        // Each array holds zero-based indexes of the value columns in the header that
        // getTableHeader returns for the same arguments. For example, velocity on Table (XYZ) has
        // the header X, Y, Z, Velo-X, Velo-Y, Velo-Z, so its values sit at 3, 4 and 5. Keep both
        // methods in step.
        if (property_.equals(TEMPERATURE))
        {
            if (option_.equals(TABLE_TIME))
            {
                int[] cols =  {1};  // time, value
                return cols;
            }
            else
            {
                int[] cols =  {3};  // x, y, z, value
                return cols;
            }
        }
        if (property_.equals(VELOCITY))
        {
            if (option_.equals(TABLE_TIME))
            {
                int[] cols = {1,2,3};  // time, valx, valy, valz
                return cols;
            }
            else
            {
                int[] cols = {3,4,5};  // x, y, z, valx, valy, valz
                return cols;
            }
        }
        // Volume fraction, or any other property, lands here with melt and air value columns. Any
        // option other than Table (Time), including Constant, gets the XYZ layout, as in the
        // branches above.
        if (option_.equals(TABLE_TIME))
        {
            int[] cols = {1,2};  // time, melt, air
            return cols;
        }
        else
        {
            int[] cols = {3,4};  // x, y, z, melt, air
            return cols;
        }
    }

    /** 
     * return the table header for a given property and option
     * @param property_ the property name
     * @param option_ the option name
     * @return the table header
     **/
    public String[] getTableHeader(String property_, String option_)
    {
        if (property_.equals(TEMPERATURE))
        {
            if (option_.equals(TABLE_TIME))
            {
                // The property name itself heads the value column.
                String[] hdr = {TIME, property_};
                return hdr;
            }
            else
            {
                String[] hdr = {X, Y, Z, property_};
                return hdr;
            }
        }
        if (property_.equals(VELOCITY))
        {
            if (option_.equals(TABLE_TIME))
            {
                String[] hdr = {TIME, VELO_X, VELO_Y, VELO_Z};
                return hdr;
            }
            else
            {
                String[] hdr = {X, Y, Z, VELO_X, VELO_Y, VELO_Z};
                return hdr;
            }
        }
        if (option_.equals(TABLE_TIME))
        {
            String[] hdr = {TIME, MELT, AIR};
            return hdr;
        }
        else
        {
            String[] hdr = {X, Y, Z, MELT, AIR};
            return hdr;
        }
    }

    public void execute()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void execute(Object ccmObj)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void execute(Boundary bound)
    {
        // The inlet type is set before any value, so the helpers below act on an inlet boundary.
        // Temperature, velocity and volume fraction are then applied in that order.
        Simulation sim = _simDataObj.getSimulation();
        String opt = null;
        
        // general boundary type
        bound.setBoundaryType(InletBoundary.class);
        
        // set temperature
        String s = getCurrentSimulationType();
        // Temperature is skipped in isothermal filling, matching the inactive field in
        // getActiveProperty.
        if (!s.equals("Isothermal Filling"))
            executeStaticTemperature(bound, TEMPERATURE);

        // set velocity
        executeVelocity(bound, VELOCITY);
        
        // set melt volume fraction 
        executeVolumeFraction(bound, VOLUME_FRACTION);
    }

}
