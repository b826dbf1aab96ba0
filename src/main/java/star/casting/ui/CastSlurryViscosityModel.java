/*
 * Configures one condition with a single property, Critical Solid Fraction, whose default is 0.27
 * and dimensionless. Applying it goes through execute(Object), which needs a String argument. That
 * call finds the melt phase, enables the slurry viscosity model on it if needed, and takes the
 * slurry viscosity property from the phase's liquid material. It then hands that property to
 * executeCriticalSolidFraction. The other execute overloads throw UnsupportedOperationException.
 */
package star.casting.ui;

import star.common.Boundary;
import star.common.DoubleWithUnits;
import star.common.EulerianPhase;
import star.common.Simulation;
import star.common.Units;
import star.flow.SlurryViscosityProperty;
import star.material.SinglePhaseLiquid;
import star.material.SinglePhaseLiquidModel;
import star.vof.SlurryViscosityModel;

/**
 *
 * Casting tool for slurry viscosity property.
 */
public class CastSlurryViscosityModel extends ConditionSettings {

    private static final String CHECK = "CHECK";
    public static final String CONDITION_NAME = "Slurry Viscosity";
    private static final String CONSTANT = "Constant";
    private static final String CRITICAL_SOLID_FRACTION = "Critical Solid Fraction";
    private static final String NA = "N/A";
    private static final String NO_UNITS = "NoUnits";
    private static final String ENTER_0 = "For non-porous, enter 0";

    /**
     * The type id ties this instance to the slurry viscosity entry of CastConditionFactory.
     */
    CastSlurryViscosityModel() {
        super();
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.SLURRY_VISCOSITY_MODEL;
    }

    /**
     * Return list of allowable properties for this condition.
     */
    @Override
    public String[] getAllowableProperty() {
        // Index-aligned with getActiveProperty, so both arrays must keep the same length and
        // order.
        String[] properties = {
            CRITICAL_SOLID_FRACTION
        };
        return (properties);
    }

    /**
     * Return list of active properties for this condition.
     */
    @Override
    public boolean[] getActiveProperty() {
        boolean[] properties = {
            true
        };
        return (properties);
    }

    /**
     * Return default values for a property.
     */
    @Override
    public Object getDefaultValue(String property) {

        if (property.equals(CastSlurryViscosityModel.CRITICAL_SOLID_FRACTION)) {
            Simulation sim = _simDataObj.getSimulation();
            Units unitsNone = PropertyUnits.getDimensionlessUnits(sim);
            // For example, the default fraction is 0.27 in the simulation's dimensionless units.
            DoubleWithUnits fraction = new DoubleWithUnits(0.27, unitsNone);
            return (fraction);
        }

        return null;
    }

    /**
     * Get the range for property.
     */
    @Override
    public Object[] getRange(String property) {
        // Null means no range is given for any property.
        return null;
    }

    /**
     * Get the option array for a property.
     */
    @Override
    public String[] getAllowableOptions(String property) {
        // Every property gets the same single option.
        String[] options = {
            CHECK
        };
        return (options);
    }

    /**
     * Used when object is a field or table function.
     */
    @Override
    public String getValueType(String property) {
        // The property name itself is returned as the value type.
        return (property);
    }

    /**
     * Used when object is a table function.
     */
    @Override
    public String[] getTableHeader(String property, String option) {
        return null;
    }

    /**
     * Not supported for this condition.
     */
    @Override
    public void execute() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Execute a constant or function for a property
     */
    @Override
    public void execute(Object ccmObj) {

        // Any argument that is not a String is ignored, so nothing changes.
        if (ccmObj instanceof String) {
            String modelStr = (String) ccmObj;

            EulerianPhase meltPhase = CastingInfo.instance().getMeltPhase(_simDataObj);
            // Without a melt phase there is nothing to configure, so the call returns without
            // changing anything.
            if (meltPhase == null) {
                return;
            }

            SlurryViscosityModel epMdl = (SlurryViscosityModel)
                    meltPhase.getModelManager().hasModel(SlurryViscosityModel.class);
            if (epMdl == null) {
                // The model is enabled only when the phase does not already have it.
                meltPhase.enable(SlurryViscosityModel.class);
            }

            // The melt phase must already use SinglePhaseLiquidModel, or this cast fails.
            SinglePhaseLiquid spLiquid = (SinglePhaseLiquid)
                    ((SinglePhaseLiquidModel) meltPhase.getModelManager().getModel(SinglePhaseLiquidModel.class)).getMaterial();

            SlurryViscosityProperty svp = (SlurryViscosityProperty)
                    spLiquid.getMaterialProperties().getMaterialProperty(SlurryViscosityProperty.class);

            executeCriticalSolidFraction(svp, CastSlurryViscosityModel.CRITICAL_SOLID_FRACTION);
        }
    }

    /**
     * Not supported for this condition.
     */
    @Override
    public void execute(Boundary bound) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
