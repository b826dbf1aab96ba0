/*
 * Defines the casting "Mushy Zone" condition: four properties (maximum viscous resistance, the
 * Forchheimer/Ergun term, secondary dendrite arm spacing and critical solid fraction), with their
 * defaults, options and value types, and applies them to the simulation. execute(Object) finds the
 * melt phase and its continuum through CastingInfo and makes sure the phase has the mushy-zone
 * permeability model. It then writes the first two values to the continuum's averaged permeability
 * model and the last two to the melt liquid's mushy-zone permeability material property. The
 * inherited _simDataObj must be set before defaults are requested or the condition is executed.
 */
package star.casting.ui;

import star.common.Boundary;
import star.common.DoubleWithUnits;
import star.common.EulerianPhase;
import star.common.PhysicsContinuum;
import star.common.Simulation;
import star.common.Units;
import star.flow.MushyZonePermeabilityProperty;
import star.material.SinglePhaseLiquid;
import star.material.SinglePhaseLiquidModel;
import star.vof.AverageMushyZonePermeabilityModel;
import star.vof.MushyZonePermeabilityModel;

public class CastMushyZoneModel extends ConditionSettings
{
    private static final String  CHECK = "CHECK";
    private static final String  OFF = "Off";
    private static final String  CHECK_FORCHHEIMER = "Use Forchheimer's Term";
    public static final String   CONDITION_NAME = "Mushy Zone";
    private static final String  CONSTANT = "Constant";
    private static final String  CRITICAL_SOLID_FRACTION = "Critical Solid Fraction";
    private static final String  ENTER_0 = "For non-porous, enter 0";
    private static final  String ERGUN_COEFFICIENT = "Ergun Coefficient";
    private static final String  MAX_VISCOUS_RESISTANCE = "Max. Viscous Resistance";
    private static final String  NO_UNITS = "NoUnits";
    private static final String  SDAS = "Secondary Dendrite Arm Spacing";
    
    /**
     * Sets the display name and the factory type id for this condition.
     */
    CastMushyZoneModel()
    {
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.MUSHY_ZONE_MODEL;
    }

    @Override
     public String[] getAllowableProperty() {
         // getActiveProperty returns one flag per entry here, in the same order, so both arrays
         // must change together.
         String properties[] = {MAX_VISCOUS_RESISTANCE, CHECK_FORCHHEIMER, SDAS, CRITICAL_SOLID_FRACTION};
         return properties;
        }

    @Override
    public boolean[] getActiveProperty()
    {
        // All four properties are always editable.
        boolean properties[] = {true, true, true, true};
        return properties;
    }
    
    @Override
    public Object getDefaultValue(String property_)
    {
        Simulation sim = _simDataObj.getSimulation();
        Units unitsNone = PropertyUnits.getDimensionlessUnits(sim);

        // Any name other than the first three falls through to the critical-solid-fraction default
        // of 0.27, so an unknown property still gets a value rather than null.
        if(property_.equals(MAX_VISCOUS_RESISTANCE))
        {
            Units units = PropertyUnits.getViscousResistUnits(sim);
            DoubleWithUnits rate = new DoubleWithUnits(1.0e+06, units);
            return rate;
        } else if(property_.equals(CHECK_FORCHHEIMER))
        {
            
            // The Forchheimer entry defaults to the dimensionless Ergun coefficient 0.55;
            // getValueType reports this property as ERGUN_COEFFICIENT.
            DoubleWithUnits term = new DoubleWithUnits(0.55, unitsNone);
            return term;
        } else if(property_.equals(SDAS))
        {
            // The spacing default is 30.0e-06 in the spacing units PropertyUnits gives for this
            // simulation.
            Units units = PropertyUnits.getSdasUnits(sim);
            DoubleWithUnits spacing = new DoubleWithUnits(30.0e-06, units);
            return spacing;
        } else // CRITICAL_SOLID_FRACTION
        {
            DoubleWithUnits fraction = new DoubleWithUnits(0.27, unitsNone);
            return fraction;
        }
    }

    @Override
    public Object[] getRange(String property_)
    {
        return null;
    }
    
    @Override
     public String[] getAllowableOptions(String property_) 
    {
        // The Forchheimer term offers Off or the Ergun coefficient; every other property has only
        // the constant option.
        if (property_.equals(CHECK_FORCHHEIMER)) {
            String options[] = {OFF, ERGUN_COEFFICIENT};
            return options;
        }
        else {
            String options[] = {CONSTANT};
            return options;
        }
    }
    
    @Override
     public String getValueType(String property_) 
    {
        // The three scalar properties use their own name as the value type; unknown names return
        // null.
        if (property_.equals(MAX_VISCOUS_RESISTANCE) || property_.equals(SDAS) || property_.equals(CRITICAL_SOLID_FRACTION) ) {
            return property_;
        }
        else if (property_.equals(CHECK_FORCHHEIMER)) 
        {
            return ERGUN_COEFFICIENT;
        }
        else {
            return null;
        }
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
        
        // Any non-String argument is ignored; the string's content is not inspected, so every
        // string triggers the same update.
        if(ccmObj instanceof String)
        {
            String modelStr = (String)ccmObj;

            
            EulerianPhase meltPhase = CastingInfo.instance().getMeltPhase(_simDataObj);
            if(meltPhase == null)
                return; 
            // Enables the phase-level permeability model when it is absent, before the continuum
            // and material lookups below.
            MushyZonePermeabilityModel epMdl = (MushyZonePermeabilityModel) meltPhase.getModelManager().hasModel(MushyZonePermeabilityModel.class);
            if(epMdl == null)            
                meltPhase.enable(MushyZonePermeabilityModel.class);

            PhysicsContinuum meltContinuum = CastingInfo.instance().getContinuum(_simDataObj);
            if(meltContinuum == null)
                return;

            // Unlike the phase model, the continuum's averaged model is not enabled here; if it is
            // missing the method ends before any value is written.
            AverageMushyZonePermeabilityModel mdl = (AverageMushyZonePermeabilityModel) meltContinuum.getModelManager().hasModel(AverageMushyZonePermeabilityModel.class);
            if (mdl == null)
            {
                return;
            }

            // Viscous resistance and the Ergun term go to the continuum model; the spacing and
            // critical fraction go to the material property fetched next.
            executeMaxViscousResistance(mdl, MAX_VISCOUS_RESISTANCE);
            executeErgunCoefficient(mdl, CHECK_FORCHHEIMER);

            // Apply the mushy zone permeability properties of the melt material
            SinglePhaseLiquid spLiquid = (SinglePhaseLiquid)((SinglePhaseLiquidModel)meltPhase.getModelManager().getModel(SinglePhaseLiquidModel.class)).getMaterial();
            MushyZonePermeabilityProperty mzpp = (MushyZonePermeabilityProperty)spLiquid.getMaterialProperties().getMaterialProperty(MushyZonePermeabilityProperty.class);
            executeSecondaryDendriteArmSpacing(mzpp, SDAS);
            executeCriticalSolidFraction(mzpp, CRITICAL_SOLID_FRACTION);
        }
    }
 
    @Override
    public void execute(Boundary bound)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
