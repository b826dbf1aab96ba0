/*
 * Maps each ConditionType constant to a new instance of its ConditionSettings class, and turns
 * constant names and ordinals back into constants. instance() lazily creates the one shared
 * factory and, at the same moment, caches ConditionType.values() for ordinalToEnum, so the ordinal
 * lookup depends on instance() having run. build returns a fresh object on each call, whereas find
 * and ordinalToEnum only translate identifiers and create nothing.
 */
package star.casting.ui;

public class CastConditionFactory {

    /**
     * Declaration order defines each constant's ordinal, which ordinalToEnum maps back. Inserting
     * or reordering constants shifts the ordinals of all that follow, so a stored ordinal would
     * then resolve to a different type. The constant names are also exactly the strings that find
     * accepts.
     */
    public static enum ConditionType {
        FLUID_REGION, SOLID_REGION,

        /**
         * Fluid walls, and the adiabatic, heat-flux and fixed-temperature groups below, each come
         * as six numbered fluid variants plus one solid variant, and every numbered variant has
         * its own class in build.
         */
        FLUID_WALL1_BOUNDARY, FLUID_WALL2_BOUNDARY,
            FLUID_WALL3_BOUNDARY, FLUID_WALL4_BOUNDARY,
            FLUID_WALL5_BOUNDARY, FLUID_WALL6_BOUNDARY,
        SOLID_WALL_BOUNDARY,
        ADIABIATIC_FLUID_WALL1_BOUNDARY, ADIABIATIC_FLUID_WALL2_BOUNDARY,
            ADIABIATIC_FLUID_WALL3_BOUNDARY, ADIABIATIC_FLUID_WALL4_BOUNDARY,
            ADIABIATIC_FLUID_WALL5_BOUNDARY, ADIABIATIC_FLUID_WALL6_BOUNDARY,
        ADIABIATIC_SOLID_WALL_BOUNDARY,
        HEAT_FLUX_TO_FLUID1_BOUNDARY, HEAT_FLUX_TO_FLUID2_BOUNDARY,
            HEAT_FLUX_TO_FLUID3_BOUNDARY, HEAT_FLUX_TO_FLUID4_BOUNDARY,
            HEAT_FLUX_TO_FLUID5_BOUNDARY, HEAT_FLUX_TO_FLUID6_BOUNDARY,
        HEAT_FLUX_TO_SOLID_BOUNDARY,

        SYMMETRY_BOUNDARY,

        /**
         * Velocity inlets, pressure outlets and mass flow inlets have three variants each, with
         * the first one unnumbered.
         */
        VELOCITY_INLET_BOUNDARY, VELOCITY_INLET2_BOUNDARY, VELOCITY_INLET3_BOUNDARY,

        PRESSURE_OUTLET_BOUNDARY, PRESSURE_OUTLET2_BOUNDARY, PRESSURE_OUTLET3_BOUNDARY,

        MASS_FLOW_INLET_BOUNDARY, MASS_FLOW_INLET2_BOUNDARY, MASS_FLOW_INLET3_BOUNDARY,

        FIXED_TEMPERATURE_FLUID1_BOUNDARY, FIXED_TEMPERATURE_FLUID2_BOUNDARY,
            FIXED_TEMPERATURE_FLUID3_BOUNDARY, FIXED_TEMPERATURE_FLUID4_BOUNDARY,
            FIXED_TEMPERATURE_FLUID5_BOUNDARY, FIXED_TEMPERATURE_FLUID6_BOUNDARY,
        FIXED_TEMPERATURE_SOLID_BOUNDARY,
        /**
         * CONTACT_INTERFACE and INTERNAL_INTERFACE have no case in build, so building either one
         * reaches default and returns null.
         */
        CONTACT_INTERFACE, INTERNAL_INTERFACE,FLOW_THROUGH_INTERFACE,
        FLUID_SOLID_INTERFACE, FLUID_SOLID2_INTERFACE, FLUID_SOLID3_INTERFACE,SOLID_SOLID_INTERFACE,

        CAST_BRIDGMAN_PROCESS, CAST_TILT_PROCESS, CAST_CENTRIFUGAL_PROCESS,
        MELTING_SOLIDIFY_MODEL, MUSHY_ZONE_MODEL, SLURRY_VISCOSITY_MODEL,
        SURFACE_TENSION_MODEL,

        SOLVER_CONDITION, STOP_CONDITION, DELETE_MODEL, LIQUID_RESIDENCE_TIME_MODEL,
            PROBE_COLLECTION, POINT_CONDITION, LINE_CONDITION, FLUID_REGION_ISOTHERMAL,
            MACRO_POROSITY_MODEL,
            CONTACT_TIME_MODEL,
            CAST_HPDC_PROCESS

    };


    /**
     * Package-visible shared instance, null until the first instance() call.
     */
    static CastConditionFactory _instance=null;
    /**
     * Cache of ConditionType.values(), filled together with _instance; it stays null until
     * instance() first creates the factory.
     */
    private static ConditionType[] VALUES= null;

