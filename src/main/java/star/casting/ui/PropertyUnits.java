/*
 * Maps property names shown in the casting UI to fixed unit strings, and resolves Units objects
 * from a Simulation's UnitsManager. getUnits compares the name against private literals and falls
 * back to "No". The other static methods either look units up by name or set exponents on a
 * Dimensions object and ask the manager for its preferred units for that dimension. Nothing is
 * stored between calls.
 */
package star.casting.ui;

import star.common.Dimensions;
import star.common.Simulation;
import star.common.Units;
import star.common.UnitsManager;

public class PropertyUnits {  // property name and units literals, with helpers to look up units
    
    /**
     * These literals are compared with String.equals, so a property name must match one exactly,
     * including case and spacing.
     */
    private static final String   TEMPERATURE  = "Temperature";  //texts in gui for the table option
    private static final String VELOCITY  = "Velocity";
    private static final String VOLUME_FRACTION  = "Volume Fraction";
    private static final String TIME = "Time";
 
    private static final String SECONDS         = "s";
    private static final String NO              = "No";
    private static final String CELSIUS         = "C";
    private static final String METER           = "m";
    private static final String MPS             = "m/s";
    private static final String AMBIENT_TEMP    = "Ambient Temperature";
    private static final String EMISSIVITY      = "Emissivity";
    private static final String HEAT_TRANSFER   = "Heat Transfer";
    private static final String HEAT_TRANSFER_UNITS  = "W/m^2-K";
    private static final String HEAT_FLUX       = "Heat Flux";  
    private static final String HEAT_FLUX_UNITS = "W/m^2";
    private static final String NPM             = "N/m";
    private static final String VALUE           = "Value";
    private static final String RPS             = "radian/s";
    private static final String AXIS_ORIGIN    = "Axis Origin";
    private static final String AXIS_DIRECTION = "Axis Direction";
     private static final String ORIGIN = "Origin";
    private static final String ROTATIONAL_RATE= "Rotational Rate";
    private static final String SURFACE_TENSION= "Surface Tension";
    private static final String POSITION       = "Position";
    private static final String SPEED          = "Speed";
    private static final String TRANSLATIONAL_VELOCITY = "Translational Velocity";

    private static final String START_TIME     = "Start Time";
    private static final String START_TIME_STEP = "Start Time Step";
    private static final String MIN_TIME_STEP = "Mininum Time Step";
    /**
     * The names from here on match no branch of getUnits and therefore map to "No".
     */
    private static final String MAX_CFL_NUMBER = "Max. CFL Number";
    private static final String MAX_TS_CHANGE_FACTOR = "Max. Time Step Change Factor";
    private static final String SUBSET_VF_RANGE = "Subset Volume Fraction Range";
    private static final String SUBSET_MAX_CFL = "Subset Max. CFL Number";
    
    //hard-coded lookup of units by property name
    public static  String getUnits(String propertyName_) {
        // The first matching branch wins: "Speed" gives "m/s", "Value" gives "radian/s", "Ambient
        // Temperature" gives "C", and an unknown name gives "No". A null name throws
        // NullPointerException at the first equals call.
        String units = null;
        if (propertyName_.equals(TEMPERATURE)) {units = CELSIUS;}
        else if (propertyName_.equals(VELOCITY) || propertyName_.equals(TRANSLATIONAL_VELOCITY) || propertyName_.equals(SPEED)){units = MPS;}
        else if (propertyName_.equals(VOLUME_FRACTION) || propertyName_.equals(EMISSIVITY) || propertyName_.equals(AXIS_DIRECTION)) {units = NO;}
        else if (propertyName_.equals(TIME) || propertyName_.equals(START_TIME) || propertyName_.equals(START_TIME_STEP)
                 || propertyName_.equals(MIN_TIME_STEP)) {units = SECONDS;}
        else if (propertyName_.equals(AMBIENT_TEMP)) {units = CELSIUS;}
        else if (propertyName_.equals(HEAT_TRANSFER)) {units = HEAT_TRANSFER_UNITS;}
        else if (propertyName_.equals(HEAT_FLUX)) {units = HEAT_FLUX_UNITS;}
        else if (propertyName_.equals(AXIS_ORIGIN) || propertyName_.equals(ORIGIN) || propertyName_.equals(POSITION)){units = "m";}
        else if (propertyName_.equals(ROTATIONAL_RATE)|| propertyName_.equals(VALUE)) {units = RPS;}
        else if (propertyName_.equals(SURFACE_TENSION)) {units = NPM;}
        else {units = NO;}
        
        return units;
    }
  
