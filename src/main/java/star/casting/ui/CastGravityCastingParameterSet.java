/*
 * Holds five adaptive time-step settings for a gravity casting run and either applies them to a
 * simulation or writes them out as macro text. getAllowableProperty fixes the property order that
 * both execute and printExportMacro walk. getDefaultValue supplies the value types those loops
 * cast to: a DoubleWithUnits for each of the four time entries and a two-component
 * DoubleVectorWithUnits for the change factor. execute finds or creates four time-step providers
 * on the model and gives each a stop-enabled time range; it then copies the start and end times
 * into all four ranges and the step sizes and change-factor bounds into the adaptive time-step
 * solver. The simulation comes from the inherited _simDataObj, which getDefaultValue and execute
 * both read.
 */
package star.casting.ui;

import java.io.PrintWriter;

import star.base.neo.DoubleVector;
import star.common.AdaptiveTimeStepChangeFactorBounds;
import star.common.AdaptiveTimeStepInitializationOption;
import star.common.AdaptiveTimeStepModel;
import star.common.AdaptiveTimeStepProviderOption;
import star.common.AdaptiveTimeStepSolver;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.EnabledTimeRange;
import star.common.Simulation;
import star.common.Units;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.mixturemultiphase.FreeSurfaceCflTimeStepProvider;
import star.mixturemultiphase.SegregatedEnergyTimeStepMethod;
import star.mixturemultiphase.SegregatedFlowTimeStepMethod;
import star.vof.VofEnthalpyMeltingTimeStepProvider;

// @Classdef
// Parameter set representing adaptive time step criteria
//     for casting analysis
public class CastGravityCastingParameterSet extends CastParameterSet {

  /**
   * The single option getAllowableOptions offers for every property, looked up through the
   * Localizer so it follows the active locale.
   */
  @StarField ("N/A")
  private static final String NA = Localizer.getField("NA");

  /**
   * Value type getValueType reports for all five properties, including the two-value change
   * factor.
   */
  private static final String DOUBLE = "Double";
  /**
   * These names serve both as getProperty keys and as the labels compared with equals in every
   * dispatch chain, so renaming one changes which branch matches.
   */
  private static final String START_TIME = "Start Time";
  private static final String END_TIME = "End Time";
  private static final String START_TIME_STEP = "Start Time Step";
  private static final String MIN_TIME_STEP = "Mininum Time Step";
  private static final String MAX_TS_CHANGE_FACTOR = "Max. Time Step Change Factor";

  CastGravityCastingParameterSet () {
    _paramTypeId = CastParameterSetFactory.ParameterSetType.CAST_GRAVITY;
  }

  CastGravityCastingParameterSet (CastParameterSet cps) {
  }

  @Override
  public String []getAllowableProperty () {
    // This order is the iteration order of execute and printExportMacro; printExportMacro needs
    // START_TIME first because only that branch declares the units variable.
    String []properties = {START_TIME, END_TIME, START_TIME_STEP, MIN_TIME_STEP, MAX_TS_CHANGE_FACTOR};
    return properties;
  }

  @Override
  public boolean []getActiveProperty () {
    // All five entries are active whatever the simulation type.
    boolean []properties = {true, true, true, true, true};
    return properties;
  }

  @Override
  public String getToolTip (String property_) {
    return null;
  }

