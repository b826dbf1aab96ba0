/*
 * Defines a "Point" condition with a single Origin vector and maps action strings to changes of a
 * point part in the simulation's part manager. The part is found by the condition's own name, so
 * the two names must match. "Modify" writes the origin through the inherited executePoint and
 * "Delete" removes the part. No region type applies, so it is set to "N/A".
 */
package star.casting.ui;

import star.base.neo.DoubleVector;
import star.common.Boundary;
import star.common.DoubleVectorWithUnits;
import star.common.Part;
import star.common.PartManager;
import star.common.Simulation;
import star.common.Units;
import star.vis.PointPart;

public class CastPointCondition extends ConditionSettings
{
    public static final String  CONDITION_NAME = "Point";
    private static final String NA = "N/A";
    public static final String ORIGIN = "Origin";
    
    private static final String DOUBLE_VECTOR = "DoubleVector";

    CastPointCondition()
    {
        setRegionType(NA);
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.POINT_CONDITION;        

    }
    
    @Override
    public String[] getAllowableProperty()
    {
        String properties[] = {ORIGIN};
        return properties;
    }

    @Override
    public boolean[] getActiveProperty()
    {
        boolean properties[] = {true};
        return properties;
    }

    @Override
    public Object getDefaultValue(String property_)
    {
        Simulation sim = _simDataObj.getSimulation();

        // Origin defaults to (0, 0, 0) in the simulation's coordinate units; other property names
        // get null.
        if(property_.equals(ORIGIN))
        {
            Units coordUnits = PropertyUnits.getCoordinateUnits(sim);
            //Create a DoubleVectorWithUnits with default units and value
            DoubleVectorWithUnits direction = new DoubleVectorWithUnits(new DoubleVector(new double[] {0.0,0.0,0.0}), coordUnits);
            return direction;    
        }
        return null;
    }

    @Override
    public Object[] getRange(String property_)
    {
        return null;
    }
    
    @Override
     public String[] getAllowableOptions(String property_) 
    {
        // Every property reports the single "N/A" option and the DoubleVector value type.
        String options[] = {NA};
        return options;
    }
    
    @Override
     public String getValueType(String property_) 
    {
        return DOUBLE_VECTOR;
    }
    
    @Override
    public String[] getTableHeader(String property_, String option_)
    {
        return null;
    }
    
    
    @Override
    public void execute()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public void execute(Object ccmObj)
    {
        Simulation sim = _simDataObj.getSimulation();
        PartManager prtMgr = sim.getPartManager();

        // ccmObj must be non-null because equals is called on it; "Create" and "Copy" change
        // nothing here, and unrecognised strings are ignored.
        if(!ccmObj.equals("Create"))
        {
            if(ccmObj.equals("Modify"))
            {
                PointPart pp;
                pp = (PointPart) prtMgr.hasObject(getName());
                // Nothing to modify when no part carries this condition's name.
                if (pp == null)
                    return;
                executePoint(pp, ORIGIN);

            } else if(ccmObj.equals("Delete"))
            {
                PointPart pp;
                pp = (PointPart) prtMgr.hasObject(getName());
                // Delete does nothing when the part is already gone.
                if (pp != null)
                    prtMgr.removeObjects(new Part[]{pp});

            } else if(ccmObj.equals("Copy"))
            {
            }
        }
    }

    @Override
    public void execute(Boundary bound)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    

}
