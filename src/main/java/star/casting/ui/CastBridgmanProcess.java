/*
 * Describes a Bridgman casting condition with one property, a translational velocity, whose only
 * option is a constant value. The default is a zero vector in the simulation's velocity units.
 * execute(Object) takes a Region, fills the shared casting Motion from the stored velocity and
 * attaches that motion to the region's motion specification. The no-argument and Boundary
 * overloads throw. _simDataObj must be set before getDefaultValue or execute(Object) runs, since
 * both read it.
 */
package star.casting.ui;

import star.base.neo.DoubleVector;
import star.common.Boundary;
import star.common.DoubleVectorWithUnits;
import star.common.Region;
import star.common.Simulation;
import star.common.Units;
import star.motion.Motion;
import star.motion.MotionSpecification;

public class CastBridgmanProcess extends ConditionSettings {
	private static final String CONDITION_NAME = "Bridgman Casting";	

	private static final String TRANSLATIONAL_VELOCITY = "Translational Velocity";	

	private static final String CONSTANT = "Constant";	

	private static final String ENTER_0 = "For non-porous, enter 0";

	/**
	 * Lists the property rows in the same order as getAllowableProperty.
	 */
	enum propertyRows {
		TRANSLATIONAL_VELOCITY
	}


	/**
	 * Constructor
	 */
	CastBridgmanProcess() {
		this.setTypeName(CONDITION_NAME);
		this._typeId = CastConditionFactory.ConditionType.CAST_BRIDGMAN_PROCESS;
	}

	@Override
	public String [] getAllowableProperty() {
		String[] properties = {TRANSLATIONAL_VELOCITY};
		return properties;
	}
	
	@Override
	public boolean [] getActiveProperty() {
		boolean[] properties = {true};
		return properties;
	}

	@Override
	public Object getDefaultValue(String property_) {
		Simulation sim = this._simDataObj.getSimulation();	

		// Any property name other than Translational Velocity gets null.
		if (property_.equals(TRANSLATIONAL_VELOCITY)) {
			Units veloUnits = PropertyUnits.getVelocityUnits(sim);

			DoubleVectorWithUnits velo = new DoubleVectorWithUnits(new DoubleVector(new double[]{0.0,0.0,0.0}), veloUnits);
			return velo;
		}

		return null;
	}

	@Override
	public Object[] getRange(String property_) {
		return null;
	}

	@Override
	public String[] getAllowableOptions(String property_) {
		String[] options = {CONSTANT};
		return options;
	}

	@Override
	public String getValueType(String property_) {
		// The property name itself is returned as its value type.
		return property_;
	}

	@Override
	public String[] getTableHeader(String property_, String option_) {
		return null;
	}

	@Override
	public void execute() {
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	/**
	 * Applies the translational motion to the given region
	 */
	@Override
	public void execute(Object obj_) {
		// Arguments that are not a Region are ignored.
		if (obj_ instanceof Region) {
			Region reg = (Region) obj_;
			// The Motion comes from the CastingInfo singleton for this simulation and has the
			// velocity written into it before it is assigned to the region.
			Motion motion = CastingInfo.instance().getMotion(this._simDataObj);
			executeTranslationVelocity(motion, TRANSLATIONAL_VELOCITY);
			
			MotionSpecification motionSpec = (MotionSpecification) reg.getValues().get(MotionSpecification.class);
			motionSpec.setMotion(motion);
		}	
	}

	@Override
	public void execute(Boundary bound) {
		throw new UnsupportedOperationException("Not supported yet.");  
	}

}
