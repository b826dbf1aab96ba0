/*
 * Defines the two flow time-step settings, a maximum condition limit and smoothing steps, both as
 * dimensionless doubles. The panels read names and defaults from it. execute copies the values
 * held by the inherited property store into the segregated flow time-step provider of an adaptive
 * time-step model. That provider is looked up by its display name and created when the lookup
 * returns null. printExportMacro writes the same steps as macro source text.
 */
package star.casting.ui;

import java.io.PrintWriter;

import star.common.AdaptiveTimeStepModel;
import star.common.DoubleWithUnits;
import star.common.Simulation;
import star.common.Units;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.mixturemultiphase.SegregatedFlowTimeStepMethod;

public class CastCflFlowParameterSet extends CastParameterSet
{
  @StarField( "N/A" )
  private static final String NA = Localizer.getField("NA");

  private static final String DOUBLE = "Double";

  private static final String SMOOTH_STEP = "Smoothing Steps";
  private static final String TARGET_MAX_BOUND = "Max. Condition Limit";

  CastCflFlowParameterSet()
  {
    // Tags this set with the CAST_FLOW type, which is the type the flow panel requests from the
    // factory.
    _paramTypeId =  CastParameterSetFactory.ParameterSetType.CAST_FLOW;
  }
  
  CastCflFlowParameterSet(CastParameterSet cps){}

  /**
   * This order sets the row order in the panel and the order in which execute and printExportMacro
   * apply values.
   */
  public String[] getAllowableProperty()
  {
    String[] properties = { TARGET_MAX_BOUND,
			    SMOOTH_STEP
    };
    return properties;
  }

  public boolean[] getActiveProperty()
  {
    boolean[] properties = { true,
  			     true
    };
    return properties;
  }

  public String getToolTip(String property_)
  {
    return null;
  }

  /**
   * Any name other than the condition limit falls into the else branch, so an unknown name also
   * gets 1.1. setSimulationObject must have been called first, because the dimensionless units
   * come from that simulation.
   */
  public Object getDefaultValue(String property_)
  {
      Simulation sim = _simDataObj.getSimulation();
      Units noneUnits = PropertyUnits.getDimensionlessUnits(sim);

      if (property_.equals(TARGET_MAX_BOUND))
      {
        DoubleWithUnits dwu = new DoubleWithUnits(0.6, noneUnits);
        return dwu;
      }
      else
      {
        DoubleWithUnits dwu = new DoubleWithUnits(1.1, noneUnits);
        return dwu;
      }
  }

  public Object[] getRange(String property_)
  {
    return null;
  }

  public String[] getAllowableOptions(String property_)
  {
    String[] options = { NA
    };
    return options;
  }

  public String getValueType(String property_)
  {
    return DOUBLE;
  }

  /**
   * Any object that is not an AdaptiveTimeStepModel is ignored without error.
   */
  public void execute(Object ccmObj)
  {
    if(ccmObj instanceof AdaptiveTimeStepModel)
    {
      AdaptiveTimeStepModel mdl = (AdaptiveTimeStepModel)ccmObj;

      SegregatedFlowTimeStepMethod flowMtd =
        ((SegregatedFlowTimeStepMethod)(Object)mdl.
            getTimeStepProviderManager().
              hasObject("Flow (Segregated Time Step)"));
      if(flowMtd == null)
      {
        flowMtd = (SegregatedFlowTimeStepMethod)(Object)
          mdl.getTimeStepProviderManager().
            createObject(SegregatedFlowTimeStepMethod.class);
      }

      for(String key : getAllowableProperty())
      {
        // Each stored value must be a DoubleWithUnits, and only its raw number is passed on; for
        // example, smoothing steps of 1.1 become setValue(1.1).
        Object obj= getProperty(key).getValue();

        if(key.equals(TARGET_MAX_BOUND))
        {
          DoubleWithUnits dwu = (DoubleWithUnits)obj;
          flowMtd.getMaxConditionLimit().setValue(dwu.getRawValue());
        }

        else if (key.equals(SMOOTH_STEP))
        {
          DoubleWithUnits dwu = (DoubleWithUnits)obj;
          flowMtd.getSmoothingSteps().setValue(dwu.getRawValue());
        }
      }
    }
  }

  /**
   * For cnt 2 and idnt of two spaces, the output starts with a declaration of
   * segregatedFlowTimeStepMethod_2, followed by the hasObject lookup indented two more spaces. The
   * model is always referred to as adaptiveTimeStepModel_0, so the enclosing macro text has to
   * declare that variable.
   */
  public void printExportMacro(PrintWriter pw, String idnt, int cnt)
  {
    String tscStr = "adaptiveTimeStepModel_0";
    String method = "segregatedFlowTimeStepMethod_"+cnt;
    String declLine = "SegregatedFlowTimeStepMethod "+method+" =";
    String callLine = "(SegregatedFlowTimeStepMethod)" +
      tscStr + ".getTimeStepProviderManager().hasObject(\"Flow (Segregated Time Step)\");";

    pw.println(idnt+declLine);
    pw.println(idnt+"  "+callLine);
    // Hands the variable, model and class names to the inherited helper before any setter lines
    // are written, so the setters come after it in the macro.
    printCreateProviderIfMissing(pw, idnt, method, tscStr, "SegregatedFlowTimeStepMethod");

    for(String propName : getAllowableProperty())
    {
      Object obj= getProperty(propName).getValue();

      if(propName.equals(TARGET_MAX_BOUND))
      {
        DoubleWithUnits dwu = (DoubleWithUnits)obj;
        pw.println(idnt+method+".getMaxConditionLimit().setValue("+dwu.getRawValue()+");");
      }
      else if (propName.equals(SMOOTH_STEP))
      {
        DoubleWithUnits dwu = (DoubleWithUnits)obj;
        pw.println(idnt+method+".getSmoothingSteps().setValue("+dwu.getRawValue()+");");
      }
    }

  }

}