    /**
     * Creates the factory on first use; later calls return the same object without rebuilding
     * VALUES.
     */
    public static CastConditionFactory instance() {
        if(_instance == null) {
            _instance = new CastConditionFactory();
            VALUES=  ConditionType.values();
        }
        return _instance;
    }

    /**
     * Returns a new settings object on each call, so callers can change it without affecting other
     * callers. A constant without a case yields null through default, and a null type_ throws
     * NullPointerException when the switch evaluates it.
     */
    public ConditionSettings build(ConditionType type_) {
        ConditionSettings condition = null;
        switch(type_) {
            case FLUID_REGION:
                condition= new CastFluidRegion();
                break;
            case SOLID_REGION:
                condition= new CastSolidRegion();
                break;
            case FLUID_WALL1_BOUNDARY:
                condition= new CastFluidWall1Boundary();
                break;
            case FLUID_WALL2_BOUNDARY:
                condition= new CastFluidWall2Boundary();
                break;
            case FLUID_WALL3_BOUNDARY:
                condition= new CastFluidWall3Boundary();
                break;
            case FLUID_WALL4_BOUNDARY:
                condition= new CastFluidWall4Boundary();
                break;
            case FLUID_WALL5_BOUNDARY:
                condition= new CastFluidWall5Boundary();
                break;
            case FLUID_WALL6_BOUNDARY:
                condition= new CastFluidWall6Boundary();
                break;
            case SOLID_WALL_BOUNDARY:
                condition= new CastSolidWallBoundary();
                break;
            case ADIABIATIC_FLUID_WALL1_BOUNDARY:
                condition= new CastAdiabiaticFluidWall1Boundary();
                break;
            case ADIABIATIC_FLUID_WALL2_BOUNDARY:
                condition= new CastAdiabiaticFluidWall2Boundary();
                break;
            case ADIABIATIC_FLUID_WALL3_BOUNDARY:
                condition= new CastAdiabiaticFluidWall3Boundary();
                break;
            case ADIABIATIC_FLUID_WALL4_BOUNDARY:
                condition= new CastAdiabiaticFluidWall4Boundary();
                break;
            case ADIABIATIC_FLUID_WALL5_BOUNDARY:
                condition= new CastAdiabiaticFluidWall5Boundary();
                break;
            case ADIABIATIC_FLUID_WALL6_BOUNDARY:
                condition= new CastAdiabiaticFluidWall6Boundary();
                break;
            case ADIABIATIC_SOLID_WALL_BOUNDARY:
                condition= new CastAdiabiaticSolidWallBoundary();
                break;
            case HEAT_FLUX_TO_FLUID1_BOUNDARY:
                condition= new CastHeatFluxToFluid1Boundary();
                break;
            case HEAT_FLUX_TO_FLUID2_BOUNDARY:
                condition= new CastHeatFluxToFluid2Boundary();
                break;
            case HEAT_FLUX_TO_FLUID3_BOUNDARY:
                condition= new CastHeatFluxToFluid3Boundary();
                break;
            case HEAT_FLUX_TO_FLUID4_BOUNDARY:
                condition= new CastHeatFluxToFluid4Boundary();
                break;
            case HEAT_FLUX_TO_FLUID5_BOUNDARY:
                condition= new CastHeatFluxToFluid5Boundary();
                break;
            case HEAT_FLUX_TO_FLUID6_BOUNDARY:
                condition= new CastHeatFluxToFluid6Boundary();
                break;
            case HEAT_FLUX_TO_SOLID_BOUNDARY:
                condition= new CastHeatFluxToSolidBoundary();
                break;
            case SYMMETRY_BOUNDARY:
                condition= new CastSymmetryBoundary();
                break;
            case VELOCITY_INLET_BOUNDARY:
                condition= new CastVelocityInletBoundary();
                break;
            case VELOCITY_INLET2_BOUNDARY:
                condition= new CastVelocityInlet2Boundary();
                break;
            case VELOCITY_INLET3_BOUNDARY:
                condition= new CastVelocityInlet3Boundary();
                break;
            case PRESSURE_OUTLET_BOUNDARY:
                condition= new CastPressureOutletBoundary();
                break;
            case PRESSURE_OUTLET2_BOUNDARY:
                condition= new CastPressureOutlet2Boundary();
                break;
            case PRESSURE_OUTLET3_BOUNDARY:
                condition= new CastPressureOutlet3Boundary();
                break;
            case MASS_FLOW_INLET_BOUNDARY:
                condition= new CastMassFlowInletBoundary();
                break;
            // The mass flow variants carry their number after Boundary in the class name:
            // MASS_FLOW_INLET2_BOUNDARY builds CastMassFlowInletBoundary2.
            case MASS_FLOW_INLET2_BOUNDARY:
                condition= new CastMassFlowInletBoundary2();
                break;
            case MASS_FLOW_INLET3_BOUNDARY:
                condition= new CastMassFlowInletBoundary3();
                break;
            case FIXED_TEMPERATURE_FLUID1_BOUNDARY:
                condition= new CastFixedTemperatureFluid1Boundary();
                break;
            case FIXED_TEMPERATURE_FLUID2_BOUNDARY:
                condition= new CastFixedTemperatureFluid2Boundary();
                break;
            case FIXED_TEMPERATURE_FLUID3_BOUNDARY:
                condition= new CastFixedTemperatureFluid3Boundary();
                break;
            case FIXED_TEMPERATURE_FLUID4_BOUNDARY:
                condition= new CastFixedTemperatureFluid4Boundary();
                break;
            case FIXED_TEMPERATURE_FLUID5_BOUNDARY:
                condition= new CastFixedTemperatureFluid5Boundary();
                break;
            case FIXED_TEMPERATURE_FLUID6_BOUNDARY:
                condition= new CastFixedTemperatureFluid6Boundary();
                break;
            case FIXED_TEMPERATURE_SOLID_BOUNDARY:
                condition= new CastFixedTemperatureSolidBoundary();
                break;
            // Among interfaces, only FLOW_THROUGH, the three FLUID_SOLID variants and SOLID_SOLID
            // are mapped.
            case FLOW_THROUGH_INTERFACE:
                condition= new CastFlowThroughInterface();
                break;
            case FLUID_SOLID_INTERFACE:
                condition= new CastFluidSolidInterface();
                break;
            case FLUID_SOLID2_INTERFACE:
                condition= new CastFluidSolid2Interface();
                break;
            case FLUID_SOLID3_INTERFACE:
                condition= new CastFluidSolid3Interface();
                break;
            case SOLID_SOLID_INTERFACE:
                condition= new CastSolidSolidInterface();
                break;
            // Cases here follow a different order from the enum declaration, which makes no
            // difference to a switch on the constant.
            case CAST_TILT_PROCESS:
                condition= new CastTiltProcess();
                break;
            case CAST_CENTRIFUGAL_PROCESS:
                condition= new CastCentrifugalProcess();
                break;
            case CAST_BRIDGMAN_PROCESS:
                condition= new CastBridgmanProcess();
                break;
            case MELTING_SOLIDIFY_MODEL:
                condition= new CastMeltingSolidificationModel();
                break;
            case MUSHY_ZONE_MODEL:
                condition= new CastMushyZoneModel();
                break;
            case SLURRY_VISCOSITY_MODEL:
                condition= new CastSlurryViscosityModel();
                break;
            case SURFACE_TENSION_MODEL:
                condition= new CastSurfaceTensionModel();
                break;
            case SOLVER_CONDITION:
                condition= new CastSolverCondition();
                break;
            case STOP_CONDITION:
                condition= new CastStopCondition();
                break;
            case DELETE_MODEL:
                condition= new CastDeleteModel();
                break;
            case LIQUID_RESIDENCE_TIME_MODEL:
                condition= new CastLiquidResidenceTimeModel();
                break;
            case PROBE_COLLECTION:
                condition= new CastProbeCollection();
                break;
            case POINT_CONDITION:
                condition= new CastPointCondition();
                break;
            case LINE_CONDITION:
                condition= new CastLineCondition();
                break;
            case FLUID_REGION_ISOTHERMAL:
                condition= new CastFluidRegionIsothermal();
                break;
            case MACRO_POROSITY_MODEL:
                condition= new CastMacroPorosityModel();
                break;
            case CONTACT_TIME_MODEL:
                condition= new CastContactTimeModel();
                break;
            // CAST_HPDC_PROCESS builds CastHighPressureDieProcess, whose class name does not
            // repeat the constant's name.
            case CAST_HPDC_PROCESS:
                condition= new CastHighPressureDieProcess();
                break;
            // Reached by constants that have no case above, leaving condition null.
            default:
                break;
        }
        return condition;
    }
    /**
     * Converts an exact, case-sensitive constant name into its type. "SYMMETRY_BOUNDARY" yields
     * SYMMETRY_BOUNDARY, while "symmetry_boundary", an unknown name or null make valueOf throw,
     * and the catch turns that into a null result.
     */
    public ConditionType find(String typeName_) {
        ConditionType tt= null;
        try {
            tt=ConditionType.valueOf(typeName_);
        } catch(Exception exc) {
            return null;
        }
        return tt;
    }
    /**
     * Indexes the cached values array, so ordinal 0 gives FLUID_REGION and 1 gives SOLID_REGION. A
     * negative or too-large ordinal throws ArrayIndexOutOfBoundsException. Calling this before
     * instance() has run throws NullPointerException, because VALUES is still null then.
     */
    public ConditionType ordinalToEnum(int ordinal_) {
        return VALUES[ordinal_];
    }

}
