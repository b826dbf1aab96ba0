package star.casting.ui;

import star.common.Boundary;
import star.common.BoundaryInterface;
import star.common.InternalInterface;

/**
 * Flow Through boundary CCM setting. 
 *
 */
public class CastFlowThroughInterface extends ConditionSettings {

    private static final String CONDITION_NAME = "Flow Through";
    private static final String NA             = "N/A";
    private static final String ENTER_0        = "For non-porous, enter 0";

    /**
     * Constructor.
     */
    CastFlowThroughInterface()
    { 
        // Marks this condition as a flow-through interface for fluid regions.
        setRegionType("Fluid");
        setInterfaceType("Flow Through");
        setTypeName(CONDITION_NAME);
        _typeId=CastConditionFactory.ConditionType.FLOW_THROUGH_INTERFACE;
    }

    /**
     * Get the array of the options available for the property.
     *
     * @param property_ Property name.
     * @return option array.
     */
    @Override
    public String[] getAllowableOptions(String property_)
    {
         // Only the single N/A entry is offered, so this condition has no user-editable values.
         String[] options = {NA};
         return options;
    }

    /**
     * Get the default value for the property.
     *
     * @param property_ Property name.
     * @return the default value.
     */
    @Override
    public Object getDefaultValue(String property_)
    {
        return null;
    }

    /**
     * Get the range for the property.
     *
     * @param property_ Property name
     * @return the value range.
     */
    @Override
    public Object[] getRange(String property_)
    {
        return null;
    }

    /**
     * Get the property array that currently have options and values.
     *
     * @return the property array.
     */
    @Override
    public String[] getAllowableProperty()
    {
        String[] properties = {NA};
        return properties;
    }

    /**
     * Get the boolean array of properties that are active due to the
     * current selection options.
     *
     * @return the enabled property array.
     */
    @Override
    public boolean[] getActiveProperty()
    {
        return null;
    }

    /**
     * Get the value type for the property.
     *
     * @param property_ Property name.
     * @return property value type.
     */
    @Override
    public String getValueType(String property_)
    {
        return null;
    }

    /**
     * Get the table header.
     *
     * @param property_ property name.
     * @param option_   option name.
     */
    @Override
    public String[] getTableHeader(String property_, String option_)
    {
        return null;
    }

     /**
     * Execute the property settings.
     */
    @Override    
    public void execute()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Execute the property settings.
     *
     */
    @Override   
    public void execute(Boundary bound)
    {
        // Only execute(Object) applies this condition; this overload always throws.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void execute(Object ccmObj) {
        
        // Objects that are not boundary interfaces are silently ignored.
        if (ccmObj instanceof BoundaryInterface) {
            BoundaryInterface dbi=(BoundaryInterface) ccmObj;
            // Only direct interfaces are changed; all others are left as they are.
            if (dbi.isDirect()) {
                // The interface type is set before the topology, so index 0 is chosen from the
                // internal interface's topology list.
                dbi.setInterfaceType(InternalInterface.class);
                dbi.getTopology().setSelected(0);
            }
        }
    }
}
