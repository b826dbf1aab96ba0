/*
 * Configures the liquid residence time model on the melt phase through one property: the maximum
 * solid volume fraction. Its only option is Constant and its default is a dimensionless 1.0. Any
 * String passed to execute enables the model on the melt phase that CastingInfo reports. The model
 * is then handed, with the property name, to an inherited helper that applies the value. The other
 * execute forms throw.
 */
package star.casting.ui;

import star.casting.LiquidResidenceTimeModel;
import star.common.Boundary;
import star.common.DoubleWithUnits;
import star.common.EulerianPhase;
import star.common.Simulation;
import star.common.Units;

public class CastLiquidResidenceTimeModel extends ConditionSettings {

    public static final String  CONDITION_NAME     = "Liquid Residence Time";
    private static final String CONSTANT           = "Constant";
    private static final String MAX_SOLID_VF       = "Max. Solid Volume Fraction";

    CastLiquidResidenceTimeModel() {
        
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.LIQUID_RESIDENCE_TIME_MODEL;
    }
    
    @Override
    public String[] getAllowableProperty() {
        String[] properties = new String[]{ MAX_SOLID_VF};
        return properties;
    }
    
    @Override
    public boolean[] getActiveProperty() {
        
        boolean[] properties = new boolean[]{ true};
        return properties;
    }
    
    @Override
    public Object getDefaultValue(String property_) 
    {
        // Only the maximum solid volume fraction has a default. Any other name gets null.
        if (property_.equals(MAX_SOLID_VF))
        {
            Simulation sim         = _simDataObj.getSimulation();
            Units      unitsNone   = PropertyUnits.getDimensionlessUnits(sim);
            DoubleWithUnits fraction = new DoubleWithUnits(1.0, unitsNone);
            return fraction;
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
        String[] options = new String[]{CONSTANT};
        return options;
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
        
        if (ccmObj instanceof String) {
            String modelStr = (String)ccmObj;

            EulerianPhase meltPhase = CastingInfo.instance().getMeltPhase(_simDataObj);
            // Without a melt phase there is nothing to attach the model to, so the call ends here.
            if (meltPhase == null) return;
            
            // The model is enabled before the lookup. If the model manager still reports no such
            // model afterwards, the method returns without setting the fraction.
            meltPhase.enable(LiquidResidenceTimeModel.class);
            LiquidResidenceTimeModel lrtMdl = (LiquidResidenceTimeModel)meltPhase.getModelManager().
                                                hasModel(LiquidResidenceTimeModel.class);
            if (lrtMdl == null) return;
            executeMaxSolidVolumeFraction(lrtMdl,MAX_SOLID_VF);
        }
    }

    @Override
    public void execute(Boundary bound) 
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
