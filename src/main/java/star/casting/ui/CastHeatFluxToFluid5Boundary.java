/*
 * Sets up a wall boundary on fluid regions that imposes a heat flux along with slip, porous and
 * contact-angle settings. getAllowableProperty fixes the order of the five properties, and
 * getActiveProperty returns one flag per property in that same order. The other getters answer by
 * property name to describe defaults, options, value types and table layouts. execute(Boundary)
 * reads the current simulation type and writes the stored values onto a boundary through the
 * inherited execute helpers.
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

public class CastHeatFluxToFluid5Boundary extends ConditionSettings {

    private static final String CONDITION_NAME = "Heat Flux To Fluid Wall Boundary";
    private static final String TEMPERATURE = "Temperature";
    private static final String HEAT_FLUX = "Heat Flux";
    private static final String POROUS_A = "Porous Inertia Coefficient";
    private static final String POROUS_B = "Porous Viscous Coefficient";
    private static final String CONTACT_ANGLE = "Contact Angle";
    private static final String SLIP_CONDITION = "Slip Condition";
    private static final String X = "X";
    private static final String Y = "Y";
    private static final String Z = "Z";
    private static final String TIME = "Time";
    private static final String VECTOR = "Vector";
    private static final String NO_UNITS = "NoUnits";
    private static final String ENTER_0 = "For non-porous, enter 0";
    private static final String NO = "No";
    private static final String YES = "Yes";
    private static final String CONSTANT = "Constant";
    private static final String TABLE_TIME = "Table (Time)";
    private static final String TABLE_XYZ = "Table (XYZ)";
    private static final String TABLE_TEMP = "Table (Temp.)";
    private static final String MATERIAL_DATABASE = "Material DBS";

    /**
     * Package-private; it sets the region type to "Fluid" and tags the instance with its factory
     * type id.
     */
    CastHeatFluxToFluid5Boundary() {
        setRegionType("Fluid");
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.HEAT_FLUX_TO_FLUID5_BOUNDARY;
    }

    @Override
    public String[] getAllowableProperty() {
        // Indexes used by getActiveProperty: 0 heat flux, 1 contact angle, 2 inertia coefficient,
        // 3 viscous coefficient, 4 slip condition.
        String[] properties = {HEAT_FLUX, CONTACT_ANGLE, POROUS_A, POROUS_B, SLIP_CONDITION};
        return properties;
    }

    @Override
    public Object getDefaultValue(String property) {
        // Defaults are built in the simulation's units, so _simDataObj must already hold a
        // simulation.
        final Simulation sim = _simDataObj.getSimulation();
        if (property.equals(HEAT_FLUX)) {
            final Units heatFluxUnits = PropertyUnits.getHeatFluxUnits(sim);
            final DoubleWithUnits heat = new DoubleWithUnits(30.0, heatFluxUnits);
            return heat;
        } else if (property.equals(CONTACT_ANGLE)) {
            final Units contactAngleUnits = PropertyUnits.getContactAngleUnits(sim, "deg");
            final DoubleWithUnits contactAngle = new DoubleWithUnits(0.0, contactAngleUnits);
            return contactAngle;
        } else if (property.equals(POROUS_A)) {
            // A new Dimensions is dimensionless, so the preferred units found for it make the
            // inertia coefficient a pure number.
            final Dimensions dims = new Dimensions();
            final Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            final DoubleWithUnits coeffa = new DoubleWithUnits(0.0, unitsNone);
            return coeffa;
        } else if (property.equals(POROUS_B)) {
            final Units veloUnits = PropertyUnits.getVelocityUnits(sim);
            final DoubleWithUnits coeffb = new DoubleWithUnits(0.0, veloUnits);
            return coeffb;
        } else {
            // Any name not matched above gets a zero slip velocity (0, 0, 0) in velocity units,
            // SLIP_CONDITION included.
            final Units veloUnits = PropertyUnits.getVelocityUnits(sim);
            final DoubleVectorWithUnits slipCond = new DoubleVectorWithUnits(new DoubleVector(new double[]{0.0, 0.0, 0.0}), veloUnits);
            return slipCond;
        }

    }

    @Override
    public Object[] getRange(String property) {
        return null;
    }

    @Override
    public boolean[] getActiveProperty() {
        // The flag at index 1 belongs to CONTACT_ANGLE and is cleared only for "Pure Thermal", the
        // same case in which execute(Boundary) skips the contact angle.
        boolean variable = true;
        String simulationType = getCurrentSimulationType();
        if (simulationType.equals("Pure Thermal")) {
            variable = false;
        }
        boolean[] properties = {true, variable, true, true, true};
        return properties;
    }

    @Override
    public String[] getAllowableOptions(String property) {
        // Only heat flux may come from a table; names outside the five properties get null.
        if (property.equals(HEAT_FLUX)) {
            String[] options = {CONSTANT, TABLE_TIME, TABLE_XYZ};
            return options;
        } else if (property.equals(CONTACT_ANGLE)) {
            String[] options = {CONSTANT, MATERIAL_DATABASE};
            return options;
        } else if (property.equals(SLIP_CONDITION)) {
            String[] options = {NO, YES};
            return options;
        } else if (property.equals(POROUS_A) || property.equals(POROUS_B)) {
            String[] options = {CONSTANT};
            return options;
        } else {
            return null;
        }
    }

    @Override
    public String getValueType(String property) {
        if (property.equals(HEAT_FLUX)) {
            return HEAT_FLUX;
        } else if (property.equals(POROUS_A)) {
            return NO_UNITS;
        } else if (property.equals(POROUS_B)) {
            return POROUS_B;
        } else if (property.equals(CONTACT_ANGLE)) {
            return CONTACT_ANGLE;
        } else if (property.equals(SLIP_CONDITION)) {
            return SLIP_CONDITION;
        }
        return null;
    }

    @Override
    public String[] getTableUnits(String property, String option) {
        if (property.equals(HEAT_FLUX)) {
            final String[] hdr = {"W/m^2"};
            return hdr;
        } else {
            return null;
        }
    }

    @Override
    public int[] getAssociatedColumns(String property, String option) {
        // Points at the value column of the getTableHeader layout: Time, property puts it at 1,
        // and X, Y, Z, property puts it at 3; any option other than TABLE_TIME gets 3.
        if (property.equals(HEAT_FLUX)) {
            if (option.equals(TABLE_TIME)) {
                final int[] cols = {1};
                return cols;
            } else {
                final int[] cols = {3};
                return cols;
            }
        } else {
            return null;
        }

    }

    @Override
    public String[] getTableHeader(String property, String option) {
        // The property name only titles the last column.
        if (option.equals(TABLE_TIME)) {
            final String[] hdr = {TIME, property};
            return hdr;
        } else {
            final String[] hdr = {X, Y, Z, property};
            return hdr;
        }
    }

    @Override
    public String getToolTip(String property) {
        if (property.equals(POROUS_A) || property.equals(POROUS_B)) {
            final String msg = ENTER_0;
            return msg;
        } else {
            return null;
        }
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
        String simulationType = getCurrentSimulationType();
        // Returns before touching the boundary, so in this mode it keeps its current type and
        // conditions.
        if (simulationType.equals("Isothermal Filling")) {
            return;
        }
        // The wall type is set first; the thermal option at index 0 and the values below are then
        // written to that wall.
        bound.setBoundaryType(WallBoundary.class);
        WallThermalOption wallThermalOpt = bound.getConditions().get(WallThermalOption.class);
        wallThermalOpt.setSelected(0);
        executeHeatFlux(bound, HEAT_FLUX);
        executeSlipCondition(bound, SLIP_CONDITION);
        executePorousCoeffAB(bound, POROUS_A, POROUS_B);
        // Skipped for "Pure Thermal", matching the cleared flag in getActiveProperty.
        if (!simulationType.equals("Pure Thermal")) {
            executeContactAngle(bound, CONTACT_ANGLE);
        }
    }

}