  @Override
  public Object getDefaultValue (String property_) {
    Simulation sim = _simDataObj.getSimulation();
    Dimensions dim = new Dimensions();
    Units timeUnits = PropertyUnits.getTimeUnits (sim);
    Units noneUnits = PropertyUnits.getDimensionlessUnits (sim);

    // Start and end time both default to 0.0 in the simulation's time units, so an unchanged set
    // gives a range from 0.0 to 0.0.
    if (property_.equals(START_TIME)) {
      DoubleWithUnits time = new DoubleWithUnits (0.0, timeUnits);
      return time;
    } else if (property_.equals(END_TIME)) {
      DoubleWithUnits time = new DoubleWithUnits (0.0, timeUnits);
      return time;
    } else if (property_.equals(START_TIME_STEP)) {
      DoubleWithUnits time = new DoubleWithUnits (0.0001, timeUnits);
      return time;
    } else if (property_.equals(MIN_TIME_STEP)) {
      DoubleWithUnits time = new DoubleWithUnits (0.000005, timeUnits);
      return time;
    }

    // Any name not matched above, including MAX_TS_CHANGE_FACTOR, falls through to a dimensionless
    // pair that execute reads as minimum 1.3 and maximum 2.0.
    DoubleVectorWithUnits time = new DoubleVectorWithUnits (new DoubleVector(new double[]{1.3, 2.0}), noneUnits);
    return time;
  }

  @Override
  public Object[] getRange (String property_) {
    return null;
  }

  @Override
  public String []getAllowableOptions (String property_) {
    String []options = {NA};
    return options;
  }

  @Override
  public String getValueType (String property_) {
    return DOUBLE;
  }

