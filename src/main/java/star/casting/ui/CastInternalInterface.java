/*
 * Defines an internal-interface condition with no editable settings: its only property and its
 * only option are "N/A". Applying it to a direct BoundaryInterface turns that interface into an
 * internal interface. Other objects are ignored, and the no-argument and Boundary forms throw.
 */
package star.casting.ui;

import star.common.Boundary;
import star.common.BoundaryInterface;
import star.common.InternalInterface;

public class CastInternalInterface extends ConditionSettings {
    
    private static final String CONDITION_NAME = "Internal Interface";
    private static final String NA             = "N/A";
    private static final String ENTER_0        = "For non-porous, enter 0";
    
    CastInternalInterface() {
        
        // Since All BoundaryInterface-s are not internal interfaces in Cast, use this
        // boundary ui only to create internal interface boundaries
        setRegionType("Fluid");
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.INTERNAL_INTERFACE;
    }
    
    @Override
    public String[] getAllowableProperty() {
        String[] properties = new String[]{NA};
        return properties;
    }
    
    @Override
    public boolean[] getActiveProperty() {
        
        return null;
    }
    
    @Override
    public String[] getAllowableOptions(String property_) {
        String[] options = new String[]{NA};
        return options;
    }

    @Override
    public String getValueType(String property_) {
        return null;
    }
    
    @Override
    public String[] getTableHeader(String property_, String option_) {
        return null;
    }
    
    @Override
    public void execute() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void execute(Object ccmObj) {
        
        if (ccmObj instanceof BoundaryInterface) {
            BoundaryInterface dbi = (BoundaryInterface)ccmObj;
            // Only direct interfaces are converted. Any other BoundaryInterface keeps its current
            // type.
            if (dbi.isDirect()) {
                dbi.setInterfaceType(InternalInterface.class);
                // The topology selection is reset to index 0 after the interface type changes.
                dbi.getTopology().setSelected(0);
            }
        }
    }

    @Override
    public void execute(Boundary bound) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
