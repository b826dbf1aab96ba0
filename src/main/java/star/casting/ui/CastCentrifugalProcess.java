/*
 * Describes a centrifugal casting condition with three properties: axis direction, axis origin and
 * rotational rate. The axis values accept only a constant vector. The rate may be a constant or
 * come from a Time/Rotational Rate table, with the rate in column 1. execute(Object) takes a
 * Region, writes the three stored values into the shared casting Motion through inherited helpers,
 * then assigns that motion to the region's motion specification. _simDataObj must be set before
 * defaults are requested or execute(Object) runs.
 */
package star.casting.ui;

import star.base.neo.DoubleVector;
import star.common.Boundary;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.Region;
import star.common.Simulation;
import star.common.Units;
import star.motion.Motion;
import star.motion.MotionSpecification;

public class CastCentrifugalProcess extends ConditionSettings { 

	private static final String CONDITION_NAME = "Centrifugal Casting";	

	private static final String AXIS_DIRECTION = "Axis Direction";

	private static final String AXIS_ORIGIN = "Axis Origin";
	private static final String ROTATIONAL_RATE = "Rotational Rate";

	private static final String CONSTANT = "Constant";
	private static final String TABLE = "Table";

	private static final String ENTER_0 = "For non-porous, enter 0";

	private static final String TIME = "Time";

	private static final String VALUE = "Rotational Rate";


	/**
	 * Rows in the same order as getAllowableProperty: direction, origin, rate.
	 */
	enum propertyRows {
		AXIS_DIRECTION,
		AXIS_ORIGIN,
		ROTATIONAL_RATE
	}


	/**
	 * Constructor
	 */
	CastCentrifugalProcess() {
		this.setTypeName(CONDITION_NAME);
		this._typeId = CastConditionFactory.ConditionType.CAST_CENTRIFUGAL_PROCESS;
	}

	@Override
	public String [] getAllowableProperty() {
		String[] properties = {AXIS_DIRECTION, AXIS_ORIGIN, ROTATIONAL_RATE};
		return properties;
	}
	
	@Override
	public boolean [] getActiveProperty() {
		boolean[] properties = {true, true, true};
		return properties;
	}
	
	@Override
	public Object getDefaultValue(String property_) {	
		Simulation sim = this._simDataObj.getSimulation();	

		// The direction defaults to a zero vector in the preferred units for a default Dimensions
		// object. The origin defaults to a zero vector in coordinate units.
		if (property_.equals(AXIS_DIRECTION)) {	
			Dimensions dims = new Dimensions();
			Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
			
			DoubleVectorWithUnits direction = new DoubleVectorWithUnits(new DoubleVector(new double[]{0.0,0.0,0.0}), unitsNone);
			return direction;

		} else if (property_.equals(AXIS_ORIGIN)) {
			Units coordUnits = PropertyUnits.getCoordinateUnits(sim);

			DoubleVectorWithUnits origin = new DoubleVectorWithUnits(new DoubleVector(new double[]{0.0,0.0,0.0}), coordUnits);
			return origin;

		} 

		// Any other name, including an unknown one, falls through to a zero rate in rotational
		// units.
		Units rotUnits = PropertyUnits.getRotationalUnits(sim);

		DoubleWithUnits rate = new DoubleWithUnits(0.0, rotUnits);
		return rate;
	}

	@Override
	public Object[] getRange(String property_) {
		return null;
	}

	@Override
	public String[] getAllowableOptions(String property_) {
		// The rate accepts a constant or a table, the axis properties accept only a constant, and
		// unknown names get null.
		if (property_.equals(ROTATIONAL_RATE)) {
			String[] options = {CONSTANT, TABLE};
			return options;

		} else if (property_.equals(AXIS_DIRECTION) || property_.equals(AXIS_ORIGIN)) {
			String[] options = {CONSTANT};
			return options;
		}
		return null;
	}

	@Override
	public String getValueType(String property_) {
		// Both branches return the property name, so every property's value type is its own name.
		if (property_.equals(ROTATIONAL_RATE)) {
			return property_;
		}

		return property_;
	}

	@Override
	public String[] getTableHeader(String property_, String option_) {
		// Only the rate with the table option has a header. For example, ("Rotational Rate",
		// "Table") gives {Time, Rotational Rate}, while ("Rotational Rate", "Constant") gives
		// null.
		if(property_.equals(ROTATIONAL_RATE) && option_.equals(TABLE)) {
			String[] hdr = {TIME, VALUE};
			return hdr;
		} 

		return null;
	}

	@Override
	public int[] getAssociatedColumns(String property_, String option_) {
		// Column 1 is the Rotational Rate column of that header, with Time at column 0. Other
		// combinations get null.
		if(property_.equals(ROTATIONAL_RATE) && option_.equals(TABLE)) {
			int[] cols = {1};
			return cols;
		}
		return null;
	}

	@Override
	public void execute() {
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	/**
	 *  Applies the rotational motion to the given region
	 */
	@Override
	public void execute(Object obj_) {
		// Arguments that are not a Region are ignored.
		if (obj_ instanceof Region) {
			Region reg = (Region) obj_;

			Motion motion = CastingInfo.instance().getMotion(this._simDataObj);
			// Direction, origin and rate are all written to the same Motion before it is handed to
			// the region.
			executeAxisDirection(motion, AXIS_DIRECTION);
			executeAxisOrigin(motion, AXIS_ORIGIN);
			executeRotationRate(motion, ROTATIONAL_RATE);
			
			MotionSpecification motionSpec = (MotionSpecification) reg.getValues().get(MotionSpecification.class);
			motionSpec.setMotion(motion);
		}	
	}

	@Override  
	public void execute(Boundary bound) {
		throw new UnsupportedOperationException("Not supported yet.");  
	}

}
