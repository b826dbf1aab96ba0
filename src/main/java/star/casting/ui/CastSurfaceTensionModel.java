/*
 * Sets the surface tension of the phase interaction in a casting simulation and presents it to the
 * settings UI as a single property whose name equals the condition name. The overrides supply the
 * default, the option list and a temperature table header. execute(Object) finds the phase
 * interaction through CastingInfo, walks from its material model to the surface tension property
 * and passes that property to the inherited executeSurfaceTension helper. When no phase
 * interaction exists the call does nothing. The other execute overloads throw.
 */
package star.casting.ui;

import star.common.Boundary;
import star.common.DoubleWithUnits;
import star.common.PhaseInteraction;
import star.common.Simulation;
import star.common.Units;
import star.flow.SurfaceTensionProperty;
import star.material.PhaseInteractionMaterial;
import star.material.PhaseInteractionMaterialModel;

public class CastSurfaceTensionModel extends ConditionSettings {
    
    /**
     * Public, and also the only property name, so this one string keys the property list, the
     * default, the value type and the execute step.
     */
    public static final String CONDITION_NAME = "Surface Tension";

    private static final String CONSTANT = "Constant";
    private static final String MATERIAL_DATABASE = "Material DBS";
    private static final String TABLE_TEMP = "Table (Temp.)";
    
    private static final String TEMPERATURE = "Temperature";
    
    private static final String NA = "NA";

    CastSurfaceTensionModel() {
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.SURFACE_TENSION_MODEL;
    }
    
    @Override
    public String[] getAllowableProperty() {
        String[] properties = {CONDITION_NAME};
        return properties;
    }

    @Override
    public boolean[] getActiveProperty() {
        boolean[] properties = {true};
        return properties;
    }

    @Override
    public Object getDefaultValue(String property) {
        Simulation sim = _simDataObj.getSimulation();
        if (property.equals(CONDITION_NAME)) {
            // N/m  (kg/s^2)
            Units tensionUnits = PropertyUnits.getSurfaceTensionUnits(sim);
            // The default of 0.074 is expressed in the units that getSurfaceTensionUnits returns
            // for this simulation, N/m in the case noted above.
            DoubleWithUnits rate = new DoubleWithUnits(0.074, tensionUnits);
            return rate; 
        }
        return null;
    }

    @Override
    public Object[] getRange(String property){
        return null;
    }

    @Override
    public String[] getAllowableOptions(String property) {
        String[] options = {CONSTANT, MATERIAL_DATABASE, TABLE_TEMP};
        return options;
    }
    
    @Override
    public String getValueType(String property) {
        // The value type is the property name itself, e.g. "Surface Tension".
        return property;
    }
    
    @Override
    public String[] getTableHeader(String property, String option) {
        // Only the temperature table has a header; Constant and Material DBS return null.
        if (option.equals(TABLE_TEMP)) {
            String[] hdr = {TEMPERATURE, property};
            return hdr;
        } else {
            return null;
        }
    }

    @Override
    public void execute() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void execute(Object ccmObj) {

        // Only a String argument triggers the update; the surface tension to change is found from
        // the simulation data, not from the string's content.
        if (ccmObj instanceof String) {
            String modelStr = (String) ccmObj;

            //Find PhaseInteraction 
            PhaseInteraction phaseInter = CastingInfo.instance().getPhaseInteraction(_simDataObj);
            // With no phase interaction there is no surface tension to set, so the method returns
            // without changes.
            if (phaseInter == null) {
                return;
            }

            // The model, the material and then the property are resolved in turn, and the casts
            // require the material and property to be of these types.
            PhaseInteractionMaterialModel phaseInterMaterialMdl = phaseInter.getModelManager().getModel(PhaseInteractionMaterialModel.class);
            //Get the material property specification interface
            PhaseInteractionMaterial phaseInterMatl = (PhaseInteractionMaterial) phaseInterMaterialMdl.getMaterial();
            SurfaceTensionProperty stp = (SurfaceTensionProperty) phaseInterMatl.getMaterialProperties().getMaterialProperty(SurfaceTensionProperty.class);

            // Surface Tension
            executeSurfaceTension(stp, CONDITION_NAME);
            
        }
    }

    @Override
    public void execute(Boundary bound) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
