/*
 * Defines a second adiabatic fluid wall condition that matches the first in properties, defaults,
 * option lists and behaviour, but registers under its own factory type id while sharing the same
 * display name. The UI offers contact angle, slip condition and two porous coefficients. The
 * current simulation type disables and skips the contact angle under "Pure Thermal" and leaves the
 * wall thermal option alone under "Isothermal Filling". Applying it turns a boundary into a wall
 * and passes each setting to inherited helpers keyed by the property names below.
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
import star.energy.WallThermalOption;

public class CastAdiabiaticFluidWall2Boundary extends ConditionSettings {

    /**
     * Property names double as keys for the inherited execute helpers and as getValueType results,
     * so renaming one affects both uses.
     */
    private static final String ANGLE = "Angle";
    private static final String CONDITION_NAME = "Adiabatic Fluid Wall Boundary";
    private static final String CONSTANT = "Constant";
    private static final String CONTACT_ANGLE = "Contact Angle";
    private static final String MATERIAL_DATABASE = "Material DBS";
    private static final String NO = "No";
    private static final String NO_UNITS = "NoUnits";
    private static final String POROUS_A = "Porous Inertia Coefficient";
    private static final String POROUS_B = "Porous Viscous Coefficient";
    private static final String SLIP_CONDITION = "Slip Condition";
    private static final String YES = "Yes";
    private static final String ENTER_0 = "For non-porous, enter 0";

    /**
     * Shares its display name with the first wall variant; only _typeId,
     * ADIABIATIC_FLUID_WALL2_BOUNDARY, tells the two apart in the factory.
     */
    CastAdiabiaticFluidWall2Boundary() {
        setRegionType("Fluid");
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.ADIABIATIC_FLUID_WALL2_BOUNDARY;
    }

    /**
     * Mirrors the property order used by getAllowableProperty.
     */
    enum propertyRows {

        CONTACT_ANGLE, SLIP_CONDITION, POROUS_A, POROUS_B
    }

    @Override
    public String[] getAllowableProperty() {
        // Position matters because getActiveProperty answers with a parallel boolean array in
        // which slot 0 is the contact angle.
        String options[] = new String[]{CONTACT_ANGLE, SLIP_CONDITION, POROUS_A, POROUS_B};
        return options;
    }

    @Override
    public Object getDefaultValue(String property_) {
        // Every default is zero in a unit chosen for its property: degrees for the angle, a
        // velocity vector (0,0,0) for slip, dimensionless for inertia and velocity units for the
        // viscous coefficient. An unknown name gives null.
        final Simulation sim = _simDataObj.getSimulation();
        Units contactAngleUnits = null;
        Units veloUnits = null;
        Units unitsNone = null;

        if (property_.equals(CONTACT_ANGLE)) {
            contactAngleUnits = PropertyUnits.getContactAngleUnits(sim, "deg");
            final DoubleWithUnits contactAngle = new DoubleWithUnits(0.0, contactAngleUnits);
            return contactAngle;
        }

        if (property_.equals(SLIP_CONDITION)) {
            veloUnits = PropertyUnits.getVelocityUnits(sim);
            final DoubleVectorWithUnits slipCond = new DoubleVectorWithUnits(new DoubleVector(new double[]{0.0, 0.0, 0.0}), veloUnits);
            return slipCond;
        }

        if (property_.equals(POROUS_A)) {
            // Requesting preferred units for an empty Dimensions gives the simulation's
            // dimensionless unit.
            final Dimensions dims = new Dimensions();
            unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            final DoubleWithUnits coeffa = new DoubleWithUnits(0.0, unitsNone);
            return coeffa;
        }

        if (property_.equals(POROUS_B)) {
            veloUnits = PropertyUnits.getVelocityUnits(sim);
            final DoubleWithUnits coeffb = new DoubleWithUnits(0.0, veloUnits);
            return coeffb;
        }

        return null;
    }

    @Override
    public Object[] getRange(String property_) {
        return null;
    }

    @Override
    public boolean[] getActiveProperty() {
        // Under "Pure Thermal" this produces {false, true, true, true}; any other type leaves all
        // four rows active.
        boolean variable = true;
        final String s = getCurrentSimulationType();
        if (s.equals("Pure Thermal")) {
            variable = false;
        }
        final boolean[] options = new boolean[]{variable, true, true, true};
        return options;
    }

    @Override
    public String[] getAllowableOptions(String property_) {
        // The contact angle offers constant or material database, the porous rows constant only,
        // and the remaining slip row falls through to No/Yes.
        if (property_.equals(CONTACT_ANGLE)) {
            String[] options = new String[]{CONSTANT, MATERIAL_DATABASE};
            return options;
        }

        if (property_.equals(POROUS_A) || property_.equals(POROUS_B)) {
            String[] options = new String[]{CONSTANT};
            return options;
        }

        String[] options = new String[]{NO, YES}; // default
        return options;
    }

    @Override
    public String getValueType(String property_) {
        // The checks run in a different order from the first variant, but each property maps to
        // the same value type.
        if (property_.equals(SLIP_CONDITION)) {
            return SLIP_CONDITION;
        }
        if (property_.equals(POROUS_A)) {
            return NO_UNITS;
        }
        if (property_.equals(POROUS_B)) {
            return POROUS_B;
        }
        if (property_.equals(CONTACT_ANGLE)) {
            return ANGLE;
        }
        return null;
    }

    @Override
    public String[] getTableHeader(String property_, String option_) {
        return null;
    }

    @Override
    public String getToolTip(String property_) {
        // A tooltip appears only on the porous rows.
        if (property_.equals(POROUS_A) || property_.equals(POROUS_B)) {
            final String msg = ENTER_0;
            return msg;
        }
        return null;
    }

    @Override
    public void execute() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void execute(Object ccmObj) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void execute(Boundary bound) {
        // The wall type is assigned before WallThermalOption is looked up, so that lookup sees the
        // wall's condition set.
        bound.setBoundaryType(WallBoundary.class);

        final String s = getCurrentSimulationType();
        // Only Isothermal Filling leaves the thermal option at its existing setting.
        if (!s.equals("Isothermal Filling")) {
            final WallThermalOption wallThermalOpt = bound.getConditions().get(WallThermalOption.class);
            // adiabatic thermal option
            wallThermalOpt.setSelected(2);
        }

        executeSlipCondition(bound, SLIP_CONDITION);
        executePorousCoeffAB(bound, POROUS_A, POROUS_B);

        // Matches getActiveProperty: the contact angle is neither active nor applied under Pure
        // Thermal.
        if (!s.equals("Pure Thermal")) {
            executeContactAngle(bound, CONTACT_ANGLE);
        }
    }
}
