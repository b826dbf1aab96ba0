/*
 * Filters condition types by category. setConditionType switches a whole category of factory
 * condition types on or off by adding or removing their ordinals in a shared set. find resolves a
 * condition name through the factory singleton and checks whether its ordinal is in that set. The
 * set starts empty, so find returns false until some category has been switched on. Calls
 * accumulate: switching off a category removes only that category's members and leaves the others
 * enabled.
 */
package star.casting.ui;

import java.util.HashSet;
import java.util.Iterator;

public class CastingFilter {

    /**
     * Holds ordinals of CastConditionFactory.ConditionType, not of this class's own ConditionType.
     * A member is present only while its category is switched on. Because it is a set, switching a
     * category on twice stores each ordinal once.
     */
    HashSet<Integer> _conditionMap = null;

    /**
     * Categories a caller can switch on or off as a group; each maps to one fixed array of factory
     * condition types in setConditionType.
     */
    public static enum ConditionType { REGION, BOUNDARY, INTERFACE, PROCESS, MODEL, SOLVER, STOPPING_CRITERIA };
    /**
     * Cached once because values() builds a fresh array on every call; ordinalToEnum indexes into
     * it.
     */
    private static ConditionType[] VALUES = ConditionType.values();

    CastingFilter()
    {
        // Starts empty with initial capacity 40, so nothing passes the filter until
        // setConditionType is called with on_ true.
        _conditionMap = new HashSet<Integer>(40);
    }