    /**
     * Resolves time units by the fixed name "s", not by the simulation's preferred time units.
     */
    public static Units   getTimeUnits(Simulation sim) 
    {
        Dimensions dims = new Dimensions();

        dims.setTime(0);

        return sim.getUnitsManager().getUnits("s");
    }

    public static Units   getTemperatureUnits(Simulation sim, String units) 
    {
        Dimensions dims = new Dimensions();

        dims.setTemperature(1);

        UnitsManager unitsMgr = sim.getUnitsManager();

        // With no name given, falls back to the preferred units for a temperature exponent of 1;
        // otherwise the named units, such as "C", are looked up.
        if (units == null)
        {
            return unitsMgr.getPreferredUnits(dims.getDimensions());
        }
        else
        {
            return unitsMgr.getUnits(units);
        }
    }

    public static Units   getVelocityUnits(Simulation sim) 
    {
        Dimensions dims = new Dimensions();

        // Velocity exponent 1, so the manager returns its preferred speed units.
        dims.setVelocity(1);

        return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
    }

    public static Units   getPressureUnits(Simulation sim) 
    {
        Dimensions dims = new Dimensions();

        dims.setPressure(1);

        return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
    }

    public static Units   getPressureUnits(Simulation sim, String unitStr) 
    {
        Dimensions dims = new Dimensions();

        dims.setPressure(1);

        UnitsManager units = sim.getUnitsManager();

        // Unlike the one-argument overload, this resolves purely by the given unit name.
        return units.getUnits(unitStr);
    }

    public static Units   getMassFlowUnits(Simulation sim) 
    {
        Dimensions dims = new Dimensions();

        // Mass to the power 1 and time to -1, a mass flow rate.
        dims.setMass(1);
        dims.setTime(-1);

        return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
    }
  
    public static Units   getDimensionlessUnits(Simulation sim)
    {
        // A Dimensions with no exponents set describes a dimensionless quantity.
        Dimensions dims = new Dimensions();
        return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
    }
    
    public static Units   getHeatFluxUnits(Simulation sim)
    {   
        Dimensions dims = new Dimensions();
        // Power per area, the dimension of the "W/m^2" string that getUnits gives Heat Flux.
        dims.setPower(1);
        dims.setLength(-2);
        return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
    }

    public static Units   getHtcUnits(Simulation sim)
    {   
        Dimensions dims = new Dimensions();
        dims.setPower(1);
        dims.setLength(-2);
        // Power per area per temperature, matching "W/m^2-K" in getUnits.
        dims.setTemperature(-1);
        return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
    }

    public static Units   getViscousResistUnits(Simulation sim)
    {
        Dimensions dims = new Dimensions();
        // Mass per volume per time.
        dims.setMass(1);
        dims.setVolume(-1);
        dims.setTime(-1);
        return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
    }

    public static Units   getSurfaceTensionUnits(Simulation sim)
    {
        Dimensions dims = new Dimensions();
        // Force per length, the dimension of "N/m" used for Surface Tension.
        dims.setForce(1);
        dims.setLength(-1);
        return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
    }

    public static Units   getSdasUnits(Simulation sim)
    {
        Dimensions dims = new Dimensions();
        // A single length exponent.
        dims.setLength(1);
        return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
    }

    public static Units   getContactAngleUnits(Simulation sim, String units)
    {
        Dimensions dims = new Dimensions();
        dims.setAngle(1);
        UnitsManager unitsMgr = sim.getUnitsManager();
        // Same null-or-name pattern as getTemperatureUnits, with an angle exponent of 1.
        if (units == null)
        {
            return unitsMgr.getPreferredUnits(dims.getDimensions());
        }
        else
        {
            return unitsMgr.getUnits(units);
        }
        
    }
    
    public static Units    getCoordinateUnits(Simulation sim) {
      Dimensions dims = new Dimensions();
      dims.setLength(1);
      UnitsManager unitsManager = sim.getUnitsManager();
      Units units = unitsManager.getPreferredUnits(dims.getDimensions());
      
      return units;
    }
    
    public static Units    getRotationalUnits(Simulation sim) {
      Dimensions dims = new Dimensions();
      // Angular velocity exponent 1, the dimension of "radian/s" in getUnits.
      dims.setAngularVelocity(1);
      UnitsManager unitsManager = sim.getUnitsManager();
      Units units = unitsManager.getPreferredUnits(dims.getDimensions());
      
      return units;
    }    

   //preferred units of a dimensionless quantity, as text
    public static String getPreferredUnits(Simulation sim) {
      Dimensions dims = new Dimensions();
      UnitsManager unitsManager = sim.getUnitsManager();
      Units units = unitsManager.getPreferredUnits(dims.getDimensions());
      // Returns the text form of the dimensionless preferred units, as produced by Units.toString.
      return units.toString();
    }
  
  
}
