/*
 * Describes a high pressure die casting condition as five named properties, each with a default
 * value, allowed options and, for piston speed, a two-column table of time or position against
 * speed. Callers read getAllowableProperty and getActiveProperty as parallel arrays, then ask for
 * options, headers, units and associated columns by property name and option string. The execute
 * overloads apply the condition: a region, or a boundary's region, gets the motion CastingInfo
 * returns for the same simulation data object, and a boundary also runs gas treatment and then
 * piston speed setup.
 */
package star.casting.ui;

import star.common.Boundary;
import star.common.DoubleWithUnits;
import star.common.Region;
import star.common.Simulation;
import star.common.Units;
import star.motion.Motion;
import star.motion.MotionSpecification;

public class CastHighPressureDieProcess extends ConditionSettings {

    private static final String CONDITION_NAME        = "High Pressure Die Casting";
    public static final String  GAS_TREATMENT         = "Gas Treatment";
    public static final String  PISTON_DIRECTION      = "Piston Direction";
    private static final String HOLDING_PRESSURE      = "Holding Pressure";
    private static final String SWITCHING_PRESSURE    = "Switching Pressure";
    public static final String  PISTON_SPEED          = "Piston Speed";
    private static final String CONSTANT              = "Constant";
    private static final String TABLE                 = "Table";
    private static final String TABLE_TIME            = "Table (Time)";
    private static final String TABLE_DIST            = "Table (Position)";
    private static final String TIME                  = "Time";
    private static final String POSITION              = "Position";
    private static final String NORMAL                = "Normal";
    private static final String SIMPLE                = "Simple";
    private static final String VALUE                 = "Speed";
    private static final String XAXIS                 = "X-axis";
    private static final String YAXIS                 = "Y-axis";
    private static final String ZAXIS                 = "Z-axis";
    private static final String NO                    = "No";
    private static final String MPS                   = "m/s";

    CastHighPressureDieProcess() {
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.CAST_HPDC_PROCESS;
    }

    @Override
    public String[] getAllowableProperty() {
        // Order matters because getActiveProperty is matched to this array index by index, so
        // adding or moving a property means editing both arrays.
        String[] properties = new String[]{GAS_TREATMENT,
                                           HOLDING_PRESSURE,
                                           SWITCHING_PRESSURE,
                                           PISTON_DIRECTION,
                                           PISTON_SPEED};
        return properties;
    }

    @Override
    public boolean[] getActiveProperty() {
        
        // All five properties are reported active, each entry lining up with the same index in
        // getAllowableProperty.
        boolean[] properties = new boolean[]{true,
                                             true,
                                             true,
                                             true,
                                             true};
        return properties;
    }
    
    @Override
    public Object getDefaultValue(String property_) {
        
        Simulation sim = _simDataObj.getSimulation();
        if(property_.equals(HOLDING_PRESSURE) ||
           property_.equals(SWITCHING_PRESSURE))
        {
            Units unit = PropertyUnits.getPressureUnits(sim, "bar");
            // Holding pressure defaults to 10 bar and switching pressure to 1000 bar, in whatever
            // pressure units PropertyUnits resolves for bar in this simulation.
            double d = property_.equals(HOLDING_PRESSURE) ? 10.0 : 1000.0;
            DoubleWithUnits dwu = new DoubleWithUnits(d, unit);
            return dwu;
        }
        else
        {
            // Gas treatment, piston direction and piston speed, and also any unknown name, fall
            // back to a dimensionless zero.
            Units unit = PropertyUnits.getDimensionlessUnits(sim);
            DoubleWithUnits dwu = new DoubleWithUnits(0.0, unit);
            return dwu;
        }
    }

    @Override
    public Object[] getRange(String property_) {
        return null;
    }

    @Override
    public String[] getAllowableOptions(String property_) {
        if (property_.equals(HOLDING_PRESSURE) ||
            property_.equals(SWITCHING_PRESSURE))
        {
            String[] options = new String[]{CONSTANT};
            return options;
        }
        else if (property_.equals(PISTON_SPEED)) {
            String[] options = new String[] {TABLE_TIME,
                                             TABLE_DIST};
            return options;
        }
        else if (property_.equals(PISTON_DIRECTION)) {
            String[] options = new String[] {XAXIS,
                                             YAXIS,
                                             ZAXIS};
            return options;
        }
        else if (property_.equals(GAS_TREATMENT))
        {
            String[] options = new String[] {NORMAL,
                                             SIMPLE};
            return options;
        }

        // A property name not matched above gets null rather than an empty array.
        return null;
    }
    
    @Override
    public String getValueType(String property_) {
          // The value type is the property name itself, so callers key on the same constants.
          return property_;
    }

    @Override
    public String[] getTableUnits(String property_, String option_) {
        // Piston speed reports m/s for any option, and every other property reports the NO
        // constant.
        if (property_.equals(PISTON_SPEED)) {
            String[] hdr = new String[]{MPS};
            return hdr;
        }
        else {
            String[] hdr = new String[]{NO};
            return hdr;
        }
    }

    @Override
    public int[] getAssociatedColumns(String property_, String option_) {
        
        // contains(TABLE) matches both Table (Time) and Table (Position), so either table option
        // marks column 1, which is the Speed column in getTableHeader.
        if (property_.equals(PISTON_SPEED) &&
            option_.contains(TABLE))
        {
            int[] cols = new int[]{1};
            return cols;
        }
        return null;
    }
    
    @Override
    public String[] getTableHeader(String property_, String option_) {
        if (property_.equals(PISTON_SPEED)) {
            // Option strings must equal the constants exactly; a piston speed option other than
            // the two tables falls through to null.
            if (option_.equals(TABLE_TIME)) {
                String[] hdr = new String[]{TIME,VALUE};
                return hdr;
            }
            else if (option_.equals(TABLE_DIST)) {
                String[] hdr = new String[]{POSITION,VALUE};
                return hdr;
            }
        }
        return null;
    }
    
    @Override
    public void execute() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void execute(Object obj_) {

        // Objects that are not a Region are ignored with no effect.
        if (obj_ instanceof Region) {
            
            Region reg = (Region)obj_;
            Motion motion = CastingInfo.instance().getMotion(_simDataObj);
            // The motion specification is looked up by class in the region's value map and then
            // given the shared casting motion.
            MotionSpecification motionSpec = (MotionSpecification) reg.getValues().get(MotionSpecification.class);
            motionSpec.setMotion(motion);
        }
    }

    @Override
    public void execute(Boundary bound) {

        Motion motion = CastingInfo.instance().getMotion(_simDataObj);
        // Same motion assignment as the Region overload, applied to the boundary's owning region
        // before the gas treatment and piston speed steps.
        MotionSpecification motionSpec = (MotionSpecification) bound.getRegion().getValues().get(MotionSpecification.class);
        motionSpec.setMotion(motion);
        executeGasTreatment(bound, GAS_TREATMENT);
        // Runs last, after the motion is set, and receives the two pressure names followed by the
        // speed and direction names.
        executePistonSpeed(bound, HOLDING_PRESSURE, SWITCHING_PRESSURE, PISTON_SPEED, PISTON_DIRECTION);
    }
}
