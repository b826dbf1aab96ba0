/*
 * Narrows the condition list for a selected table row to the conditions that fit the object in
 * that row. getItems reads the object at the fixed column, passes it to getConditionsBaseOnType,
 * and keeps the result in conditionsFiltered, which later calls with row or column -1 return
 * unchanged. Boundaries are matched by region type and simulation type, interfaces by the region
 * types on both sides, model names by type name, and material names by liquid or solid kind.
 * Regions yield an empty list. Setting a material model through setMaterial switches string
 * objects from model filtering to material filtering.
 */
package star.casting.ui;

import java.util.Arrays;
import java.util.Collection;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JTable;

import star.common.Boundary;
import star.common.BoundaryInterface;
import star.common.FluidRegion;
import star.common.Region;
import star.common.RegionType;
import star.common.SolidRegion;
import star.coremodule.SimulationProcessObject;
import star.material.DataBaseGas;
import star.material.DataBaseLiquid;
import star.material.DataBaseMaterial;
import star.material.DataBaseSolid;

class ConditionFilter {
    /**
     * Model names for which CastDeleteModel conditions are withheld during model filtering.
     */
    private final String MELT_SOLID_CONST = "Melting and Solidification";
    private final String SURFACE_TENSION = "Surface Tension";

    SimulationProcessObject _spo = null;
    JTable _tbl = null;
    /**
     * Last filtered list. It stays null until getItems reads a non-null object or
     * setFilteredConditions is called.
     */
    Vector conditionsFiltered = null;
    DefaultListModel _conditionLstMdl = null;
    DefaultListModel _materialMdl = null;
    /**
     * Object read from the last row; its runtime type selects the filtering branch.
     */
    Object _objType = null;
    int _column = 0;

    /**
     * column is the table column that holds the object to filter by; -1 makes getItems skip
     * filtering.
     */
    ConditionFilter(SimulationProcessObject spo,JTable tbl,DefaultListModel lstMdl,int column){
        _spo = spo;
        _tbl = tbl;
        _conditionLstMdl = lstMdl;
        _column = column;
    }

    public void setMaterial(DefaultListModel _material) {
        _materialMdl = _material;
    }

    /**
     * A row or column of -1 returns the previous result without reading the table. Otherwise a
     * null cell keeps the previous list, because getConditionsBaseOnType returns null for it.
     */
    public Collection getItems(int row){
        if((row == -1) || (_column == -1))
            return ((Collection) conditionsFiltered);
//
// get _objType from the table at the given row.
//
        _objType = _tbl.getValueAt(row,_column);
        Vector vect = getConditionsBaseOnType();
        if(vect != null)
            conditionsFiltered = new Vector(vect);

        return((Collection)conditionsFiltered);
    }

    /**
     * The first call copies conditions into a new Vector. Later calls clear the current list in
     * place and then hold the caller's Vector by reference, without copying it.
     */
    public void setFilteredConditions(Vector conditions){
        if(conditionsFiltered == null)
            conditionsFiltered = new Vector(conditions);
        else{
            conditionsFiltered.clear();
            conditionsFiltered = conditions;
        }
    }

