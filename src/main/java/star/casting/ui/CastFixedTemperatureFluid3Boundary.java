/*
 * Provides a third fluid wall condition that shares the property rows and defaults of the other
 * two variants but always flags the temperature row as inactive. Option, value-type and tooltip
 * lookups are keyed by property name, and getTableHeader returns null for everything. Applying the
 * condition does not depend on the simulation type: the boundary is always made a wall, and then
 * slip, porous coefficients and contact angle are applied. No thermal option or temperature is set
 * on the boundary.
 */
package star.casting.ui;

import star.base.neo.DoubleVector;
import star.common.Boundary;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.Simulation;
import star.common.Units;
import star.common.WallBoundary;

public class CastFixedTemperatureFluid3Boundary extends ConditionSettings {

    private static final String ANGLE = "Angle";
    /**
     * Shared display name with the Fluid1 and Fluid2 variants; the FLUID3 type id set in the
     * constructor tells them apart.
     */
    private static final String CONDITION_NAME = "Fixed Temperature Fluid Wall Boundary";
    private static final String CONSTANT = "Constant";
    private static final String CONTACT_ANGLE = "Contact Angle";
    private static final String MATERIAL_DATABASE = "Material DBS";
    private static final String NO = "No";
    private static final String NO_UNITS = "NoUnits";
    private static final String POROUS_A = "Porous Inertia Coefficient";
    private static final String POROUS_B = "Porous Viscous Coefficient";

    private static final String SLIP_CONDITION = "Slip Condition";
    private static final String TABLE_TIME = "Table (Time)";
    private static final String TABLE_XYZ = "Table (XYZ)";
    private static final String TIME = "Time";
    private static final String X = "X";
    private static final String Y = "Y";
    private static final String YES = "Yes";
    private static final String Z = "Z";
    /**
     * Tooltip used for both porous coefficients, whose defaults are zero.
     */
    private static final String ENTER_0 = "For non-porous, enter 0";
    private static final String TEMPERATURE = "Temperature";
    private static final String CELSIUS = "C";
    
    

    /**
     * Sets fluid as the region type, then the condition name and its factory type id.
     */
    CastFixedTemperatureFluid3Boundary() {
        super();
        setRegionType("Fluid");
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.FIXED_TEMPERATURE_FLUID3_BOUNDARY;
    }

    /**
     * Declared in the same order as getAllowableProperty and the flags in getActiveProperty.
     */
    enum propertyRows{
        TEMPERATURE,
        CONTACT_ANGLE,
        POROUS_A,
        POROUS_B,
        SLIP_CONDITION
    }

    @Override
    public String[] getAllowableProperty() {
        String[] properties = {TEMPERATURE,
            CONTACT_ANGLE,
            POROUS_A,
            POROUS_B,
            SLIP_CONDITION};
        return properties;
    }

    @Override
    public Object getDefaultValue(String property_) {
        Simulation sim = _simDataObj.getSimulation();
        // A temperature default of 27 in Celsius units is still supplied, even though the row is
        // inactive.
        if (property_.equals(TEMPERATURE)){
            final Units tempUnits = PropertyUnits.getTemperatureUnits(sim,CELSIUS);
            DoubleWithUnits tempField = new DoubleWithUnits(27, tempUnits);
            return tempField;
        }
        else if (property_.equals(CONTACT_ANGLE)){
            final Units contactAngleUnits = PropertyUnits.getContactAngleUnits(sim, "deg");
            DoubleWithUnits contactAngle = new DoubleWithUnits(0, contactAngleUnits);
            return contactAngle;
        }
        else if (property_.equals(POROUS_A)){
            // An unset Dimensions yields the preferred dimensionless unit for the inertia
            // coefficient.
            final Dimensions dims = new Dimensions();
            final Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            DoubleWithUnits coeffa = new DoubleWithUnits(0, unitsNone);
            return coeffa;
        }
        else if (property_.equals(POROUS_B)){
            final Units veloUnits = PropertyUnits.getVelocityUnits(sim);
            DoubleWithUnits coeffb = new DoubleWithUnits(0, veloUnits);
            return coeffb;
        }
        else{
            final Units veloUnits = PropertyUnits.getVelocityUnits(sim);
            DoubleVectorWithUnits slipCond = new DoubleVectorWithUnits(new DoubleVector(new double[] {0,0,0}), veloUnits);
            return slipCond;
        }
    }

    @Override
    public Object[] getRange(String property_) {
        return null;
    }

    @Override
    public boolean[] getActiveProperty() {
        // The temperature flag at index 0 is always false here, whatever the simulation type; the
        // other four rows are always true.
        boolean variable = false;
        boolean[] properties = {variable,true,true,true,true};
        return properties;
    }

    @Override
    public String[] getAllowableOptions(String property_) {
        if (property_.equals(POROUS_A) || property_.equals(POROUS_B)) {
            String [] options = {CONSTANT};
            return options;
        }
        // Every name not matched by the checks above, slip condition included, gets the No/Yes
        // choice.
        if (property_.equals(CONTACT_ANGLE)) {
            String [] options = {CONSTANT,MATERIAL_DATABASE};
            return options;
        }
        else {
            String [] options = {NO,YES};
            return options;
        } 
        
    }

    @Override
    public String getValueType(String property_) {
        if (property_.equals(POROUS_A)){
            return NO_UNITS;
        }
        else if (property_.equals(POROUS_B)){
            return POROUS_B;
        }
        else if (property_.equals(SLIP_CONDITION)){
            return SLIP_CONDITION;
        }
        else if (property_.equals(CONTACT_ANGLE)){
            return ANGLE;
        }
        // Temperature and unknown names fall through to null.
        return null;
    }
    
    @Override
    public String[] getTableHeader(String property_, String option_) {
        // No property has a table header in this variant.
        return null;
    }

    @Override
    public String getToolTip(String property_) {
        // Only the two porous rows carry a tooltip; all others return null.
        if (property_.equals(POROUS_A) || property_.equals(POROUS_B)) {
            String msg = ENTER_0;
            return msg;
        }
        else {
            return null;
        } 
    }

    @Override
    public void execute() {
        // Unsupported; only the Boundary overload acts.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void execute(Object ccmObj) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void execute(Boundary bound) {
            // The boundary is converted to a wall unconditionally, with no simulation-type check
            // and no thermal option or temperature step.
            bound.setBoundaryType(WallBoundary.class);  
            // Apply the property settings
            executeSlipCondition(bound, SLIP_CONDITION);
            executePorousCoeffAB(bound, POROUS_A, POROUS_B);
            // Contact angle is applied in every case here, including "Pure Thermal", unlike the
            // Fluid1 and Fluid2 variants.
            executeContactAngle(bound, CONTACT_ANGLE);
    }

}
