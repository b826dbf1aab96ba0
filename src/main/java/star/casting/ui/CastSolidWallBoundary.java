/*
 * Turns a solid region's boundary into a thermal wall for a casting setup, with ambient
 * temperature, heat transfer coefficient and emissivity as its three UI properties. The
 * ConditionSettings overrides give the settings UI each property's default, option list, value
 * type, table units, table header and the column that holds the value. execute(Boundary) then
 * writes the chosen values onto the boundary through inherited helpers. Properties are matched by
 * string comparison, and any name that is neither ambient temperature nor heat transfer
 * coefficient falls through to the emissivity branch. Only execute(Boundary) does work; the other
 * overloads throw.
 */
package star.casting.ui;

import star.common.Boundary;
import star.common.Dimensions;
import star.common.DoubleWithUnits;
import star.common.Region;
import star.common.Simulation;
import star.common.Units;
import star.common.WallBoundary;
import star.energy.WallThermalOption;
import star.radiation.common.RadiationTransferOption;
import star.viewfactors.PatchPerBFaceProportion;

public class CastSolidWallBoundary extends ConditionSettings {
    
    private static final String CONDITION_NAME = "Solid Wall Boundary";

    private static final String CONSTANT = "Constant";
    private static final String TABLE_TIME = "Table (Time)";
    private static final String TABLE_TEMP = "Table (Temp.)";
    private static final String MATERIAL_DATABASE = "Material DBS";
    private static final String TABLE_XYZ = "Table (XYZ)";

    // For Table headers
    private static final String TEMPERATURE = "Temperature";
    private static final String TIME = "Time";
    private static final String AMBIENT_TEMP = "Ambient Temperature";
    private static final String HEAT_TRANSFER = "Heat Transfer Coefficient";
    private static final String EMISSIVITY = "Emissivity";
    private static final String X = "X";
    private static final String Y = "Y";
    private static final String Z = "Z";
    private static final String VECTOR = "Vector";
    
    private static final String ENTER_0 = "For non-porous, enter 0";
    private static final String NO_UNITS = "NoUnits";

    private static final String KELVIN = "K";
    private static final String FAHRENHEIT = "F";
    private static final String CELSIUS = "C";
    private static final String HTC = "HTC";
    private static final String NO = "No";
    
    /**
     * Limits the condition to solid regions and fixes its factory type id; no interface type is
     * set because it acts on single boundaries.
     */
    CastSolidWallBoundary() {

        setRegionType("Solid");
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.SOLID_WALL_BOUNDARY;
    }  
    
    @Override
    public String[] getAllowableProperty() {
        String[] properties = {AMBIENT_TEMP, HEAT_TRANSFER, EMISSIVITY};
        return properties;
    }
    
    @Override
    public boolean[] getActiveProperty() {
        boolean[] properties = {true, true, true};
        return properties;
    }
    
    @Override
    public Object getDefaultValue(String property) {
        Simulation sim = _simDataObj.getSimulation();
        if (property.equals(AMBIENT_TEMP)) {
            // Ambient temperature defaults to 27 in the temperature units returned for the "C"
            // request.
            Units tempUnits = PropertyUnits.getTemperatureUnits(sim, "C");
            DoubleWithUnits tempField = new DoubleWithUnits(27, tempUnits);
            return tempField;
        } else if (property.equals(HEAT_TRANSFER)) {
            // W/m^2-k
            Units htcUnits = PropertyUnits.getHtcUnits(sim);
            DoubleWithUnits htc = new DoubleWithUnits(0, htcUnits);
            return htc;
        } else {
            Dimensions dims = new Dimensions();
            Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            DoubleWithUnits emiss = new DoubleWithUnits(0, unitsNone);
            return emiss;
        }
    }
    
    @Override
    public Object[] getRange(String property){
        return null;
    }
    
    @Override
    public String[] getAllowableOptions(String property) {
        // Ambient temperature is offered no Table (Temp.) option, and only emissivity also offers
        // Material DBS.
        if (property.equals(AMBIENT_TEMP)) {
            String[] options = {CONSTANT, TABLE_TIME, TABLE_XYZ};
            return options;
        } else if (property.equals(HEAT_TRANSFER)) {
            String[] options = {CONSTANT, TABLE_TIME, TABLE_TEMP, TABLE_XYZ};
            return options;
        } else {
            String[] options = {CONSTANT, TABLE_TIME, TABLE_TEMP, TABLE_XYZ, MATERIAL_DATABASE};
            return options;
        }
    }
    
    @Override
    public String getValueType(String property) {
        if (property.equals(AMBIENT_TEMP)) {
            return AMBIENT_TEMP;
        } else if (property.equals(HEAT_TRANSFER)) {
            return HTC;
        } else if (property.equals(EMISSIVITY)) {
            return NO_UNITS;
        }
        return null;
    }
    
