package star.casting.ui;

import star.casting.ContactTimeModel;
import star.common.Boundary;
import star.common.DoubleWithUnits;
import star.common.ModelManager;
import star.common.PhaseInteraction;
import star.common.Simulation;
import star.common.Units;

/**
 * Class to define the Contact Time Model condition.
 *
 * Enables the Contact Time Model on the phase interaction and applies its solid volume fraction limit.
 */
public class CastContactTimeModel extends ConditionSettings
{

    /** Defines the Contact Time Model Boundary Condition. */
    public static final String CONDITION_NAME = "Contact Time";

    /** Defines the static property name. */
    private static final String CTC_CONST = "Solid Volume Fraction Limit";

    /** Defines the static value 'Constant'. */
    private static final String CONSTANT = "Constant";

    /** Defines the static value 'NA'. */
    private static final String NA = "NA";

    /**
     * Creates a new instance of the {@link CastContactTimeModel} class.
     */
    CastContactTimeModel()
    {
        // No region type is set here, unlike the contact interface condition.
        setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.CONTACT_TIME_MODEL;
    }

    /**
     * Creates the allowable properties that can be used with the {@link CastContactTimeModel} class.
     *
     * @return The property name.
     */
    @Override
    public String[] getAllowableProperty()
    {
        String[] properties =
        {
            CTC_CONST
        };
        return properties;
    }

    /**
     * Returns the active state of each property.
     */
    @Override
    public boolean[] getActiveProperty()
    {
        boolean[] properties =
        {
            true
        };
        return properties;
    }

    /**
     * Returns the default value of the given property.
     */
    @Override
    public Object getDefaultValue(String property_)
    {
        // The solid volume fraction limit defaults to 0.9, dimensionless. Any other property has
        // no default and gets null.
        if (property_.equals(CTC_CONST))
        {
            Simulation sim = _simDataObj.getSimulation();
            Units unitsNone = PropertyUnits.getDimensionlessUnits(sim);
            DoubleWithUnits rate = new DoubleWithUnits(0.9, unitsNone);
            return rate;
        }
        return null;
    }

    /**
     * Returns the range of the given property.
     */
    @Override
    public Object[] getRange(String property_)
    {
        return null;
    }

    /**
     * Returns the options allowed for the given property.
     */
    @Override
    public String[] getAllowableOptions(String property_)
    {
        String[] options =
        {
            CONSTANT
        };
        return options;
    }

    /**
     * Returns the value type of the given property.
     */
    @Override
    public String getValueType(String property_)
    {
        // The value type is the property name itself.
        return property_;
    }

    /**
     * Returns the table column headers for the given property and option.
     */
    @Override
    public String[] getTableHeader(String property_,
                                   String option_)
    {
        return null;
    }

    // ===========================================================
    @Override
    public void execute()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Only a String argument triggers the update; any other argument type is ignored. Nothing
     * happens when no phase interaction is recorded for the simulation.
     */
    @Override
    public void execute(Object ccmObj_)
    {
        if (ccmObj_ instanceof String)
        {
            String modelStr = (String)ccmObj_;
            PhaseInteraction phaseInter = CastingInfo.instance().getPhaseInteraction(_simDataObj);
            if (phaseInter == null)
            {
                return;
            }

            ModelManager mMgr = phaseInter.getModelManager();
            // hasModel gives null when the model is absent. Enabling only in that case means a
            // repeated call reuses the existing model and keeps its settings.
            if (mMgr.hasModel(ContactTimeModel.class) == null)
            {
                phaseInter.enable(ContactTimeModel.class);
            }

            // The model is fetched after it may have been enabled, so it is present here. The
            // solid volume fraction limit is then written to it.
            ContactTimeModel ctMdl = (ContactTimeModel)mMgr.getModel(ContactTimeModel.class);
            executeGasContactTime(ctMdl, CTC_CONST);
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
