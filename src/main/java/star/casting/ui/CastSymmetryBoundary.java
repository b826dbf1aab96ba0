/*
 * Makes a boundary a symmetry plane in the casting setup. It has no settable values, so the
 * settings UI sees one "N/A" property and option, with null for the default, active flags, value
 * type and headers. Only execute(Boundary) acts; the other overloads throw.
 */
package star.casting.ui;

import star.common.Boundary;
import star.common.SymmetryBoundary;

public class CastSymmetryBoundary extends ConditionSettings {

    public static final String CONDITION_NAME = "Symmetry Plane Boundary";
    
    private static final String NA = "N/A";
    
    private static final String ENTER_0 = "For non-porous, enter 0";
    
    /**
     * Region type "All" makes the condition available for boundaries of every region type.
     */
    CastSymmetryBoundary() {
        setRegionType("All");
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.SYMMETRY_BOUNDARY;
    }   
    
    @Override
    public String[] getAllowableProperty() {
        String[] properties = {NA};
        return properties;
    }
    
    @Override
    public Object getDefaultValue(String property) {
        return null;
    }
    
    @Override
    public Object[] getRange(String property){
        return null;
    }
    
    @Override
    public boolean[] getActiveProperty() {
        return null;
    }
    
    @Override
    public String[] getAllowableOptions(String property) {
        String[] options = {NA};
        return options;
    }
    
    @Override
    public String getValueType(String property) {
        return null;
    }
    
    @Override
    public String[] getTableHeader(String property, String option) {
        return null;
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
        // Changing the boundary type is the whole setup; no values are written afterwards.
        bound.setBoundaryType(SymmetryBoundary.class);
    }
}
