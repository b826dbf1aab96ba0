package star.casting.ui;

import star.common.Boundary;
import star.common.BoundaryInterface;
import star.common.ContactInterface;

/**
 * Class to define the Contact Interface Boundary Condition.
 *
 * The condition turns a direct boundary interface into a contact interface and applies the interface heat transfer
 * coefficient to it.
 */
public class CastContactInterface extends ConditionSettings
{

    /** Defines the Contact Interface Boundary Condition. */
    private static final String CONDITION_NAME = "Contact Interface";

    /** Defines the static value 'Constant'. */
    private static final String CONSTANT = "Constant";

    /** Defines the property 'Heat Transfer Coefficient'. */
    private static final String HEAT_TRANSFER = "Heat Transfer Coefficient";

    /** Defines the string use for interface heat transfer coefficient. */
    private static final String HTC = "HTC";

    /** Defines the static value 'NoUnits'. */
    private static final String NO_UNITS = "NoUnits";

    /** Defines the value 'Table (Temp.)'. */
    private static final String TABLE_TEMP = "Table (Temp.)";

    /** Defines the value 'Table (Time)'. */
    private static final String TABLE_TIME = "Table (Time)";

    /** Defines the static value 'Table (XYZ)'. */
    private static final String TABLE_XYZ = "Table (XYZ)";

    /** Defines the value used for 'Temperature'. */
    private static final String TEMPERATURE = "Temperature";

    /** Defines the value used for 'Temperature (C)'. */
    private static final String TEMPERATURE_C = "Temperature (C)";

    /** Defines the string 'Time (s)' is to be used. */
    private static final String TIME = "Time (s)";

    /** Defines to express the X direction. */
    private static final String X = "X";

    /** Defines to express the Y direction. */
    private static final String Y = "Y";

    /** Defines to express the Z direction. */
    private static final String Z = "Z";
    
    private static final String ENTER_0 = "For non-porous, enter 0";

    /**
     * Creates a new instance of the {@link CastContactInterface} class.
     */
    CastContactInterface()
    {
        // This condition applies only to solid regions.
        setRegionType("Solid");
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.CONTACT_INTERFACE;
    }

    //================== Property ======================
    /**
     * Returns the options allowed for the given property.
     */
    @Override
    public String[] getAllowableOptions(String property_)
    {
        // Only the heat transfer coefficient can be given as a constant, a time table or a
        // temperature table. Any other property name gets Constant alone. property_ must not be
        // null.
        if (property_.equals(HEAT_TRANSFER))
        {
            String[] options =
            {
                CONSTANT, TABLE_TIME, TABLE_TEMP
            };
            return options;
        }
        else
        {
            String[] options =
            {
                CONSTANT
            };
            return options;
        }
    }

    /**
     * Creates the allowable properties that can be used with the {@link CastContactInterface} class.
     */
    @Override
    public String[] getAllowableProperty()
    {
        String[] properties =
        {
            HEAT_TRANSFER
        };
        return properties;
    }

    /**
     * Returns the active properties.
     *
     * @return The active properties.
     */
    @Override
    public boolean[] getActiveProperty()
    {
        return null;
    }

    /**
     * Returns the value type of the given property.
     */
    @Override
    public String getValueType(String property_)
    {
        // Only the heat transfer coefficient maps to the HTC value type. Any other property gets
        // null, which callers have to accept.
        if (property_.equals(HEAT_TRANSFER))
        {
            return HTC;
        }
        return null;
    }

    /**
     * Returns the table column headers for the given property and option.
     */
    @Override
    public String[] getTableHeader(String property_,
                                   String option_)
    {

        // The independent variables come first and the property name is the last column. For
        // example, Table (Temp.) gives {"Temperature (C)", "Heat Transfer Coefficient"}. Every
        // option other than Table (Temp.) and Table (XYZ), Constant included, gets the time
        // header.
        if (property_.equals(HEAT_TRANSFER))
        {
            if (option_.equals(TABLE_TEMP))
            {
                String[] hdr =
                {
                    TEMPERATURE_C, property_
                };
                return hdr;
            }
            else if (option_.equals(TABLE_XYZ))
            {
                String[] hdr =
                {
                    X, Y, Z, property_
                };
                return hdr;
            }
            else
            {
                String[] hdr =
                {
                    TIME, property_
                };
                return hdr;
            }
        }
        return null;
    }

    // ===========================================================
    /**
     * Not supported for this condition.
     */
    @Override
    public void execute()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Applies the condition to a direct boundary interface.
     *
     * @param ccmObj_
     */
    @Override
    public void execute(Object ccmObj_)
    {
        // Objects that are not boundary interfaces, and interfaces that are not direct, are
        // ignored without error.
        if (ccmObj_ instanceof BoundaryInterface)
        {
            BoundaryInterface dbi = (BoundaryInterface)ccmObj_;
            if (dbi.isDirect())
            {
                // The interface type is changed before the coefficient is applied, so that the
                // coefficient is set on the interface as a contact interface.
                dbi.setInterfaceType(ContactInterface.class);
                // Selects the first topology option.
                dbi.getTopology().setSelected(0);
                executeInterfaceHeatTransferCoeff(dbi, HEAT_TRANSFER);
            }
        }
    }

    /**
     * Not supported for this condition.
     *
     * @param bound_
     */
    @Override
    public void execute(Boundary bound_)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
