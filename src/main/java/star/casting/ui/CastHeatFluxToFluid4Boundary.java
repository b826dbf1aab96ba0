package star.casting.ui;

import star.base.neo.DoubleVector;
import star.common.Boundary;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.Simulation;
import star.common.Units;
import star.common.WallBoundary;
import star.energy.WallThermalOption;

/**
 * Heat flux wall boundary condition for fluid regions.
 */
public class CastHeatFluxToFluid4Boundary extends ConditionSettings
{
	private final static String CONDITION_NAME = "Heat Flux To Fluid Wall Boundary";
	private final static String HEAT_FLUX = "Heat Flux";
	private final static String POROUS_A = "Porous Inertia Coefficient";
	private final static String POROUS_B = "Porous Viscous Coefficient";
	private final static String SLIP_CONDITION = "Slip Condition";
	private final static String TABLE_TIME = "Table (Time)";
	private final static String TABLE_TEMP = "Table (Temp.)";
	private final static String VECTOR = "Vector";
	private final static String NO_UNITS = "NoUnits";
	private final static String CONSTANT = "Constant";
	private final static String X = "X";
	private final static String Y = "Y";
	private final static String Z = "Z";
	private final static String TIME  = "Time";
	private final static String TABLE_XYZ = "Table (XYZ)";
	private final static String ENTER_0 = "For non-porous, enter 0";
	private final static String NO = "No";
	private final static String YES = "Yes";

	/**
	 * The contact angle constants must match the names used by the other variants.
	 */
	private static final String CONTACT_ANGLE = "Contact Angle";
	private static final String MATERIAL_DATABASE = "Material DBS";

	CastHeatFluxToFluid4Boundary()
	{
	    setRegionType("Fluid");
	    setTypeName(CONDITION_NAME);
		_typeId =  CastConditionFactory.ConditionType.HEAT_FLUX_TO_FLUID4_BOUNDARY;
	}