  @Override
  public void execute (Object ccmObj) {
    // Any other object type is ignored and nothing is changed.
    if (ccmObj instanceof AdaptiveTimeStepModel) {
      AdaptiveTimeStepModel mdl = (AdaptiveTimeStepModel) ccmObj;

      // Energy time step (segregated fluid)
      // -------------------
      SegregatedEnergyTimeStepMethod energyMtd = (SegregatedEnergyTimeStepMethod) mdl.getTimeStepProviderManager().hasObject("Energy (Segregated Time Step)");
      // hasObject looks the provider up by its display name; a null result leads to creating one,
      // so repeated calls reuse the existing provider instead of adding another.
      if (null == energyMtd) {
        energyMtd = mdl.getTimeStepProviderManager().createObject(SegregatedEnergyTimeStepMethod.class);
      }
      // TIME_RANGE with the stop enabled limits this provider to the start and stop times the loop
      // below fills in; the same three steps are repeated for the other three providers.
      energyMtd.setEnabledOption(AdaptiveTimeStepProviderOption.TIME_RANGE);
      EnabledTimeRange energyTimeRange = energyMtd.getEnabledTimeRange();
      energyTimeRange.setEnableStop(true);


      // Flow time step (segregated fluid)
      // -------------------
      SegregatedFlowTimeStepMethod flowMtd = (SegregatedFlowTimeStepMethod) mdl.getTimeStepProviderManager().hasObject("Flow (Segregated Time Step)");
      if (null == flowMtd) {
        flowMtd = mdl.getTimeStepProviderManager().createObject(SegregatedFlowTimeStepMethod.class);
      }
      flowMtd.setEnabledOption(AdaptiveTimeStepProviderOption.TIME_RANGE);
      EnabledTimeRange flowTimeRange = flowMtd.getEnabledTimeRange();
      flowTimeRange.setEnableStop(true);


      // VOF time step (segregated VOF)
      // -------------------
      FreeSurfaceCflTimeStepProvider vofMtd = (FreeSurfaceCflTimeStepProvider) mdl.getTimeStepProviderManager().hasObject("Free Surface CFL Condition");
      if (null == vofMtd) {
        vofMtd = mdl.getTimeStepProviderManager().createObject(FreeSurfaceCflTimeStepProvider.class);
      }
      vofMtd.setEnabledOption(AdaptiveTimeStepProviderOption.TIME_RANGE);
      EnabledTimeRange vofTimeRange = vofMtd.getEnabledTimeRange();
      vofTimeRange.setEnableStop(true);


      // Melt-Solidification time step (Eulerian Melting)
      // -------------------
      VofEnthalpyMeltingTimeStepProvider meltSolidMtd = (VofEnthalpyMeltingTimeStepProvider) mdl.getTimeStepProviderManager().hasObject("Melting-Solidification Condition");
      if (null == meltSolidMtd) {
        meltSolidMtd = mdl.getTimeStepProviderManager().createObject(VofEnthalpyMeltingTimeStepProvider.class);
      }
      meltSolidMtd.setEnabledOption(AdaptiveTimeStepProviderOption.TIME_RANGE);
      EnabledTimeRange meltSolidTimeRange = meltSolidMtd.getEnabledTimeRange();
      meltSolidTimeRange.setEnableStop(true);


      // Get Settings for any object
      // ---------
      Simulation sim = _simDataObj.getSimulation();
      // The solver receives the step sizes, the checkpoint and the change-factor bounds, while the
      // four provider ranges above take the start and end times from the same loop.
      AdaptiveTimeStepSolver atss = (AdaptiveTimeStepSolver) sim.getSolverManager().getSolver(AdaptiveTimeStepSolver.class);
      String []props =  getAllowableProperty();
      for (String key : props) {
        // Each value is cast to the type getDefaultValue produces for that key, so a stored value
        // of another type makes the cast throw ClassCastException.
        Object obj = getProperty(key).getValue();
        if (key.equals(START_TIME)) {
          DoubleWithUnits dwu = (DoubleWithUnits) obj;
          // Raw value and units are copied separately into each range, so all four keep the
          // entered number together with its units.
          energyTimeRange.getStartTime().setValue(dwu.getRawValue());
          energyTimeRange.getStartTime().setUnits(dwu.getUnits());
          flowTimeRange.getStartTime().setValue(dwu.getRawValue());
          flowTimeRange.getStartTime().setUnits(dwu.getUnits());
          vofTimeRange.getStartTime().setValue(dwu.getRawValue());
          vofTimeRange.getStartTime().setUnits(dwu.getUnits());
          meltSolidTimeRange.getStartTime().setValue(dwu.getRawValue());
          meltSolidTimeRange.getStartTime().setUnits(dwu.getUnits());
        } else if (key.equals(END_TIME)) {
          DoubleWithUnits dwu = (DoubleWithUnits) obj;
          double dVal = dwu.getRawValue();

          Units noneUnits = PropertyUnits.getDimensionlessUnits (sim);
          // The end time's raw number becomes the only checkpoint time; for an end time of 5.0 the
          // solver gets the one-element vector {5.0}.
          DoubleVectorWithUnits dvwu =  new DoubleVectorWithUnits (new DoubleVector(new double[]{dVal}), noneUnits);
          atss.setCheckpointTimes(dvwu.getRawValues());

          energyTimeRange.getStopTime().setValue(dVal);
          energyTimeRange.getStopTime().setUnits(dwu.getUnits());
          flowTimeRange.getStopTime().setValue(dVal);
          flowTimeRange.getStopTime().setUnits(dwu.getUnits());
          vofTimeRange.getStopTime().setValue(dVal);
          vofTimeRange.getStopTime().setUnits(dwu.getUnits());
          meltSolidTimeRange.getStopTime().setValue(dVal);
          meltSolidTimeRange.getStopTime().setUnits(dwu.getUnits());
        } else if (key.equals(START_TIME_STEP)) {
          DoubleWithUnits dwu = (DoubleWithUnits) obj;
          // Selecting SPECIFIED makes the solver start from the value set next; with the default
          // that is 0.0001 time units.
          atss.setInitialTimeStepOption(AdaptiveTimeStepInitializationOption.SPECIFIED);
          atss.getSpecifiedInitialTimeStep().setValue(dwu.getRawValue());
          atss.getSpecifiedInitialTimeStep().setUnits(dwu.getUnits());
        } else if (key.equals(MIN_TIME_STEP)) {
          DoubleWithUnits dwu = (DoubleWithUnits) obj;
          atss.getMinimumTimeStep().setValue(dwu.getRawValue());
          atss.getMinimumTimeStep().setUnits(dwu.getUnits());
        } else if (key.equals(MAX_TS_CHANGE_FACTOR)) {
          DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits) obj;
          // Component 0 is the lower and component 1 the upper change-factor bound; with the
          // default {1.3, 2.0} the bounds become 1.3 and 2.0.
          double min = dvwu.getRawValues().getComponent(0);
          double max = dvwu.getRawValues().getComponent(1);

          // The bounds option is switched on so the minimum and maximum written below take part in
          // the solver settings.
          atss.setChangeFactorBoundsOption(true);
          AdaptiveTimeStepChangeFactorBounds atsChangeFactorBounds = atss.getChangeFactorBounds();
          atsChangeFactorBounds.setMinimumChangeFactor(min);
          atsChangeFactorBounds.setMaximumChangeFactor(max);
        }
      }
    }
  }

  @Override
  public void printExportMacro (PrintWriter pw, String idnt, int cnt) {
    // Variable name the generated macro text refers to, like simulation_0 in the units lines, so
    // the enclosing macro has to define both.
    String tscStr="segregatedFluidTimeStepModel_0";

    String [] props = getAllowableProperty();
    for (String propName : props) {
      Object obj = getProperty(propName).getValue();
      if (propName.equals(START_TIME)) {
        DoubleWithUnits dwu = (DoubleWithUnits) obj;
        // Only this branch declares units_<cnt>; later branches just reassign it, so with cnt 2
        // the macro gets one declaration of units_2 followed by reassignments, which relies on
        // START_TIME coming first.
        pw.println (idnt + "Units units_" + cnt + " = ((Units)simulation_0.getUnitsManager().getObject(\"" + dwu.getUnits() +"\"));");
        pw.println (idnt + tscStr + ".getStartTime().setValue(" + dwu.getRawValue() + ");");
        pw.println (idnt + tscStr + ".getStartTime().setUnits( units_" + cnt + " );");
      } else if (propName.equals(END_TIME)) {
        DoubleWithUnits dwu = (DoubleWithUnits) obj;
        pw.println (idnt + "units_" + cnt + " = ((Units)simulation_0.getUnitsManager().getObject(\"" + dwu.getUnits() +"\"));");
        pw.println (idnt + tscStr + ".getEndTime().setValue(" + dwu.getRawValue() + ");");
        pw.println (idnt + tscStr + ".getEndTime().setUnits( units_" + cnt + " );");
      } else if (propName.equals(START_TIME_STEP)) {
        DoubleWithUnits dwu = (DoubleWithUnits) obj;
        pw.println (idnt + "units_" + cnt + " = ((Units)simulation_0.getUnitsManager().getObject(\"" + dwu.getUnits() +"\"));");
        pw.println (idnt + tscStr + ".getStartTimeStep().setValue(" + dwu.getRawValue() + ");");
        pw.println (idnt + tscStr + ".getStartTimeStep().setUnits( units_" + cnt + " );");
      } else if (propName.equals(MIN_TIME_STEP)) {
        DoubleWithUnits dwu = (DoubleWithUnits) obj;
        pw.println (idnt + "units_" + cnt + " = ((Units)simulation_0.getUnitsManager().getObject(\"" + dwu.getUnits() +"\"));");
        pw.println (idnt + tscStr + ".getMinTimeStep().setValue(" + dwu.getRawValue() + ");");
        pw.println (idnt + tscStr + ".getMinTimeStep().setUnits( units_" + cnt + " );");
      } else if (propName.equals(MAX_TS_CHANGE_FACTOR)) {
        // The change factor is written as a literal two-value DoubleVector with no units line, for
        // example {1.3,2.0} with the default.
        DoubleVectorWithUnits dwu = (DoubleVectorWithUnits) obj;
        pw.println (idnt + tscStr + ".setMaxTimeStepChangeFactors( new DoubleVector(new double[]{" +
          dwu.getRawValues().getComponent(0) + "," + dwu.getRawValues().getComponent(1) + "}) );");
      }
    }
  }

}