    /**
     * Builds a new list from the entries of the condition list model, each cast to
     * ConditionSettings, according to the runtime type of _objType. Returns null only when
     * _objType is null.
     */
    private Vector getConditionsBaseOnType(){
        if(_objType == null)
            return(null);

        // boundary conditions supported for isothermal filling.
        String[] porous_isothermal = {
                "Symmetry Plane Boundary",
                "Adiabatic Fluid Wall Boundary",
                "Velocity Inlet Boundary",
                "Pressure Outlet Boundary",
                "Mass Flow Inlet Boundary"
        };

        ConditionSettings condSet = null;
        // This local list shadows the field; only getItems assigns the result to the field.
        Vector conditionsFiltered = new Vector();
        Vector conditions = new Vector(Arrays.asList(_conditionLstMdl.toArray()));
        if(_objType instanceof Boundary){
            Boundary bound = (Boundary)_objType;
            for(Object objCond : conditions){
                condSet = (ConditionSettings)objCond;
                condSet.getCastingProcess();
                condSet.getSimulationType();
                CastingInfo.instance().updateCastingProcess(_spo);
                // simulType is the value CastingInfo's updateSimulationType returns for the
                // process object, recomputed on each pass through the loop.
                String simulType =  CastingInfo.instance().updateSimulationType(_spo);
                String regionTypeString = condSet.getRegionType();
                RegionType rt = bound.getRegion().getRegionType();
                // A fluid-region boundary accepts Fluid or All conditions, and under Isothermal
                // Filling only the five boundary types listed above pass. A solid-region boundary
                // accepts Solid or All, and other region types get none.
                if(rt instanceof FluidRegion){
                    if(regionTypeString.equals("Fluid") ||
                       regionTypeString.equals("All")){
                        if(simulType.equals("Isothermal Filling")) {
                            for (int i = 0; i < porous_isothermal.length; i++) {
                                if (condSet.getTypeName().equals(porous_isothermal[i])) {
                                    conditionsFiltered.add(condSet);
                                    break;
                                }
                            }
                        }else
                            conditionsFiltered.add(condSet);
                    }
                }
                else if (rt instanceof SolidRegion) {
                    if (regionTypeString.equals("Solid") ||
                            regionTypeString.equals("All"))
                        conditionsFiltered.add(condSet);
                }
            }
        } else if (_objType instanceof BoundaryInterface) {
            BoundaryInterface dbi = (BoundaryInterface) _objType;
            for (Object objCond : conditions) {
                condSet = (ConditionSettings) objCond;
                condSet.getSimulationType();
                CastingInfo.instance().updateSimulationType(_spo);
                Boundary bnd0 = dbi.getParentBoundary0();
                Boundary bnd1 = dbi.getParentBoundary1();
                RegionType rt0 = bnd0.getRegion().getRegionType();
                RegionType rt1 = bnd1.getRegion().getRegionType();
                // An interface between two fluid regions takes Flow Through conditions, one
                // between two solids takes Solid Solid, and any other pairing takes Fluid Solid.
                if(rt0 instanceof FluidRegion && rt1 instanceof FluidRegion) {
                    if(condSet.getInterfaceType().equals("Flow Through"))
                        conditionsFiltered.add(condSet);
                }
                else if(rt0 instanceof SolidRegion && rt1 instanceof SolidRegion){
                    if(condSet.getInterfaceType().equals("Solid Solid"))
                        conditionsFiltered.add(condSet);
                }
                else if(condSet.getInterfaceType().equals("Fluid Solid"))
                    conditionsFiltered.add(condSet);
            }
        }
        else if(_objType instanceof Region){
            //
            // regions are not filtered
            //

        }
        else if(_objType instanceof String){
            //
            // filter for models
            //
            if(_materialMdl == null) {           // models are selected or not assigned conditions
                String modelString = (String) _objType;
                for (Object objCond : conditions) {
                    condSet = (ConditionSettings) objCond;
                    // A condition matches when its type name equals the selected model name.
                    // CastDeleteModel conditions are added for every model except Melting and
                    // Solidification and Surface Tension.
                    if (condSet.getTypeName().equals(modelString))
                        conditionsFiltered.add(condSet);
                    else if (condSet instanceof CastDeleteModel) {
                        if ((!modelString.equals(MELT_SOLID_CONST)) && !modelString.equals(SURFACE_TENSION))
                            conditionsFiltered.add(condSet);
                    }
                }
            } else{                             // material are selected
                String name = (String)_objType;
                DataBaseMaterial dbm = findMaterial(name);
                // Liquid materials take Fluid conditions and solid materials take Solid
                // conditions. Gas materials, and names not found in the material model, take none.
                if(dbm != null) {
                    for (Object objCond : conditions) {
                        condSet = (ConditionSettings) objCond;
                        String regTypeStr = condSet.getRegionType();
                        condSet.getSimulationType();
                        CastingInfo.instance().updateSimulationType(_spo);
                        if(dbm instanceof DataBaseLiquid){
                            if(regTypeStr.equals("Fluid")) {
                                    conditionsFiltered.add(condSet);
                            }
                        }
                        else if(dbm instanceof DataBaseSolid){
                            if(regTypeStr.equals("Solid")) {
                                    conditionsFiltered.add(condSet);
                            }
                        }
                        else if(dbm instanceof DataBaseGas){
                            // gas materials get no conditions
                        }
                    }
                }
            }
         }
        return(conditionsFiltered);
    }

    /**
     * Compares each entry's toString with name_ in order and returns the first match. Every
     * element must be a DataBaseMaterial or the cast throws. Returns null when nothing matches or
     * no material model is set.
     */
    private DataBaseMaterial findMaterial(String name_){
        if(_materialMdl != null) {
            DataBaseMaterial mat;
            int cnt = _materialMdl.size();
            String materialName;
            Object elementAt;
            for (int i = 0; i < cnt; i++) {
                elementAt =_materialMdl.elementAt(i);
                mat = (DataBaseMaterial)elementAt;
                materialName = mat.toString();
                if(materialName.equals(name_))
                    return(mat);
            }
        }
        return(null);
    }

}
