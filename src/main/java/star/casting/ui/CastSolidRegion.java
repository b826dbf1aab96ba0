package star.casting.ui;

import star.common.Boundary;
import star.common.DoubleWithUnits;
import star.common.InitialConditionOption;
import star.common.Region;
import star.common.Simulation;
import star.common.Units;

/**
 *
 * Casting tool for defining the initial temperature conditions for a solid
 * region.
 */
public class CastSolidRegion extends ConditionSettings {

    private static final String CONDITION_NAME = "Solid Region";

    private static final String CONSTANT = "Constant";
    private static final String TABLE_TIME = "Table (Time)";
    private static final String TABLE_XYZ = "Table (XYZ)";
    private static final String TEMPERATURE = "Temperature";
    private static final String TIME = "Time";
    private static final String X = "X";
    private static final String Y = "Y";
    private static final String Z = "Z";
    private static final String ENTER_0 = "For non-porous, enter 0";
    private static final String CELSIUS = "C";
    private static final String KELVIN = "K";
    private static final String FAHRENHEIT = "F";

    private static final String NO = "No";

    CastSolidRegion() {
        super();
        setRegionType("Solid");
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.SOLID_REGION;
    }

    enum propertyRows {

        TEMPERATURE
    };

    /**
     * Return list of allowable properties for this condition.
     */
    @Override
    public String[] getAllowableProperty() {
        // Same length and order as getActiveProperty, with one entry per constant in propertyRows.
        String[] properties = {
            TEMPERATURE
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
     *
     * Get the default value for the property and return a DoubleWithUnits
     * object.
     */
    @Override
    public Object getDefaultValue(String property) {

        Units tempUnits;

        Simulation sim = _simDataObj.getSimulation();

        // The default is 30.0 in the units looked up for the Celsius symbol; other properties get
        // null.
        if (property.equals(CastSolidRegion.TEMPERATURE)) {
            tempUnits = PropertyUnits.getTemperatureUnits(sim, CELSIUS);
            DoubleWithUnits tempField = new DoubleWithUnits(30.0, tempUnits);
            return (tempField);
        }

        return null;
    }

    /**
     * Return the allowable equations.
     */
    @Override
    public String[] getAllowableOptions(String property) {
        String[] options = {
            CastSolidRegion.CONSTANT, CastSolidRegion.TABLE_TIME, CastSolidRegion.TABLE_XYZ
        };
        return (options);
    }

    /**
     * Return the buit-in table units.
     */
    @Override
    public String[] getTableUnits(String property, String option) {

        // Temperature tables may use Celsius, Kelvin or Fahrenheit. Any other property gets only
        // the "No" entry.
        if (property.equals(CastSolidRegion.TEMPERATURE)) {
            String[] hdr = {
                CELSIUS, KELVIN, FAHRENHEIT
            };
            return (hdr);
        } else {
            String[] hdr = {
                NO
            };
            return (hdr);
        }
    }

    /**
     * Return an array designating the columns with units.
     *
     * @param property
     * @param option
     */
    @Override
    public int[] getAssociatedColumns(String property, String option) {

        // Index into the getTableHeader array of the column that carries units. It is 1 for
        // Temperature in [Time, Temperature] and 3 for the property in [X, Y, Z, property]. Any
        // option other than Table (Time), Constant included, gets 3.
        if (property.equals(CastSolidRegion.TEMPERATURE)) {
            if (option.equals(CastSolidRegion.TABLE_TIME)) {
                int[] cols = {
                    1
                };
                return (cols);
            } else {
                int[] cols = {
                    3
                };
                return (cols);
            }

        } else {
            return null;
        }
    }

    /**
     * Used when object type is a table function.
     */
    @Override
    public String[] getTableHeader(String property, String option) {

        // Every option other than Table (Time), including Constant, gets the XYZ header.
        if (option.equals(CastSolidRegion.TABLE_TIME)) {
            String[] hdr = {
                TIME, TEMPERATURE
            };
            return (hdr);
        } else {
            String[] hdr = {
                X, Y, Z, property
            };
            return (hdr);
        }
    }

    /**
     * Used when object is a field or table function.
     */
    @Override
    public String getValueType(String property) {
        // Always Temperature, whatever property is asked for.
        return (TEMPERATURE);
    }

    /**
     * Not supported for this condition.
     */
    @Override
    public void execute() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    /**
     * Execute a constant or function for a property
     */
    public void execute(Object obj) {
        // Only a Region is handled; other arguments are ignored. The initial condition option is
        // switched to index 1 before the temperature is applied.
        if (obj instanceof Region) {
            Region reg = (Region) obj;
            InitialConditionOption initConditionOpt = (InitialConditionOption)
                    reg.getConditions().get(InitialConditionOption.class);
            initConditionOpt.setSelected(1);
            executeStaticTemperature(reg, TEMPERATURE);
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