    /**
     * The unit choices ignore the option: ambient temperature offers C, K and F, the coefficient
     * only W/m^2-K, and emissivity the single entry "No".
     */
    @Override
    public String[] getTableUnits(String property, String option) {
        if (property.equals(AMBIENT_TEMP)) {
            String[] hdr = {CELSIUS, KELVIN, FAHRENHEIT};
            return hdr;
        } else if (property.equals(HEAT_TRANSFER)) {
            String[] hdr = {"W/m^2-K"};
            return hdr;
        } else {
            String[] hdr = {NO};
            return hdr;
        }
    }
    
    /**
     * Returns the index of the value column within the header from getTableHeader: 1 for
     * two-column time or temperature tables and 3 for XYZ tables. For example, ambient temperature
     * with Table (XYZ) has the header {X, Y, Z, Ambient Temperature}, so the result is {3}.
     */
    @Override
    public int[] getAssociatedColumns(String property, String option) {
        if (property.equals(AMBIENT_TEMP)) {
            if (option.equals(TABLE_TIME)) {
                int[] cols = {1};    // Value
                return cols;
            } else {
                int[] cols = {3};    // Value
                return cols;
            }
        } else if (property.equals(HEAT_TRANSFER)) {
            if ((option.equals(TABLE_TIME)) || (option.equals(TABLE_TEMP))) {
                int[] cols = {1};
                return cols;
            } else {
                int[] cols = {3};    // Value
                return cols;
            }
        } else {
            if (option.equals(TABLE_TIME)) {
                int[] cols = {1};    // Table Time
                return cols;
            } else if (option.equals(TABLE_TEMP)) {
                int[] cols = {1};    // Table Temperature
                return cols;
            } else if (option.equals(TABLE_XYZ)) {
                int[] cols = {3};    // Table XYZ
                return cols;
            }
        }
        // Reached only when the emissivity branch matches none of its three table options, e.g.
        // Constant or Material DBS.
        return null;
    }
    
    @Override
    public String[] getTableHeader(String property, String option) {
        if (property.equals(AMBIENT_TEMP)) {
            if (option.equals(TABLE_TIME)) {
                String[] hdr = {TIME, property};
                return hdr;
            } else {  // TABLE_XYZ
                String[] hdr = {X, Y, Z, property};
                return hdr;
            }
        } else if (property.equals(HEAT_TRANSFER)) {
            if (option.equals(TABLE_TIME)) {
                String[] hdr = {TIME, property};
                return hdr;
            } else if (option.equals(TABLE_TEMP)) {
                String[] hdr = {TEMPERATURE, property};
                return hdr;
            } else {        // TABLE_XYZ
                String[] hdr = {X, Y, Z, property};
                return hdr;
            }
        } else {
            if (option.equals(TABLE_TIME)) {
                String[] hdr = {TIME, property};
                return hdr;
            } else if (option.equals(TABLE_TEMP)) {
                String[] hdr = {TEMPERATURE, property};
                return hdr;
            } else if (option.equals(TABLE_XYZ)) {  // TABLE_XYZ
                String[] hdr = {X, Y, Z, property};
                return hdr;
            }
            // Emissivity options that have no table, such as Constant or Material DBS, still get a
            // temperature header.
            String[] hdr = {TEMPERATURE, property};
            return hdr;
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
        // The boundary becomes a wall first, because the thermal option read next is taken from
        // the boundary's conditions after the type change.
        bound.setBoundaryType(WallBoundary.class);

        // Thermal Specification
        WallThermalOption wallThermalOpt = (WallThermalOption) bound.getConditions().get(WallThermalOption.class);
        wallThermalOpt.setSelected(4);
        
        // Ambient Temperature
        executeAmbientTemperature(bound, AMBIENT_TEMP);
        
        // Heat Transfer Coefficient
        executeHeatTransferCoeff(bound, HEAT_TRANSFER);

        // Check if the correct radiation model is enabled
        Region reg = bound.getRegion();
        // Uses has() so that a region without a radiation transfer condition can be detected by a
        // null check.
        RadiationTransferOption radTransferOpt = (RadiationTransferOption) reg.getConditions().has(RadiationTransferOption.class);
        
        // Without radiation in the region, emissivity and the view factor setting are skipped,
        // while the ambient temperature and coefficient are already applied.
        if (radTransferOpt == null) {
            return;
        }
        // The region's radiation transfer option is switched off before the external emissivity is
        // written.
        radTransferOpt.setOptionEnabled(false);
        
        // External Emissivity
        executeExternalEmissivity(bound, EMISSIVITY);
        
        // View Factor patch/Bface proportion
        PatchPerBFaceProportion patchProportion = (PatchPerBFaceProportion) reg.getValues().get(PatchPerBFaceProportion.class);
        // The proportion of 20 is set on the region rather than the boundary, so it is written
        // again each time any boundary of that region runs this method.
        patchProportion.setPatchPerBFaceProportion(20);
               
    }   
}
