package star.casting.ui;

import java.io.PrintWriter;

import star.common.Dimensions;
import star.common.DoubleWithUnits;
import star.common.MonitorIterationStoppingCriterionAsymptoticType;
import star.common.Simulation;
import star.common.Units;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * Class to define the parameters of the asymptotic energy stopping criterion.
 *
 * The class defines the constants that are allowable property names and the type options and specifies the property 
 * type.
 */
public class CastEnergyAsymptoticParameterSet extends CastParameterSet
{
    @StarField("N/A")
    private static final String NA = Localizer.getField("NA");

    /** Defines the value 'Double'. */
    private static final String DOUBLE = "Double";

    /** Defines the minimum and maximum limit for asymptotic energy type. */
    public static final String MIN_MAX_LIM = "Min-Max Limit";

    /** Defines the number of samples for the asymptotic energy type. */
    public static final String N_SAMPLES = "Number of Samples";

    /**
     * Creates a new instance of the {@link CastEnergyAsymptoticParameterSet} class.
     */
    CastEnergyAsymptoticParameterSet()
    {
        // The factory uses this id to identify the asymptotic energy parameter set.
        _paramTypeId = CastParameterSetFactory.ParameterSetType.CAST_ENERGY_ASYMPTOTIC;
    }

    /**
     * Creates a new instance of the {@link CastEnergyAsymptoticParameterSet} class.
     * 
     * @param cps_
     */
    CastEnergyAsymptoticParameterSet(CastParameterSet cps_)
    {

    }

    /**
     * Returns the allowable properties of the {@link CastEnergyAsymptoticParameterSet} class.
     */
    @Override
    public String[] getAllowableProperty()
    {
        String[] properties =
        {
            MIN_MAX_LIM, N_SAMPLES
        };
        return properties;
    }

    /**
     * Returns the active state of each property.
     *
     * @return The active states.
     */
    @Override
    public boolean[] getActiveProperty()
    {
        boolean[] properties =
        {
            true, true
        };
        return properties;
    }

    @Override
    public String getToolTip(String property_)
    {
        return null;
    }

    /**
     * Returns the default value of the given property.
     *
     * @return The <code>DoubleWithUnits</code> limit or the <code>Integer</code> number of samples.
     */
    @Override
    public Object getDefaultValue(String property_)
    {
        // The limit defaults to 0.0, dimensionless, and the number of samples defaults to 10. Any
        // other name gets null.
        Simulation sim = _simDataObj.getSimulation();
        Dimensions timeDim = new Dimensions();
        Units noneUnits = PropertyUnits.getDimensionlessUnits(sim);

        if (property_.equals(MIN_MAX_LIM))
        {
            DoubleWithUnits time = new DoubleWithUnits(0.0, noneUnits);
            return time;
        }
        else if (property_.equals(N_SAMPLES))
        {
            Integer intField = new Integer(10);
            return intField;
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
     * Returns the allowable options that can be used with the {@link CastEnergyAsymptoticParameterSet} class.
     *
     * @return The option name.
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
     * Returns The property DOUBLE.
     */
    @Override
    public String getValueType(String property_)
    {
        return DOUBLE;
    }

    // ===========================================================
    /**
     * Applies the property values to the asymptotic stopping criterion.
     *
     * @param ccmObj_
     */
    @Override
    public void execute(Object ccmObj_)
    {
        // Only an asymptotic stopping criterion type is updated; any other object is ignored.
        if (ccmObj_ instanceof MonitorIterationStoppingCriterionAsymptoticType)
        {
            MonitorIterationStoppingCriterionAsymptoticType monIterSC_AsymType = (MonitorIterationStoppingCriterionAsymptoticType)ccmObj_;

            for (String propName : getAllowableProperty())
            {
                // Each stored value must have the type of its default: DoubleWithUnits for the
                // limit and Integer for the samples. Any other type fails the cast below, and a
                // null Integer fails on unboxing.
                Object obj = getProperty(propName).getValue();

                if (propName.equals(MIN_MAX_LIM))
                {
                    DoubleWithUnits dwu = (DoubleWithUnits)obj;
                    // The raw value and the units are copied separately. For example, 0.5 with its
                    // units stays 0.5 in those same units on the criterion.
                    monIterSC_AsymType.getMaxWidth().setValue(dwu.getRawValue());
                    monIterSC_AsymType.getMaxWidth().setUnits(dwu.getUnits());
                }
                else if (propName.equals(N_SAMPLES))
                {
                    Integer val = (Integer)obj;
                    int ival = (int)val;

                    monIterSC_AsymType.setNumberSamples(ival);
                }
            }
        }
    }

    /**
     * Writes macro lines, each prefixed with idnt. The lines use the variable names
     * monitorIterationStoppingCriterion_1 and monitorIterationStoppingCriterionAsymptoticType_0,
     * which the rest of the macro must declare. For example, idnt "  " and a limit of 0.0 give "
     * monitorIterationStoppingCriterionAsymptoticType_0.getMaxWidth().setValue(0.0);".
     */
    @Override
    public void printExportMacro(PrintWriter pw,
                                 String idnt,
                                 int cnt)
    {
        // The ASYMPTOTIC option is selected first, so that the criterion type cast on the next
        // lines finds an asymptotic type.
        pw.println(idnt + "((MonitorIterationStoppingCriterionOption) monitorIterationStoppingCriterion_1.getCriterionOption()).setSelected(MonitorIterationStoppingCriterionOption.Type.ASYMPTOTIC);");
        pw.println(idnt + "monitorIterationStoppingCriterionAsymptoticType_0 =");
        pw.println(idnt + "  ((MonitorIterationStoppingCriterionAsymptoticType) monitorIterationStoppingCriterion_1.getCriterionType());");

        for (String propName : getAllowableProperty())
        {
            Object obj = getProperty(propName).getValue();

            if (propName.equals(MIN_MAX_LIM))
            {
                DoubleWithUnits dwu = (DoubleWithUnits)obj;
                pw.println(idnt + "monitorIterationStoppingCriterionAsymptoticType_0.getMaxWidth().setValue(" + dwu.getRawValue() + ");");
            }
            else if (propName.equals(N_SAMPLES))
            {
                Integer val = (Integer)obj;
                pw.println(idnt + "monitorIterationStoppingCriterionAsymptoticType_0.setNumberSamples(" + val.intValue() + ");");
            }
        }
    }
}
