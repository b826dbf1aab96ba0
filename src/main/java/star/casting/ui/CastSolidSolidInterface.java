/*
 * Configures a solid-to-solid contact interface for a casting setup. It exposes one property, the
 * heat transfer coefficient, to a settings UI through the ConditionSettings overrides and then
 * applies that value to the simulation. The UI asks for the property list, its default, its option
 * choices and the column headers of a table option; execute(Object) later takes an interface
 * object and writes the chosen value through an inherited helper. The default reads the simulation
 * from the inherited _simDataObj, so that object must be set before it is asked for. Only the
 * Object overload of execute does any work; the other two throw.
 */
package star.casting.ui;

import star.common.Boundary;
import star.common.BoundaryInterface;
import star.common.ContactInterface;
import star.common.DoubleWithUnits;
import star.common.Simulation;
import star.common.Units;

public class CastSolidSolidInterface extends ConditionSettings {

    private static final String CONDITION_NAME = "Solid to Solid";
    private static final String NO_UNITS = "NoUnits";

    private static final String CONSTANT = "Constant";
    private static final String TABLE_TIME = "Table (Time)";
    private static final String TABLE_TEMP = "Table (Temp.)";
    private static final String TABLE_XYZ = "Table (XYZ)";
    
    private static final String HTC = "HTC";

    // For Table headers
    private static final String TIME = "Time (s)";
    private static final String TEMPERATURE = "Temperature";
    private static final String TEMPERATURE_C = "Temperature (C)";
    private static final String X = "X";
    private static final String Y = "Y";
    private static final String Z = "Z";
    
    private static final String HEAT_TRANSFER = "Heat Transfer Coefficient";
    
    private static final String ENTER_0 = "For non-porous, enter 0";
    
    /**
     * Limits the condition to solid regions and solid-solid interfaces and fixes its factory type
     * id, held in the inherited _typeId.
     */
    CastSolidSolidInterface() {

        setRegionType("Solid");
        setInterfaceType("Solid Solid");
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.SOLID_SOLID_INTERFACE;
    }
    
    
    @Override
    public String[] getAllowableProperty() {
        String[] properties = {HEAT_TRANSFER};
        return properties;
    }

    @Override
    public boolean[] getActiveProperty() {
        boolean[] properties = {true};
        return properties;
    }

    /**
     * Any property other than the heat transfer coefficient has no default and gets null.
     */
    @Override
    public Object getDefaultValue(String property) {
        Simulation sim = _simDataObj.getSimulation();
        if (property.equals(HEAT_TRANSFER)) {
            // W/m^2-k
            Units htcUnits = PropertyUnits.getHtcUnits(sim);
            // The default coefficient is zero in the simulation's HTC units, so an untouched
            // setting adds no heat transfer across the interface.
            DoubleWithUnits htc = new DoubleWithUnits(0, htcUnits);
            return htc;
        }
        return null;
    }
    
    @Override
    public Object[] getRange(String property){
        return null;
    }

    @Override
    public String[] getAllowableOptions(String property) {
        // The same three options come back whatever property is passed, since the heat transfer
        // coefficient is the only property.
        String[] options = {CONSTANT, TABLE_TIME, TABLE_TEMP};
        return options;
    }
    
    @Override
    public String getValueType(String property) {
        if (property.equals(HEAT_TRANSFER)) {
            return HTC;
        }
        return null;
    }
    
    @Override
    public String[] getTableHeader(String property, String option) {
        if (property.equals(HEAT_TRANSFER)) {
            if (option.equals(TABLE_TEMP)) {
                // The temperature column is labelled in Celsius, and the value column takes the
                // property name as its heading, e.g. {"Temperature (C)", "Heat Transfer
                // Coefficient"}.
                String[] hdr = {TEMPERATURE_C, property};
                return hdr;
            } else if (option.equals(TABLE_XYZ)) {
                String[] hdr = {X, Y, Z, property};
                return hdr;
            } else {       // TABLE_TIME
                String[] hdr = {TIME, property};
                return hdr;
            }
        }
        return null;
    }

    @Override
    public void execute() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Acts only on a BoundaryInterface whose isDirect() is true; any other object, or an indirect
     * interface, is left as it was and no error is raised.
     */
    @Override
    public void execute(Object ccmObj) {
        if (ccmObj instanceof BoundaryInterface){
            BoundaryInterface dbi = (BoundaryInterface)ccmObj;
            if (dbi.isDirect()) {
                // The interface is made a contact interface before the coefficient is written, so
                // the coefficient goes onto the contact interface's settings.
                dbi.setInterfaceType(ContactInterface.class);
                dbi.getTopology().setSelected(0);
                
                // Heat Transfer Coefficient
                executeInterfaceHeatTransferCoeff(dbi, HEAT_TRANSFER);
            }
        }
    }

    @Override
    public void execute(Boundary bound) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
