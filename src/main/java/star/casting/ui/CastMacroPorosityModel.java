/*
 * Sets up macro porosity. It builds a void gas phase and a phase interaction that pairs it with
 * the melt phase, then picks one of two macro porosity models by the current simulation type. The
 * void phase and the interaction are created only when CastingInfo has none, and are stored there
 * so later runs reuse them. "Pure Thermal" gets the pure thermal model with a function-based solid
 * cell indicator. Any other type gets the fully coupled model, which receives the void pressure. A
 * constant void pressure is also copied into a static field shared by all instances.
 */
package star.casting.ui;

import star.common.Boundary;
import star.common.DoubleWithUnits;
import star.common.EulerianPhase;
import star.common.FunctionScalarProfileMethod;
import star.common.ModelManager;
import star.common.MultiPhaseInteractionModel;
import star.common.PhaseInteraction;
import star.common.PhysicsContinuum;
import star.common.Simulation;
import star.common.Units;
import star.flow.IdealGasModel;
import star.material.EulerianMultiPhaseModel;
import star.material.SinglePhaseGasModel;
import star.vof.MacroPorosityFullyCoupledModel;
import star.vof.MacroPorosityPureThermalModel;
import star.vof.SolidCellIndicatorProfile;
import star.vof.VofPhaseInteractionModel;

public class CastMacroPorosityModel extends ConditionSettings {

    public  static final String  CONDITION_NAME     = "Macro Porosity";
    private static final String  CONSTANT           = "Constant";
    private static final String  NA                 = "NA";
    private static final String  VOID_PRESSURE      = "Void Pressure";

    /**
     * Raw value of the last constant void pressure applied by execute. It stays 0 until execute
     * runs with the Constant option.
     */
    public static double _macropVoidPressure = 0;

    CastMacroPorosityModel() {
        
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.MACRO_POROSITY_MODEL;
    }
    
    @Override
    public String[] getAllowableProperty() {
        String[] properties = new String[]{ VOID_PRESSURE};
        return properties;
    }
    
    @Override
    public boolean[] getActiveProperty() {
        
        boolean variable = true;

        // Void pressure is editable only outside "Pure Thermal", because only the fully coupled
        // branch of execute passes it to a model. For example, "Pure Thermal" gives {false} and
        // any other type gives {true}.
        String s = getCurrentSimulationType();
        if (s.equals("Pure Thermal"))
        {
            variable = false;
        }

        boolean[] properties = new boolean[]{ variable };
        return properties;
    }
    
    @Override
    public String[] getAllowableOptions(String property_) 
    {
        String[] options = new String[]{CONSTANT};
        return options;
    }
    
    @Override
    public Object getDefaultValue(String property_) 
    {
        Simulation        sim = _simDataObj.getSimulation();
        PhysicsContinuum  pc  = CastingInfo.instance().getContinuum(_simDataObj);
        if (property_.equals(VOID_PRESSURE))
        {
            // Void pressure defaults to 5.0e4 in the simulation's pressure units. Other names get
            // null.
            double          dval = 5.0e4;
            Units           units = PropertyUnits.getPressureUnits(sim);
            DoubleWithUnits pressure = new DoubleWithUnits(dval, units);
            return pressure;
        }
        return null;
    }
    
    @Override
    public Object[] getRange(String property_) 
    {
        return null;
    }
    
