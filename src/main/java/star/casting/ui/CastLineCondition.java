/*
 * Keeps a line part in the simulation in step with three properties: two endpoints and a
 * resolution. execute(Object) acts on a command string. "Create" builds the part, applies the
 * stored points and resolution, feeds it every region and all their boundaries, and names it after
 * the condition. "Modify" and "Delete" find the part by that same name, so the presentation name
 * is the only link between the condition and its part. "Copy" does nothing.
 */
package star.casting.ui;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.common.Boundary;
import star.common.DoubleVectorWithUnits;
import star.common.Part;
import star.common.PartManager;
import star.common.Region;
import star.common.Simulation;
import star.common.Units;
import star.vis.LinePart;

public class CastLineCondition extends ConditionSettings {

    private static final String DOUBLE_VECTOR = "DoubleVector";
    private static final String NA            = "N/A";
    public static final String  POINT1        = "Point 1";
    public static final String  POINT2        = "Point 2";
    public static final String  RESOLUTION    = "Resolution";
    public static final String  CONDITION_NAME= "Line";

    CastLineCondition() {
        setRegionType(NA);
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.LINE_CONDITION;
    }

    @Override
    public String[] getAllowableProperty() {
        String[] properties = new String[]{POINT1, POINT2, RESOLUTION};
        return properties;
    }

    @Override
    public boolean[] getActiveProperty() {
        
        boolean[] properties = new boolean[]{true, 
                                             true,
                                             true};
        return properties;
    }

    @Override
    public Object getDefaultValue(String property_) {

        // Both points default to the origin in coordinate units. Any other property, in practice
        // the resolution, defaults to the Integer 20.
        Simulation sim = _simDataObj.getSimulation();
        if (property_.equals(POINT1)) {
            Units coordUnits = PropertyUnits.getCoordinateUnits(sim);
            DoubleVectorWithUnits point = new DoubleVectorWithUnits(new DoubleVector(new double[]{0d,0d,0d}), coordUnits);
            return point;
        }
        else if (property_.equals(POINT2)) {
            Units coordUnits = PropertyUnits.getCoordinateUnits(sim);
            DoubleVectorWithUnits point = new DoubleVectorWithUnits(new DoubleVector(new double[]{0d,0d,0d}), coordUnits);
            return point;
        }
        else {
            Integer resolution = new Integer(20);
            return resolution;
        }
    }

    @Override
    public Object[] getRange(String property_) {
        
        return null;
    }
    
    @Override
    public String[] getAllowableOptions(String property_) {
        String[] options = new String[]{NA};
        return options;
    }

    @Override
    public String getValueType(String property_) {
        // Resolution uses its own name as the value type. Both points, and any other name, report
        // "DoubleVector".
        if (property_.equals(RESOLUTION)) {
            return property_;
        }
        return DOUBLE_VECTOR;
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

        Simulation sim = _simDataObj.getSimulation();
        PartManager prtMgr = sim.getPartManager();

        // The argument is compared with the command strings. Any other value, including a
        // non-string, matches no branch and changes nothing.
        if (ccmObj.equals("Create")) {

            // The part starts from (0,0,0) to (1,0,0) with 20 points. The three execute calls
            // below then replace these values with the condition's properties.
            LinePart linePrt = prtMgr.createLinePart(new NeoObjectVector(new Object[]{}),
                                                    new DoubleVector(new double[]{0d,0d,0d}),
                                                    new DoubleVector(new double[]{1d,0d,0d}),
                                                    20);
            executePoint(linePrt,POINT1);
            executePoint(linePrt,POINT2);
            executeResolution(linePrt,RESOLUTION);
            
            // Boundaries are collected from every region so the line takes all regions and all
            // their boundaries as inputs.
            Collection<Region>  regions = sim.getRegionManager().getRegions();
            Collection<Boundary>bnds    = new Vector<Boundary>();
            for (Region reg : regions) {
                bnds.addAll(reg.getBoundaryManager().getBoundaries());
            }
            linePrt.getInputParts().addParts(regions); 
            linePrt.getInputParts().addParts(bnds);
            // The name must equal getName(), because Modify and Delete find the part through
            // hasObject(getName()).
            linePrt.setPresentationName(getName());
        }
        else if (ccmObj.equals("Modify")) {

            LinePart linePrt = (LinePart)prtMgr.hasObject(getName());
            // If no part carries the condition's name, for example after a manual rename, Modify
            // does nothing.
            if (linePrt == null) return;
            executePoint(linePrt, POINT1);
            executePoint(linePrt, POINT2);
            executeResolution(linePrt,RESOLUTION);
        }
        else if (ccmObj.equals("Delete")) {

            LinePart lp = (LinePart)prtMgr.hasObject(getName());
            // Delete removes the part only when one with the condition's name exists, so deleting
            // twice does nothing.
            if (lp != null) {
                prtMgr.removeObjects(new Part[]{lp});
            }
        }
        else if (ccmObj.equals("Copy"))
        {

        }
    }

    @Override
    public void execute(Boundary bound) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
