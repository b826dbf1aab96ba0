package star.casting.ui;

import star.casting.ContactTimeModel;
import star.casting.LiquidResidenceTimeModel;
import star.common.Boundary;
import star.common.EulerianPhase;
import star.common.MultiPhaseInteractionModel;
import star.common.PhaseInteraction;
import star.common.PhysicsContinuum;
import star.material.EulerianMultiPhaseModel;
import star.vof.MushyZonePermeabilityModel;
import star.vof.SlurryViscosityModel;
import star.vof.VofEnthalpyMeltingModel;

/**
 * Class to disable a previously enabled model.
 *
 * It supports removing the mushy zone, slurry viscosity, melting/solidification, liquid residence time, macro porosity
 * and contact time models.
 */
public class CastDeleteModel extends ConditionSettings
{
    /** Defines the string use for delete model. */
    public static final String CONDITION_NAME = "None";

    /** Defines the static value "N/A". */
    private static final String NA = "N/A";

    // The following strings are the names used for the various models
    /** Defines the static value "Mushy Zone". */
    private static final String MUSH_ZONE_CONST = "Mushy Zone";

    /** Defines the static value "Slurry Viscosity". */
    private static final String VISCOSITY_CONST = "Slurry Viscosity";

    /** Defines the static value "Melting and Solidification". */
    private static final String MELT_SOLID_CONST = "Melting and Solidification";

    /** Defines the static value "Liquid Residence Time". */
    private static final String LIQ_RES_TIME_CONST = "Liquid Residence Time";

    /** Defines the static value "Macro Porosity". */
    private static final String MACRO_POROSITY_CONST = "Macro Porosity";

    /** Defines the static value "Contact Time". */
    private static final String CONTACT_TIME_CONST = "Contact Time";

    /**
     * Creates a new instance of the {@link CastDeleteModel} class.
     */
    CastDeleteModel()
    {
        // This condition removes models rather than adding them.
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.DELETE_MODEL;
    }

    /**
     * Creates the allowable properties that can be used along with the {@link CastDeleteModel} class.
     *
     * @return The property name.
     */
    @Override
    public String[] getAllowableProperty()
    {
        String[] properties =
        {
            NA
        };
        return properties;
    }

    /**
     * Returns the active properties.
     *
     * @return The active properties.
     */
    @Override
    public boolean[] getActiveProperty()
    {
        // The single N/A property is inactive, so there is no value to edit.
        boolean[] properties =
        {
            false
        };
        return properties;
    }

    /**
     * Returns the options allowed for the given property.
     *
     * @param property_
     * @return The string array.
     */
    @Override
    public String[] getAllowableOptions(String property_)
    {
        String[] options =
        {
            NA
        };
        return options;
    }

    /**
     * Returns the value type of the given property.
     *
     * @param property_
     * @return The string.
     */
    @Override
    public String getValueType(String property_)
    {
        return null;
    }

    /**
     * Returns the table column headers for the given property and option.
     *
     * @param property_
     * @param option_
     * @return The string.
     */
    @Override
    public String[] getTableHeader(String property_,
                                   String option_)
    {
        return null;
    }

    // ===========================================================
    /**
     * Not supported for this condition.
     */
    @Override
    public void execute()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * ccmObj_ is the name of the model to remove and must not be null. Every name, Macro Porosity
     * and Contact Time included, needs a melt phase; without one nothing is removed.
     */
    @Override
    public void execute(Object ccmObj_)
    {
        EulerianPhase meltPhase = CastingInfo.instance().getMeltPhase(_simDataObj);
        if (meltPhase == null)
        {
            return;
        }

        if (ccmObj_.equals(MUSH_ZONE_CONST))
        {
            // hasModel gives null when the model is not enabled. Removing a model that is absent
            // does nothing.
            MushyZonePermeabilityModel mdl = (MushyZonePermeabilityModel)meltPhase.getModelManager().hasModel(MushyZonePermeabilityModel.class);
            if (mdl != null)
            {
                meltPhase.disableModel(mdl);
            }
        }
        else if (ccmObj_.equals(VISCOSITY_CONST))
        {
            SlurryViscosityModel mdl = (SlurryViscosityModel)meltPhase.getModelManager().hasModel(SlurryViscosityModel.class);
            if (mdl != null)
            {
                meltPhase.disableModel(mdl);
            }
        }
        else if (ccmObj_.equals(MELT_SOLID_CONST))
        {
            VofEnthalpyMeltingModel mdl = (VofEnthalpyMeltingModel)meltPhase.getModelManager().hasModel(VofEnthalpyMeltingModel.class);
            if (mdl != null)
            {
                meltPhase.disableModel(mdl);
            }
        }
        else if (ccmObj_.equals(LIQ_RES_TIME_CONST))
        {
            LiquidResidenceTimeModel mdl = (LiquidResidenceTimeModel)meltPhase.getModelManager().hasModel(LiquidResidenceTimeModel.class);
            if (mdl != null)
            {
                meltPhase.disableModel(mdl);
            }
        }
        // This branch and the Contact Time branch are tested even after one of the melt phase
        // names has matched.
        if (ccmObj_.equals(MACRO_POROSITY_CONST))
        {
            // Each part is removed only if CastingInfo has recorded it. Its record is then set to
            // null, so a repeated call finds nothing and does nothing. The phase interaction is
            // removed before the void phase.
            PhysicsContinuum pc = CastingInfo.instance().getContinuum(_simDataObj);
            PhaseInteraction mpPhInter = CastingInfo.instance().getMacroPorosityPhaseInteraction(_simDataObj);
            if (mpPhInter != null)
            {
                MultiPhaseInteractionModel mdl = (MultiPhaseInteractionModel)pc.getModelManager().getModel(MultiPhaseInteractionModel.class);
                mdl.removePhaseInteraction(mpPhInter);
                mpPhInter = null;
                CastingInfo.instance().setMacroPorosityPhaseInteraction(mpPhInter, _simDataObj);
            }
            EulerianPhase voidPh = CastingInfo.instance().getVoidPhase(_simDataObj);
            if (voidPh != null)
            {
                EulerianMultiPhaseModel mdl = (EulerianMultiPhaseModel)pc.getModelManager().getModel(EulerianMultiPhaseModel.class);
                mdl.removePhase(voidPh);
                voidPh = null;
                CastingInfo.instance().setVoidPhase(voidPh, _simDataObj);
            }
        }
        // The contact time model is disabled on the phase interaction, where CastContactTimeModel
        // enables it, not on the melt phase.
        if (ccmObj_.equals(CONTACT_TIME_CONST))
        {
            PhaseInteraction phInter = CastingInfo.instance().getPhaseInteraction(_simDataObj);
            if (phInter != null)
            {
                ContactTimeModel mdl = (ContactTimeModel)phInter.getModelManager().hasModel(ContactTimeModel.class);
                if (mdl != null)
                {
                    phInter.disableModel(mdl);
                }
            }
        }
    }

    /**
     * Not supported for this condition.
     *
     * @param bound_
     */
    @Override
    public void execute(Boundary bound_)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