    @Override
    public String getValueType(String property_) {
        return property_;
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
        
        // Any String argument starts the setup.
        if (ccmObj instanceof String) {
            String modelStr = (String)ccmObj;

            PhysicsContinuum pc = CastingInfo.instance().getContinuum(_simDataObj);
            EulerianPhase ph = CastingInfo.instance().getMeltPhase(_simDataObj);

            EulerianPhase voidPh = CastingInfo.instance().getVoidPhase(_simDataObj);
            // On the first run the void phase is created in the continuum's Eulerian multiphase
            // model, made an ideal single-phase gas and registered in CastingInfo.
            if (voidPh == null) {
                EulerianMultiPhaseModel eulerMdl = (EulerianMultiPhaseModel)pc.getModelManager().
                                                    getModel(EulerianMultiPhaseModel.class);
                voidPh = eulerMdl.createPhase();
                voidPh.setPresentationName("Void_Phase");
                voidPh.enable(SinglePhaseGasModel.class);
                voidPh.enable(IdealGasModel.class);
                CastingInfo.instance().setVoidPhase(voidPh,_simDataObj);
            }

            PhaseInteraction phInter = CastingInfo.instance().getMacroPorosityPhaseInteraction(_simDataObj);
            // The interaction is created once with the VOF interaction model enabled, then stored
            // so later runs find it.
            if (phInter == null) {
                MultiPhaseInteractionModel multiPhaseInteractionMdl = (MultiPhaseInteractionModel)pc.getModelManager().
                                                                       getModel(MultiPhaseInteractionModel.class);
                phInter = multiPhaseInteractionMdl.createPhaseInteraction();
                phInter.setPresentationName("MacroPorosity_Phase_Interaction");
                phInter.enable(VofPhaseInteractionModel.class);
                CastingInfo.instance().setMacroPorosityPhaseInteraction(phInter,_simDataObj);
            }

            VofPhaseInteractionModel vofInteractionMdl = (VofPhaseInteractionModel)phInter.getModelManager().
                    getModel(VofPhaseInteractionModel.class);
            // Primary and secondary phases are set again on every run, so a reused interaction
            // always pairs the current melt phase with the void phase.
            vofInteractionMdl.setPrimaryPhase(ph);
            vofInteractionMdl.setSecondaryPhase(voidPh);
            
            ModelManager mMgr = phInter.getModelManager();

            String str = getCurrentSimulationType();
            // Each branch disables the other branch's model before enabling its own. Switching
            // simulation type then replaces the model instead of leaving both active.
            if (!str.equals("Pure Thermal"))
            {
                MacroPorosityPureThermalModel macroPTMdl = (MacroPorosityPureThermalModel)mMgr.
                        hasModel(MacroPorosityPureThermalModel.class);
                if (macroPTMdl != null) {
                    phInter.disableModel(macroPTMdl);
                }
                // The model is enabled only if absent, and then fetched with getModel so a model
                // that was already there is reused.
                if (mMgr.hasModel(MacroPorosityFullyCoupledModel.class) == null) {
                    phInter.enable(MacroPorosityFullyCoupledModel.class);
                }
                MacroPorosityFullyCoupledModel macroFCMdl = (MacroPorosityFullyCoupledModel)mMgr.
                        getModel(MacroPorosityFullyCoupledModel.class);
                
                executeVoidPressure(macroFCMdl,VOID_PRESSURE);
            }
            else {
                MacroPorosityFullyCoupledModel macroFCMdl = (MacroPorosityFullyCoupledModel)mMgr.
                        hasModel(MacroPorosityFullyCoupledModel.class);
                if (macroFCMdl != null) {
                    phInter.disableModel(macroFCMdl);
                }
                MacroPorosityPureThermalModel ptMdl = (MacroPorosityPureThermalModel)mMgr.
                        hasModel(MacroPorosityPureThermalModel.class);
                if (ptMdl == null) {
                    phInter.enable(MacroPorosityPureThermalModel.class);
                }

                // The model is fetched again because the variable is still null when it was just
                // enabled.
                ptMdl = (MacroPorosityPureThermalModel)mMgr.getModel(MacroPorosityPureThermalModel.class);
                
                SolidCellIndicatorProfile sciProfile = ptMdl.getSolidCellIndicatorProfile();
                sciProfile.setMethod(FunctionScalarProfileMethod.class);
            }
            // This runs for both simulation types, so the static void pressure is refreshed even
            // in "Pure Thermal", where no model consumes it.
            String opt = getProperty(VOID_PRESSURE).getOption();
            Object obj = getProperty(VOID_PRESSURE).getValue();

            // Only the Constant option updates the static value. Any other option leaves the
            // previous value in place.
            if (opt.equals(CONSTANT)) {
                DoubleWithUnits dwu = (DoubleWithUnits)obj;
                _macropVoidPressure = dwu.getRawValue();
            }
        }
    }

    @Override
    public void execute(Boundary bound) 
    {

        throw new UnsupportedOperationException("Not supported yet.");
    }
}