    public void setConditionType(ConditionType type_, boolean on_)
    {
    	// Set below to the array for the chosen category; the loop then walks it.
    	CastConditionFactory.ConditionType[] conditions = null;

        CastConditionFactory.ConditionType[] regionType =
                {CastConditionFactory.ConditionType.FLUID_REGION,
                 CastConditionFactory.ConditionType.FLUID_REGION_ISOTHERMAL, 
                 CastConditionFactory.ConditionType.SOLID_REGION};

        // Covers every wall, adiabatic wall, heat flux, fixed temperature, symmetry, outlet and
        // inlet variant. No member appears in more than one category array, so switching one
        // category never touches another's entries.
        CastConditionFactory.ConditionType[] boundaryType =
                {CastConditionFactory.ConditionType.FLUID_WALL1_BOUNDARY,
                 CastConditionFactory.ConditionType.FLUID_WALL2_BOUNDARY,
                 CastConditionFactory.ConditionType.FLUID_WALL3_BOUNDARY,
                 CastConditionFactory.ConditionType.FLUID_WALL4_BOUNDARY,
                 CastConditionFactory.ConditionType.FLUID_WALL5_BOUNDARY,
                 CastConditionFactory.ConditionType.FLUID_WALL6_BOUNDARY,
                 CastConditionFactory.ConditionType.SOLID_WALL_BOUNDARY,
                 CastConditionFactory.ConditionType.ADIABIATIC_FLUID_WALL1_BOUNDARY,
                 CastConditionFactory.ConditionType.ADIABIATIC_FLUID_WALL5_BOUNDARY,
                 CastConditionFactory.ConditionType.ADIABIATIC_FLUID_WALL6_BOUNDARY,
                 CastConditionFactory.ConditionType.ADIABIATIC_FLUID_WALL2_BOUNDARY,
                 CastConditionFactory.ConditionType.ADIABIATIC_FLUID_WALL3_BOUNDARY,
                 CastConditionFactory.ConditionType.ADIABIATIC_FLUID_WALL4_BOUNDARY,
                 CastConditionFactory.ConditionType.ADIABIATIC_SOLID_WALL_BOUNDARY,
                 CastConditionFactory.ConditionType.HEAT_FLUX_TO_FLUID1_BOUNDARY,
                 CastConditionFactory.ConditionType.HEAT_FLUX_TO_FLUID2_BOUNDARY,
                 CastConditionFactory.ConditionType.HEAT_FLUX_TO_FLUID3_BOUNDARY,
                 CastConditionFactory.ConditionType.HEAT_FLUX_TO_FLUID4_BOUNDARY,
                 CastConditionFactory.ConditionType.HEAT_FLUX_TO_FLUID5_BOUNDARY,
                 CastConditionFactory.ConditionType.HEAT_FLUX_TO_FLUID6_BOUNDARY,
                 CastConditionFactory.ConditionType.HEAT_FLUX_TO_SOLID_BOUNDARY,
                 CastConditionFactory.ConditionType.SYMMETRY_BOUNDARY,
                 CastConditionFactory.ConditionType.PRESSURE_OUTLET_BOUNDARY,
                 CastConditionFactory.ConditionType.PRESSURE_OUTLET2_BOUNDARY,
                 CastConditionFactory.ConditionType.PRESSURE_OUTLET3_BOUNDARY,
                 CastConditionFactory.ConditionType.MASS_FLOW_INLET_BOUNDARY,
                 CastConditionFactory.ConditionType.MASS_FLOW_INLET2_BOUNDARY,
                 CastConditionFactory.ConditionType.MASS_FLOW_INLET3_BOUNDARY,
                 CastConditionFactory.ConditionType.FIXED_TEMPERATURE_FLUID1_BOUNDARY, 
                 CastConditionFactory.ConditionType.FIXED_TEMPERATURE_FLUID2_BOUNDARY, 
                 CastConditionFactory.ConditionType.FIXED_TEMPERATURE_FLUID3_BOUNDARY, 
                 CastConditionFactory.ConditionType.FIXED_TEMPERATURE_FLUID4_BOUNDARY, 
                 CastConditionFactory.ConditionType.FIXED_TEMPERATURE_FLUID5_BOUNDARY,
                 CastConditionFactory.ConditionType.FIXED_TEMPERATURE_FLUID6_BOUNDARY, 
                 CastConditionFactory.ConditionType.FIXED_TEMPERATURE_SOLID_BOUNDARY, 
                 CastConditionFactory.ConditionType.VELOCITY_INLET_BOUNDARY, 
                 CastConditionFactory.ConditionType.VELOCITY_INLET2_BOUNDARY, 
                 CastConditionFactory.ConditionType.VELOCITY_INLET3_BOUNDARY};


        CastConditionFactory.ConditionType[] interfaceType =
                {CastConditionFactory.ConditionType.FLUID_SOLID_INTERFACE,
                 CastConditionFactory.ConditionType.FLUID_SOLID2_INTERFACE,
                 CastConditionFactory.ConditionType.FLUID_SOLID3_INTERFACE,
                 CastConditionFactory.ConditionType.SOLID_SOLID_INTERFACE, 
                 CastConditionFactory.ConditionType.FLOW_THROUGH_INTERFACE};

        
        CastConditionFactory.ConditionType[] processType =
                {CastConditionFactory.ConditionType.CAST_BRIDGMAN_PROCESS,
                 CastConditionFactory.ConditionType.CAST_TILT_PROCESS,
                 CastConditionFactory.ConditionType.CAST_CENTRIFUGAL_PROCESS,
                 CastConditionFactory.ConditionType.CAST_HPDC_PROCESS};

        
        CastConditionFactory.ConditionType[] modelType =
                {CastConditionFactory.ConditionType.MELTING_SOLIDIFY_MODEL,
                 CastConditionFactory.ConditionType.MUSHY_ZONE_MODEL,
                 CastConditionFactory.ConditionType.SLURRY_VISCOSITY_MODEL, 
                 CastConditionFactory.ConditionType.LIQUID_RESIDENCE_TIME_MODEL, 
                 CastConditionFactory.ConditionType.MACRO_POROSITY_MODEL, 
                 CastConditionFactory.ConditionType.SURFACE_TENSION_MODEL, 
                 CastConditionFactory.ConditionType.CONTACT_TIME_MODEL};


        CastConditionFactory.ConditionType[] solverType =
                {CastConditionFactory.ConditionType.SOLVER_CONDITION};

        
        CastConditionFactory.ConditionType[] stoppingCriteriaType =
                {CastConditionFactory.ConditionType.STOP_CONDITION};


        CastConditionFactory.ConditionType[] probeType =
                {CastConditionFactory.ConditionType.POINT_CONDITION,
                 CastConditionFactory.ConditionType.LINE_CONDITION};

    	// pick the conditions belonging to the given type
    	if (type_ == ConditionType.REGION)
    		conditions = regionType;
        else if (type_ == ConditionType.BOUNDARY)
    		conditions = boundaryType;
        else if (type_ == ConditionType.INTERFACE)
        	conditions = interfaceType;
        else if (type_ == ConditionType.PROCESS)
        	conditions = processType;
        else if (type_ == ConditionType.MODEL)
        	conditions = modelType;
        else if (type_ == ConditionType.SOLVER)
        	conditions = solverType;
        else if (type_ == ConditionType.STOPPING_CRITERIA)
        	conditions = stoppingCriteriaType;

        // With on_ true each ordinal is added, and an ordinal already present is left as is. With
        // on_ false each is removed, and removing an ordinal that was never added does nothing.
        for (int i = 0; i < conditions.length; i++)
    	{
    		// The ordinal is the enum's position in CastConditionFactory.ConditionType, so the
    		// stored values depend on that enum's declaration order.
    		int val = conditions[i].ordinal();
    		// add or remove
            if (on_)
            	_conditionMap.add(val);
            else
            	_conditionMap.remove(val);
    	}
    }
    /**
     * Returns true only when the name maps to a factory condition type and that type's category is
     * currently switched on. For example, after setConditionType(BOUNDARY, true), a name that
     * resolves to VELOCITY_INLET_BOUNDARY gives true, while a name that resolves to
     * SOLVER_CONDITION gives false.
     */
    public boolean find(String conditionType_)
    {
    	boolean found = false;
    	
    	CastConditionFactory factory =CastConditionFactory.instance();

    	// find enumeration for each string
    	CastConditionFactory.ConditionType find = factory.find (conditionType_);
		// A name the factory cannot resolve yields null and so counts as not found rather than
		// throwing.
		if (find != null)
		{
			// get ordinal and see if it is in the map
			Integer conditionType = find.ordinal();
			// The boxed Integer matches the boxed ordinals stored by setConditionType, so contains
			// compares values, not identity.
			found = _conditionMap.contains (conditionType);
		}
        return found;
    }
    public void debug()
    {
    	CastConditionFactory factory =CastConditionFactory.instance();

    	// look up the enum of each enabled condition
        Iterator<Integer> iterator = _conditionMap.iterator();
        // Walks the enabled ordinals and maps each back to its factory enum.
        while (iterator.hasNext()) 
        {
            Integer next = iterator.next();
            CastConditionFactory.ConditionType conditionType =
                factory.ordinalToEnum (next);
        }
        
    }
    /** 
     * convert ordinal value to enumeration
     * @param ordinal_ integer property
     * @return enumeration
     **/
    public ConditionType ordinalToEnum(int ordinal_)
    {
        // Indexes this class's own category enum, not the factory's condition enum. An ordinal
        // outside 0 to 6 throws ArrayIndexOutOfBoundsException.
        return VALUES[ordinal_];
    }

}
