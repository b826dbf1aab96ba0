/*
 * Holds the two dimensionless settings of the free-surface CFL time-step condition, a maximum
 * condition limit and a number of smoothing steps, and applies them either to a live model or as
 * macro text. getAllowableProperty fixes one property order, which getActiveProperty, the editor
 * panel, execute and printExportMacro all follow. execute finds or creates the provider on an
 * AdaptiveTimeStepModel and copies the stored raw values into it, while printExportMacro writes
 * the matching Java statements.
 */
package star.casting.ui;

import java.io.PrintWriter;

import star.common.AdaptiveTimeStepModel;
import star.common.DoubleWithUnits;
import star.common.Simulation;
import star.common.Units;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.mixturemultiphase.FreeSurfaceCflTimeStepProvider;

public class CastCflVofParameterSet extends CastParameterSet {

    @StarField("N/A")
    private static final String NA= Localizer.getField("NA");

    private static final String DOUBLE= "Double";
    private static final String SMOOTH_STEP= "Smoothing Steps";
    private static final String TARGET_MAX_BOUND= "Max. Condition Limit";
    /**
     * Tags the set with the CAST_VOF type, which is how the factory's type and this class are
     * linked.
     */
    CastCflVofParameterSet () {
        _paramTypeId= CastParameterSetFactory.ParameterSetType.CAST_VOF;
    }
    CastCflVofParameterSet (CastParameterSet cps_) {

    }

    public String[] getAllowableProperty() {
        String[] properties= {TARGET_MAX_BOUND,
                              SMOOTH_STEP
                              };
        return properties;
    }

    /**
     * Parallel to getAllowableProperty by index, and both properties are active.
     */
    public boolean[] getActiveProperty() {
        boolean[] properties= {true,
                               true
                              };
        return properties;
    }
    public String getToolTip(String property_) {
        return null;
    }

    /**
     * Both defaults are dimensionless: 0.6 for the condition limit and 1.0 for any other name,
     * smoothing steps included. This reads _simDataObj, so a simulation object must be set first.
     */
    public Object getDefaultValue(String property_) {
        Simulation sim= _simDataObj.getSimulation();
        Units noneUnits=PropertyUnits.getDimensionlessUnits(sim);

        if(property_.equals(TARGET_MAX_BOUND)) {
            DoubleWithUnits time= new DoubleWithUnits(0.6, noneUnits);
            return time;
        } else {
            DoubleWithUnits time= new DoubleWithUnits(1.0, noneUnits);
            return time;
        }
    }
    public Object[] getRange(String property_) {
        return null;
    }

    public String[] getAllowableOptions(String property_) {
        String[] options= {NA};
        return options;
    }

    public String getValueType(String property_) {
        return DOUBLE;
    }
    /**
     * Does nothing unless it is given an AdaptiveTimeStepModel. The provider is looked up by its
     * presentation name and created only when absent, so repeated calls reuse one provider. Stored
     * values must be DoubleWithUnits or the cast fails, and smoothing steps are passed as raw
     * doubles, for example 1.0.
     */
    public void execute(Object ccmObj) {
        if(ccmObj instanceof AdaptiveTimeStepModel) {
           AdaptiveTimeStepModel mdl = (AdaptiveTimeStepModel) ccmObj;

            FreeSurfaceCflTimeStepProvider vofMtd = (FreeSurfaceCflTimeStepProvider)
                                                    mdl.getTimeStepProviderManager().
                                                    hasObject("Free Surface CFL Condition");
            if(vofMtd == null) {
                vofMtd = (FreeSurfaceCflTimeStepProvider)
                               mdl.getTimeStepProviderManager().
                               createObject(FreeSurfaceCflTimeStepProvider.class);
            }
            String[] properties= getAllowableProperty();
            for(String key: properties) {
                Object obj= getProperty(key).getValue();
                if(key.equals(TARGET_MAX_BOUND)) {
                    DoubleWithUnits dwu= (DoubleWithUnits)obj;
                    vofMtd.getMaxConditionLimit().
                                    setValue(dwu.getRawValue());
                } else if(key.equals(SMOOTH_STEP)) {
                    DoubleWithUnits dwu= (DoubleWithUnits)obj;
                    vofMtd.getSmoothingSteps().
                                    setValue(dwu.getRawValue());
                }
            }
        }
        return;
    }
    /**
     * Writes macro lines with the model variable fixed as adaptiveTimeStepModel_0 and the provider
     * variable suffixed with cnt_, each line prefixed by idnt_. For cnt_ 2 and a limit of 0.6, one
     * line reads freeSurfaceCflTimeStepProvider_2.getMaxConditionLimit().setValue(0.6);
     */
    public void printExportMacro(PrintWriter pw_, String idnt_, int cnt_) {
        String tscStr= "adaptiveTimeStepModel_0";
        String method= "freeSurfaceCflTimeStepProvider_" + cnt_;
        String str3="FreeSurfaceCflTimeStepProvider " + method + " =";
        String str4= "(FreeSurfaceCflTimeStepProvider) " + tscStr + ".getTimeStepProviderManager().hasObject(\"Free Surface CFL Condition\");";

        pw_.println(idnt_ + str3);
        pw_.println(idnt_ + "  " + str4);
        // The lookup line is written first so that the helper can emit code that works on the same
        // variable name, model variable and provider class.
        printCreateProviderIfMissing(pw_, idnt_, method, tscStr, "FreeSurfaceCflTimeStepProvider");

        String[] properties= getAllowableProperty();
        for(String key: properties) {
            Object obj= getProperty(key).getValue();
            if(key.equals(TARGET_MAX_BOUND)) {
                DoubleWithUnits dwu= (DoubleWithUnits)obj;
                pw_.println(idnt_ + method + ".getMaxConditionLimit().setValue(" +
                                                       dwu.getRawValue() + ");");
            } else if(key.equals(SMOOTH_STEP)) {
                DoubleWithUnits dwu= (DoubleWithUnits)obj;
                pw_.println(idnt_ + method + ".getSmoothingSteps().setValue(" +
                                                       dwu.getRawValue() + ");");
            }
        }
    }

}
