/*
 * Configures tilt casting by filling the simulation's motion with axis direction, axis origin,
 * translational velocity and rotational rate, then attaching that motion to a region. The
 * ConditionSettings overrides give the settings UI these four properties, each with a zero default
 * in the simulation's units. Constant is the only option for all of them except rotational rate,
 * which may also take a time table. execute(Object) takes a Region, gets the motion from
 * CastingInfo for the current simulation data, writes the four values through inherited helpers
 * and only then sets the region's motion specification. The other execute overloads throw.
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

public class CastTiltProcess extends ConditionSettings {

    private static final String CONDITION_NAME = "Tilt Casting";

    // Motion properties
    private static final String AXIS_DIRECTION = "Axis Direction";
    private static final String AXIS_ORIGIN = "Axis Origin";
    private static final String TRANSLATIONAL_VELOCITY = "Translational Velocity";
    private static final String ROTATIONAL_RATE = "Rotational Rate";
    private static final String VALUE = "Rotational Rate";

    // Options and table headers
    private static final String TABLE = "Table";
    private static final String TIME = "Time";
    private static final String CONSTANT = "Constant";

    private static final String ENTER_0 = "For non-porous, enter 0";
    
    /**
     * Only the name and the factory type id are set; unlike the boundary conditions, no region
     * type is given.
     */
    CastTiltProcess() {

        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.CAST_TILT_PROCESS;
    }   
    
    @Override
    public String[] getAllowableProperty() {
        String[] properties = {AXIS_DIRECTION, AXIS_ORIGIN, TRANSLATIONAL_VELOCITY, ROTATIONAL_RATE};
        return properties;
    }
    
    @Override
    public boolean[] getActiveProperty() {
        boolean[] properties = {true, true, true, true};
        return properties;
    }

    /**
     * Every default is zero: a dimensionless direction vector, an origin in coordinate units, a
     * velocity vector in velocity units and a scalar rate in rotational units.
     */
    @Override
    public Object getDefaultValue(String property) {
        Simulation sim = _simDataObj.getSimulation();
        if (property.equals(AXIS_DIRECTION)) {
            // Axis Direction
            Dimensions dims = new Dimensions();
            Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            DoubleVectorWithUnits direction = new DoubleVectorWithUnits(new DoubleVector(new double[]{0.0, 0.0, 0.0}), unitsNone);
            return direction;
        } else if (property.equals(AXIS_ORIGIN)) {
            // Axis Origin
            Units coordUnits = PropertyUnits.getCoordinateUnits(sim);
            DoubleVectorWithUnits origin = new DoubleVectorWithUnits(new DoubleVector(new double[]{0.0, 0.0, 0.0}), coordUnits);
            return origin;
        } else if (property.equals(TRANSLATIONAL_VELOCITY)) {
            //Translational Velocity
            Units veloUnits = PropertyUnits.getVelocityUnits(sim);
            DoubleVectorWithUnits velo = new DoubleVectorWithUnits(new DoubleVector(new double[]{0.0, 0.0, 0.0}), veloUnits);
            return velo;
        } else {
            // Rotational Rate
            Units rotUnits = PropertyUnits.getRotationalUnits(sim);
            DoubleWithUnits rate = new DoubleWithUnits(0, rotUnits);
            return rate; 
        }
    }
    
    @Override
    public Object[] getRange(String property){
        return null;
    }
    
    @Override
    public String[] getAllowableOptions(String property) {
        if (property.equals(AXIS_DIRECTION)) {
            String[] options = {CONSTANT};
            return options;
        } else if (property.equals(AXIS_ORIGIN)) {
            String[] options = {CONSTANT};
            return options;
        } else if (property.equals(TRANSLATIONAL_VELOCITY)) {
            String[] options = {CONSTANT};
            return options;
        } else if (property.equals(ROTATIONAL_RATE)) {
            // Rotational rate alone may come from a table, which getTableHeader lays out as time
            // against rate.
            String[] options = {CONSTANT, TABLE};
            return options;
        }
        // Unrecognised property names get null options.
        return null;
    }
    
    @Override
    public String getValueType(String property) {
        // The value type is the property name itself, e.g. "Axis Origin".
        return property;
    }
    
    @Override
    public String[] getTableHeader(String property, String option) {
        // Only rotational rate with the table option has a header, {Time, Rotational Rate}; every
        // other pair returns null.
        if (property.equals(ROTATIONAL_RATE) && (option.equals(TABLE))) {
            String[] hdr = {TIME, ROTATIONAL_RATE};
            return hdr;
        }
        return null;
    }
    
    @Override
    public void execute() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void execute(Object obj) {
        // Arguments that are not a Region are ignored.
        if (obj instanceof Region) {
            Region reg = (Region) obj;
            //Find Motion of Simulation
            Motion motion = CastingInfo.instance().getMotion(_simDataObj);

            //Axis Direction
            executeAxisDirection(motion, AXIS_DIRECTION);
            
            // Axis Origin
            executeAxisOrigin(motion, AXIS_ORIGIN);
            
            // Translational Velocity
            executeTranslationVelocity(motion, TRANSLATIONAL_VELOCITY);
            
            // Rotational Rate
            executeRotationRate(motion, ROTATIONAL_RATE);
            
            // The assignment comes last, after every motion value has been written.
            MotionSpecification motionSpec = (MotionSpecification) reg.getValues().get(MotionSpecification.class);
            motionSpec.setMotion(motion);
        }
    }

    @Override
    public void execute(Boundary bound) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
