/*
 * Defines a casting boundary condition that applies a heat flux to walls of solid regions. Its one
 * editable property is heat flux, with a default of 30 in the simulation's heat-flux units. It
 * also tells the settings UI which input options to offer and how each option's table is laid out.
 * The constructor sets the region type, display name and type id held by the ConditionSettings
 * base. Applying the condition to a Boundary makes it a wall, sets its thermal option, switches
 * off radiation on the region where that setup exists, and then passes the boundary to
 * executeHeatFlux.
 */
package star.casting.ui;

import star.common.Boundary;
import star.common.DoubleWithUnits;
import star.common.Region;
import star.common.Simulation;
import star.common.Units;
import star.common.WallBoundary;
import star.energy.WallThermalOption;
import star.radiation.common.RadiationTransferOption;
import star.viewfactors.PatchPerBFaceProportion;

public class CastHeatFluxToSolidBoundary extends ConditionSettings {

    private static final String CONDITION_NAME = "Heat Flux To Solid Wall Boundary";
    private static final String HEAT_FLUX = "Heat Flux";
    private static final String X = "X";
    private static final String Y = "Y";
    private static final String Z = "Z";
    private static final String TIME = "Time";
    private static final String EMISSIVITY = "Emissivity";
    private static final String TEMPERATURE = "Temperature";
    private static final String NO_UNITS = "NoUnits";
    private static final String ENTER_0 = "For non-porous, enter 0";
    private static final String NO = "No";
    private static final String CONSTANT = "Constant";
    private static final String TABLE_TIME = "Table (Time)";
    private static final String TABLE_XYZ = "Table (XYZ)";
    private static final String TABLE_TEMP = "Table (Temp.)";
    private static final String MATERIAL_DATABASE = "Material DBS";

    /**
     * Sets the three identifiers before any other method is called, so the condition is listed
     * only for "Solid" regions.
     */
    CastHeatFluxToSolidBoundary() {
        setRegionType("Solid");
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.HEAT_FLUX_TO_SOLID_BOUNDARY;
    }

    @Override
    public String[] getAllowableProperty() {
        String[] properties = {HEAT_FLUX};
        return properties;
    }

    @Override
    public Object getDefaultValue(String property) {
        final Simulation sim = _simDataObj.getSimulation();
        // Only heat flux has a default; any other property name gets null. The units come from the
        // current simulation, so a simulation's own units are used instead of a fixed SI value.
        if (property.equals(HEAT_FLUX)) {
            final Units heatFluxUnits = PropertyUnits.getHeatFluxUnits(sim);
            final DoubleWithUnits heat = new DoubleWithUnits(30.0, heatFluxUnits);
            return heat;
        } else {
            return null;
        }

    }

    @Override
    public Object[] getRange(String property) {
        return null;
    }

    @Override
    public boolean[] getActiveProperty() {
        boolean[] properties = {true, true};
        return properties;
    }

    @Override
    public String[] getAllowableOptions(String property) {
        // Heat flux can be constant, time-based or position-based. Any other property gets the
        // longer list, which adds a temperature table and the material database; the two table
        // methods below also handle those extra options.
        if (property.equals(HEAT_FLUX)) {
            String[] options = {CONSTANT, TABLE_TIME, TABLE_XYZ};
            return options;
        } else {
            String[] options = {CONSTANT, TABLE_TIME, TABLE_TEMP, TABLE_XYZ, MATERIAL_DATABASE};
            return options;
        }
    }

    @Override
    public String getValueType(String property) {
        if (property.equals(HEAT_FLUX)) {
            return HEAT_FLUX;
        } else if (property.equals(EMISSIVITY)) {
            return NO_UNITS;
        }
        return null;
    }

    @Override
    public String[] getTableUnits(String property, String option) {

        if (property.equals(HEAT_FLUX)) {
            final String[] hdr = {"W/m^2"};
            return hdr;
        } else {
            final String[] hdr = {"No"};
            return hdr;
        }

    }

    /**
     * The number returned is how many columns come before the value column in getTableHeader's
     * header for the same property and option. For example, Table (XYZ) has the header X, Y, Z,
     * property, which gives {3}.
     */
    @Override
    public int[] getAssociatedColumns(String property, String option) {
        if (property.equals(HEAT_FLUX)) {
            if (option.equals(TABLE_TIME)) {
                final int[] cols = {1};
                return cols;
            } else {
                final int[] cols = {3};
                return cols;
            }

        } else {

            if (option.equals(TABLE_TIME)) {
                final int[] cols = {1};
                return cols;
            } else if (option.equals(TABLE_TEMP)) {
                final int[] cols = {1};
                return cols;
            } else if (option.equals(TABLE_XYZ)) {
                final int[] cols = {3};
                return cols;
            } else {
                // Constant and Material DBS have no table, so no columns are reported.
                return null;
            }
        }
    }

    @Override
    public String[] getTableHeader(String property, String option) {
        if (property.equals(HEAT_FLUX)) {
            if (option.equals(TABLE_TIME)) {
                final String[] hdr = {TIME, property};
                return hdr;
            } else {
                final String[] hdr = {X, Y, Z, property};
                return hdr;
            }
        } else {
            if (option.equals(TABLE_TIME)) {
                final String[] hdr = {TIME, property};
                return hdr;
            } else if (option.equals(TABLE_TEMP)) {
                final String[] hdr = {TEMPERATURE, property};
                return hdr;
            } else if (option.equals(TABLE_XYZ)) {
                final String[] hdr = {X, Y, Z, property};
                return hdr;
            } else {
                // Constant and Material DBS fall through to the temperature-based header.
                final String[] hdr = {TEMPERATURE, property};
                return hdr;
            }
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
        // The boundary becomes a wall first, so the WallThermalOption lookup on the next line
        // reads the wall's conditions.
        bound.setBoundaryType(WallBoundary.class);
        WallThermalOption wallThermalOpt = bound.getConditions().get(WallThermalOption.class);
        wallThermalOpt.setSelected(0);
        final Region reg = bound.getRegion();
        try {
            // If either lookup gives null, the cast keeps it null and the following method call
            // throws NullPointerException. The catch below swallows it, so the patch proportion is
            // also skipped when radiation is not set up.
            RadiationTransferOption radTransferOpt = (RadiationTransferOption) reg.getConditions().has(RadiationTransferOption.class);
            radTransferOpt.setOptionEnabled(false);
            PatchPerBFaceProportion patchProportion = (PatchPerBFaceProportion) reg.getValues().has(PatchPerBFaceProportion.class);
            patchProportion.setPatchPerBFaceProportion(20.0);
        } catch (NullPointerException ne) {
            // region without radiation setup: the radiation settings are skipped
        }
        // Runs after the wall and radiation setup, so the heat flux is applied to the boundary
        // once it is already a wall.
        executeHeatFlux(bound, HEAT_FLUX);
    }

}