	/**
	 * The properties of this condition.
	 * @return String[]
	 */
	public String[] getAllowableProperty()
	{
		// The order is fixed: getActiveProperty returns its flags by position, and index 1 must
		// stay the contact angle.
		String [] properties = {HEAT_FLUX, CONTACT_ANGLE, POROUS_A, POROUS_B, SLIP_CONDITION};
		return(properties);
	}
	/**
	 * Default value of a property listed by getAllowableProperty.
	 * @param property_ String
	 * @return Object
	 */
	public Object getDefaultValue(                  // ***default value***
					String property_)
	{
		// Fetched before the property is matched, so the simulation data object must be set for
		// every property.
		Simulation sim = _simDataObj.getSimulation(); // get simulation object

		if (property_.equals(HEAT_FLUX))
		{
			Units heatFluxUnits = PropertyUnits.getHeatFluxUnits(sim);
			// The 30.0 is in the simulation's preferred heat flux units, while table values use
			// the fixed W/m^2 of getTableUnits.
			DoubleWithUnits heat = new DoubleWithUnits(30.0,  heatFluxUnits);
			return(heat);
		}
		else if (property_.equals(CONTACT_ANGLE))
		{
            Units ContactAngleUnits = PropertyUnits.getContactAngleUnits(sim, "deg");
            DoubleWithUnits contactAngle = new DoubleWithUnits(0.0, ContactAngleUnits);
            return(contactAngle);
		}
		else if (property_.equals(POROUS_A))
		{
			// An empty Dimensions gives the preferred units of a dimensionless quantity.
			Dimensions dims = new Dimensions(); // store dimensions

			Units unitsNone = sim.getUnitsManager().getPreferredUnits(
								dims.getDimensions());
			DoubleWithUnits coeffa = new DoubleWithUnits(0.0, unitsNone);
			return(coeffa);
		}
		else if (property_.equals(POROUS_B)) // porous viscous resistance
		{
			Units veloUnits = PropertyUnits.getVelocityUnits(sim);
			DoubleWithUnits coeffb = new DoubleWithUnits(0.0, veloUnits);
			return(coeffb);
		}
		else // Slip condition
		{
			// Any property not matched above also gets this zero velocity vector of three
			// components.
			Units veloUnits = PropertyUnits.getVelocityUnits(sim);
			DoubleVectorWithUnits slipCond = new DoubleVectorWithUnits(
								new DoubleVector( new double [] {0.0, 0.0, 0.0}),
								veloUnits);
			return(slipCond);
		}
	}
	/**
	 * No range is given for any property.
	 * @param property_ String
	 * @return Object[]
	 */
	public Object[] getRange(
					String property_)
	{
		return(null);
	}
    /**
     * One flag per property of getAllowableProperty, in the same order.
     * The contact angle is inactive for pure thermal simulations.
     *
     * @return boolean[]
     */
	public boolean[] getActiveProperty()
    {
        boolean variable = true;
        if (this.getCurrentSimulationType().equals("Pure Thermal"))
            variable = false;
        // Index 1 is the contact angle, so it stays in step with the property order and with the
        // check in execute.
        boolean [] properties = {true, variable, true, true, true};
        return(properties);
    }
	/**
	 * The options offered for a property.
	 * @param property_ String
	 * @return String[]
	 */
	public String[] getAllowableOptions(String property_)
	{
		if (property_.equals(HEAT_FLUX))
		{
			String[] options = {CONSTANT, TABLE_TIME, TABLE_XYZ};
			return(options);
		}
		else if (property_.equals(CONTACT_ANGLE))
		{
			String[] options = {CONSTANT, MATERIAL_DATABASE};
			return options;
		}
		else if (property_.equals(POROUS_A) || property_.equals(POROUS_B))
		{
			String[] options = {CONSTANT};
			return options;
		}
		else if (property_.equals(SLIP_CONDITION))
		{
			String[] options = {NO, YES};
			return options;
		}
		// Unknown properties get null rather than an empty array.
		return(null);
	}
    /**
     * The value type used to check the units of a property.
     * @param property_ String
     * @return String
     */
    public String getValueType(String property_)
    {
		// Apart from the inertia coefficient, the value type is the property name itself.
		if (property_.equals(HEAT_FLUX)) // heat flux units
		{
			return(HEAT_FLUX);
		}
		else if (property_.equals(POROUS_A)) // no units
		{
			return(NO_UNITS);
		}
		else if (property_.equals(POROUS_B)) // velocity units
		{
			return(POROUS_B);
		}
		else if (property_.equals(SLIP_CONDITION))
		{
			return(SLIP_CONDITION);
		}
        else if (property_.equals(CONTACT_ANGLE))
		{
			return(CONTACT_ANGLE);
		}
        return(null);
    }
	/**
	 * Units of the table columns.
	 * @param property_ String
	 * @param option_ String
	 * @return String[]
	 */
	public String[] getTableUnits(
					String property_,
					String option_)
	{
		if (property_.equals(HEAT_FLUX))
		{
			String temp[] = {"W/m^2"};
			return(temp);
		}
		return(null);
	}
	/**
	 * The table column holding the property value.
	 * @param property_ String
	 * @param option_ String
	 * @return int[]
	 */
	public int[] getAssociatedColumns(String property_, String option_)
	{
		if (property_.equals(HEAT_FLUX))
		{
			// Columns are counted from zero: {Time, value} puts the value at 1, and {X, Y, Z,
			// value} puts it at 3.
			if (option_.equals(TABLE_TIME))
			{
				int temp[] = {1};
				return(temp);
			}
			else  // TABLE_XYZ
			{
				int temp[] = {3};
				return(temp);
			}
		}
		return(null);
	}
	/**
	 * Column headers of the table for the given option.
	 * @param property_ String
	 * @param option_ String
	 * @return String[]
	 */
	public String[] getTableHeader(String property_, String option_)
	{
		// Any option other than the time table gets the XYZ header, which matches the column
		// chosen in getAssociatedColumns.
		if (option_.equals(TABLE_TIME))
		{
		    String[] hdr = {TIME, property_};
			return(hdr);
		}
		else
		{
		    String[] hdr = {X, Y, Z, property_};
			return(hdr);
		}
	}
    /**
     * To add a tool tip to a property. Otherwise no tool tip.
     * @param property_ String
     * @return String
     */
	public String getToolTip(String property_)
	{
		String msg = null;
		if (property_.equals(POROUS_A) || property_.equals(POROUS_B))
		{
			msg = ENTER_0;
		}
		return(msg);
	}
    /**
     * Not supported.
     */
    public void execute()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    /**
     * Not supported.
     * @param ccmObj Object
     */
    public void execute(Object ccmObj)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
	/**
	 * Makes the boundary a wall and applies the heat flux, slip,
	 * porous and contact angle conditions to it.
	 * Nothing is done for isothermal filling.
	 * @param bound boundary
	 */
	public void execute(Boundary bound)
	{
	    String simType = getCurrentSimulationType();
	    // Returns before the boundary type is touched, so the boundary keeps its current type.
	    if (simType.equals("Isothermal Filling"))
	        return;

	    // The wall type is set first so that the thermal option below is read from the wall's
	    // conditions.
	    bound.setBoundaryType(WallBoundary.class);
	    WallThermalOption wallThermalOpt = (WallThermalOption)
					bound.getConditions().get(
					WallThermalOption.class);
	    // The first thermal option is selected before the heat flux is applied.
	    wallThermalOpt.setSelected(0);

	    executeHeatFlux(bound, HEAT_FLUX);
	    executeSlipCondition(bound, SLIP_CONDITION);
	    executePorousCoeffAB(bound, POROUS_A, POROUS_B);

	    // Special for pure thermal
	    if (!simType.equals("Pure Thermal"))
	        executeContactAngle(bound, CONTACT_ANGLE);
	}
}
