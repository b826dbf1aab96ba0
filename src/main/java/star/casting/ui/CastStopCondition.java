/*
 * Turns the five stop-condition properties (maximum physical time, maximum and minimum inner
 * iterations, mass error rate and energy criterion) into solver stopping criteria on the
 * simulation. It can do this live through execute, or it can write the same setup as Java macro
 * text through printMacro. The live path runs in a fixed order: it disables "Maximum Steps", sets
 * the three count and time criteria, and builds or removes the mass-error chain of model, maximum
 * report, monitor, plot and minimum criterion. It then handles the asymptotic energy criterion.
 * Mass-error objects get names built from the melt phase's presentation name, so a later run finds
 * and reuses them instead of making duplicates.
 */
package star.casting.ui;

import java.io.PrintWriter;
import java.util.Vector;
import java.util.logging.Logger;

import star.assistant.ui.AbstractTaskController;
import star.base.neo.NeoErrorManager;
import star.base.report.MaxReport;
import star.base.report.Report;
import star.base.report.ReportMonitor;
import star.common.Boundary;
import star.common.Dimensions;
import star.common.DoubleWithUnits;
import star.common.EulerianPhase;
import star.common.InnerIterationStoppingCriterion;
import star.common.MinimumInnerIterationStoppingCriterion;
import star.common.MonitorIterationStoppingCriterion;
import star.common.MonitorIterationStoppingCriterionAsymptoticType;
import star.common.MonitorIterationStoppingCriterionMinLimitType;
import star.common.MonitorIterationStoppingCriterionOption;
import star.common.MonitorPlot;
import star.common.PhysicalTimeStoppingCriterion;
import star.common.PhysicsContinuum;
import star.common.PrimitiveFieldFunction;
import star.common.Region;
import star.common.ResidualMonitor;
import star.common.Simulation;
import star.common.SolverStoppingCriterionLogicalOption;
import star.common.SolverStoppingCriterionManager;
import star.common.StarUpdate;
import star.common.StepStoppingCriterion;
import star.common.Units;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.vof.MassErrorRateModel;

/**
 * Every getter below keys on the presentation strings declared here, so a property's position in
 * getAllowableProperty must stay aligned with getActiveProperty.
 */
public class CastStopCondition extends ConditionSettings {

    /**
     * Type name handed to setTypeName; it is how this condition is labelled among the other
     * condition settings.
     */
    public final static String CONDITION_NAME = "Cast Stop Condition";
    
    // Stop Condition related lists, properties, values.
    private static final String CONSTANT = "Constant";
    /**
     * Option label for the mass error rate and energy properties; when selected, their execute and
     * print methods remove the related criterion instead of building one.
     */
    private static final String NA = "N/A";
    private static final String OFF = "Off";
    /**
     * The five property keys below are also the map keys passed to getProperty, so renaming one
     * changes which stored value is read.
     */
    private static final String PHYSICAL_TIME = "Maximum Physical Time";
    private static final String INNER_ITER = "Maximum Inner Iteration";
    private static final String MIN_INNER_ITER = "Minimum Inner Iteration";
    private static final String MASS_ERROR_RATE = "Mass Error Rate";
    private static final String ENERGY_CRITERION = "Energy Criterion";
    private static final String MINIMUM = "Minimum";
    private static final String DOUBLE = "Double";
    private static final String ASYMPTOTIC = "Asymptotic";

    // Internal names used when creating simulation objects.
    private static final String STARCAST_PREFIX = "StarCast";
    /**
     * Joined with the melt phase name, with or without separators, to form report, function and
     * definition names; for a phase named "Melt" the function name is "RelativeMassErrorRateMelt".
     */
    private static final String RMER = "RelativeMassErrorRate";
    /**
     * Used only in the field function presentation name, e.g. "Relative Mass Error Rate of Melt".
     */
    private static final String RMER_SPACES = "Relative Mass Error Rate";

    /**
     * The logger is looked up under the task controller's class name, so warnings from this class
     * appear under that logger rather than one of its own.
     */
    private static final Logger logger = Logger.getLogger(AbstractTaskController.class.getName());
 
    /**
     * The annotation holds the default warning text, and the field is resolved through Localizer
     * by its key. It is logged as a user warning when the mass error rate field function cannot be
     * found.
     */
    @StarField(value = "Mass Error Rate Field Function does not\nexist. Please Proceed at Your Own Risk.")
    private static final String NO_MASS_ERROR_RATE = Localizer.getField("NO_MASS_ERROR_RATE");

    /**
     * Holds the cnt last passed to printMacro, so printEnergyStoppingCriteriaMacro can forward it
     * to CastParameterSet.printExportMacro.
     */
    int _cnt = 0;

    /**
     * The constructor is package-private, so instances come from inside the package; it records
     * both the display name and the factory type id used to tell this condition apart.
     */
    CastStopCondition() {
        this.setTypeName(CONDITION_NAME);
        _typeId = CastConditionFactory.ConditionType.STOP_CONDITION;
    }

    @Override
    public String[] getAllowableProperty() {
        // Order matters: printMacro walks this array to print declarations, and each index pairs
        // with the same index in getActiveProperty.
        String [] properties = { PHYSICAL_TIME, INNER_ITER, 
                                 MIN_INNER_ITER, MASS_ERROR_RATE,
                                 ENERGY_CRITERION};
        return properties;
    }

    @Override
    public boolean[] getActiveProperty() {
        // All five properties are reported active, one flag per entry of getAllowableProperty.
        boolean[] properties = { true, true, true, true, true };
        return properties;
    }

    @Override
    public Object getDefaultValue(String property_) {
        Simulation sim = _simDataObj.getSimulation();
        // A single Dimensions object is shared across branches; only the mass-error branch sets a
        // time exponent, so the energy branch gets the preferred units of an empty, dimensionless
        // set.
        Dimensions dims = new Dimensions();
        if (property_.equals(PHYSICAL_TIME)) {
            Units timeUnits = PropertyUnits.getTimeUnits(sim);
            // Default of 1.0 in the simulation's time units, as chosen by PropertyUnits.
            DoubleWithUnits time = new DoubleWithUnits(1.0, timeUnits);
            return time;
        } else if (property_.equals(INNER_ITER)) {
            // Default maximum of 100 inner iterations per step; the minimum below defaults to 5.
            Integer field = new Integer(100);
            return field;
        } else if (property_.equals(MIN_INNER_ITER)) {
            Integer field = new Integer(5);
            return field;
        } else if (property_.equals(MASS_ERROR_RATE)) {
            // Time exponent -1 gives per-time dimensions, so the default 1.0 is read as one per
            // preferred time unit, e.g. 1.0 1/s.
            dims.setTime(-1);
            Units perTime = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            DoubleWithUnits dwu = new DoubleWithUnits(1.0, perTime);
            return dwu;
        } else if (property_.equals(ENERGY_CRITERION)) {
            Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            // Default asymptotic tolerance 1.0e-5 with no physical dimension.
            DoubleWithUnits dwu = new DoubleWithUnits(1.0e-5, unitsNone);
            return dwu;
        }

        return null;
    }

    @Override
    public Object[] getRange(String property_) {
        // No property declares a numeric range; null is returned for all.
        return null;
    }

    @Override
    public String[] getAllowableOptions(String property_) {
         // Mass error rate offers Off or Minimum, and energy offers Off or Asymptotic. Every other
         // property gets the single option Constant, which the execute methods never examine.
         if (property_.equals(MASS_ERROR_RATE)) {
            String[] options = {OFF, MINIMUM};
            return options;
        } else if (property_.equals(ENERGY_CRITERION)) {
            String[] options = {OFF, ASYMPTOTIC};
            return options;
        }
        String[] options = {CONSTANT};
        return options;
    }

    @Override
    public String getValueType(String property_) {
        // The same value-type name is returned for every property, including the two iteration
        // counts whose values are Integers.
        return DOUBLE;
    }

    @Override
    public String[] getTableHeader(String property_, String option_) {
        return null;
    }

    @Override
    public void execute() {
        // Only the Object overload does work; this no-argument form always throws.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void execute(Object ccmObj) {
        // Only a String argument triggers any work; any other object, or null, makes the call do
        // nothing. The order runs from fixed limits to the derived mass-error and energy criteria,
        // and each step is independent.
        if (ccmObj instanceof String){
            disableMaxTimeSteps();
            executePhysicalTimeStoppingCriteria(PHYSICAL_TIME);
            executeInnerIterationStoppingCriteria(INNER_ITER);
            executeMinimumInnerIterationStoppingCriteria(MIN_INNER_ITER);
            executeMassErrorRateStoppingCriteria(MASS_ERROR_RATE);
            executeEnergyStoppingCriteria(ENERGY_CRITERION);
        }
    }

    @Override
    public void execute(Boundary bound) {
        // Boundary-level application is not supported by this condition and always throws.
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    // Presentation name of the relative mass error rate maximum report.
    private String getRelativeMassErrorRatePresentationName() {
        EulerianPhase meltPhase = CastingInfo.instance().getMeltPhase(_simDataObj);
        String meltPhaseName = meltPhase.getPresentationName();
        // With a melt phase named "Melt" this gives "StarCast_RelativeMassErrorRate_Melt"; the
        // monitor and plot names below are built on top of it.
        String presentName = STARCAST_PREFIX+ "_" + RMER + "_" +
                             meltPhaseName;
        return presentName;
    }    

    // Definition expression of the relative mass error rate of the melt phase.
    private String getRelativeMassErrorRateDefinition() {
        EulerianPhase meltPhase = CastingInfo.instance().getMeltPhase(_simDataObj);
        String meltPhaseName = meltPhase.getPresentationName();
        // For "Melt" this yields "${RelativeMassErrorRateMelt}", a field-function reference
        // expression.
        String definition = "${" + RMER + meltPhaseName + "}";
        return definition;
    }   

    // Presentation name of the relative mass error rate field function.
    private String getRelativeMassErrorRateFieldFunctionPresentName() {
        EulerianPhase meltPhase = CastingInfo.instance().getMeltPhase(_simDataObj);
        String meltPhaseName = meltPhase.getPresentationName();
        String ffPresentName = RMER_SPACES + " of " + meltPhaseName;
        return ffPresentName;
    }   

    // Function name used to retrieve field function.
    private String getRelativeMassErrorRateFieldFunctionName() {
        EulerianPhase meltPhase = CastingInfo.instance().getMeltPhase(_simDataObj);
        String meltPhaseName = meltPhase.getPresentationName();
        String functionName = RMER + meltPhaseName;
        return functionName;
    }  

    // Presentation name retrieving the monitor from the monitor manager.
    private String getRelativeMassErrorRateMonitorName() {
        // With the "Melt" example this gives "StarCast_RelativeMassErrorRate_Melt Monitor"; with "
        // Criterion" appended it is also the name used to look up the stopping criterion.
        return getRelativeMassErrorRatePresentationName() + " Monitor";
    }   

    // Presentation name retrieving the monitor plot from the plot manager.
    private String getRelativeMassErrorRateMonitorPlotName() {
        // Appends " Plot" to the monitor name, e.g. "StarCast_RelativeMassErrorRate_Melt Monitor
        // Plot".
        return getRelativeMassErrorRateMonitorName() + " Plot";
    } 

    // Disable maximum time steps.
    protected void disableMaxTimeSteps() {
        // The criterion is fetched by its fixed name and cast; if the manager holds a different
        // type under that name, the cast throws ClassCastException.
        StepStoppingCriterion maximumTimeSC = (StepStoppingCriterion)
                _simDataObj.getSimulation().
                getSolverStoppingCriterionManager().
                getSolverStoppingCriterion("Maximum Steps");
        // With the step-count criterion switched off, runs end through the physical time and other
        // criteria set afterwards.
        maximumTimeSC.setIsUsed(false);

    }

    // Set the max physical time criterion (user defined in GUI).
    protected void executePhysicalTimeStoppingCriteria(String key) {
        String name = getProperty(key).getName();
        String opt = getProperty(key).getOption();
        // The value is expected to be the DoubleWithUnits from getDefaultValue or the UI; any
        // other type makes the cast below throw.
        Object obj = getProperty(key).getValue();

        PhysicalTimeStoppingCriterion physicalTimeSC = (PhysicalTimeStoppingCriterion)
            _simDataObj.getSimulation().
                getSolverStoppingCriterionManager().
                    getSolverStoppingCriterion("Maximum Physical Time");

        DoubleWithUnits dwu = (DoubleWithUnits) obj;
        double doubleValue = dwu.doubleValue();
        // Only the bare number is passed, with no units, so a stored 2.0 min becomes 2.0 in
        // whatever units the criterion's maximum time already uses.
        physicalTimeSC.getMaximumTime().setValue(doubleValue);
            
    }

    protected void executeInnerIterationStoppingCriteria(String key) {
        String name = getProperty(key).getName();
        String opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();
            
        InnerIterationStoppingCriterion innerIterationSC = (InnerIterationStoppingCriterion)
                _simDataObj.getSimulation().
                getSolverStoppingCriterionManager().
                getSolverStoppingCriterion("Maximum Inner Iterations");

        // A null stored value makes intValue throw NullPointerException; non-Integer values fail
        // the cast.
        Integer val = (Integer) obj;
        int ival = val.intValue();
        innerIterationSC.setMaximumNumberInnerIterations(ival);
    }

    protected void executeMinimumInnerIterationStoppingCriteria(String key) {
        String name = getProperty(key).getName();
        String opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        Simulation sim = _simDataObj.getSimulation();
        SolverStoppingCriterionManager scMgr = sim.getSolverStoppingCriterionManager();
        // hasSolverStoppingCriterion returns null when no criterion of that name exists, unlike
        // the getter used for the maximum criteria. This lets the method create the minimum
        // criterion on first use and reuse it afterwards.
        MinimumInnerIterationStoppingCriterion minInnerIterSC = (MinimumInnerIterationStoppingCriterion)
                scMgr.hasSolverStoppingCriterion("Minimum Inner Iterations");
        
       if (minInnerIterSC == null) {
            minInnerIterSC = (MinimumInnerIterationStoppingCriterion)
                scMgr.createSolverStoppingCriterion(MinimumInnerIterationStoppingCriterion.class,
                "Minimum Inner Iterations");
        }

       Integer val = (Integer) obj;
       int ival = val.intValue();
       // Because the same named criterion is reused, running again only overwrites the count and
       // adds no second criterion.
       minInnerIterSC.setMinimumNumberInnerIterations(ival);
    }

    /**
     * Reconciles existing simulation objects with the chosen option. First a wrong-typed report
     * and its dependants are cleared, then the chain is removed for Off or created, reused and
     * configured for Minimum. All lookups are by the derived names, so a rerun updates in place.
     */
    protected void executeMassErrorRateStoppingCriteria(String key) {
        String name = getProperty(key).getName();
        String opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        Simulation sim = _simDataObj.getSimulation();
        
        String presentName = getRelativeMassErrorRatePresentationName();
        getRelativeMassErrorRateDefinition();
        String ffPresentName = getRelativeMassErrorRateFieldFunctionPresentName();
        String presentNameMonitor = getRelativeMassErrorRateMonitorName();
        String presentNameMonitorPlot = getRelativeMassErrorRateMonitorPlotName();
        Dimensions dims = new Dimensions();
        dims.setTime(-1);

        EulerianPhase meltPhase = CastingInfo.instance().getMeltPhase(_simDataObj);
        // The model is enabled only when the melt phase lacks it, so repeated runs do not enable
        // it twice.
        MassErrorRateModel errMdl = (MassErrorRateModel)
                meltPhase.getModelManager().hasModel(MassErrorRateModel.class);
        if (errMdl == null) {
            meltPhase.enable(MassErrorRateModel.class);
        }

        // These three lookups return null when nothing by that name exists; each null later
        // decides whether an object is created.
        MonitorIterationStoppingCriterion monIterSC =
            (MonitorIterationStoppingCriterion)sim.getSolverStoppingCriterionManager().
                hasSolverStoppingCriterion(presentNameMonitor + " Criterion");

        ReportMonitor rptMonitor =
            (ReportMonitor) sim.getMonitorManager().
                hasObject(presentNameMonitor);

        MonitorPlot rptMonitorPlt =
            (MonitorPlot) sim.getPlotManager().
                hasObject(presentNameMonitorPlot);

        MaxReport maxRpt = null;
        // A report under the expected name that is not a MaxReport cannot be reused. It is removed
        // together with its criterion and monitor, removing dependants before what they depend on.
        // The local variables are nulled so those objects are rebuilt below. The plot is kept and
        // reused.
        Report rpt = (Report) sim.getReportManager().hasObject(presentName);
        if (rpt != null) {
            if (rpt instanceof MaxReport) {
                maxRpt = (MaxReport) rpt;
            } else {
                if (monIterSC != null) {
                    sim.getSolverStoppingCriterionManager().
                        removeObjects(monIterSC);
                    monIterSC = null;
                }
                if (rptMonitor != null){
                    sim.getMonitorManager().
                        removeObjects(rptMonitor);
                    rptMonitor = null;
                }        
                sim.getReportManager().
                    removeObjects(rpt);
            }
        }

        // For Off, teardown happens only if a MaxReport survived the check above. The order is
        // criterion, plot, monitor, then report, so nothing is removed while another object still
        // refers to it.
        if (opt.equals(OFF)) {
             if (maxRpt != null) {
                if (monIterSC != null) {
                    sim.getSolverStoppingCriterionManager().
                        removeObjects(monIterSC);
                }
                if (rptMonitorPlt != null) {
                    sim.getPlotManager().
                    removeObjects(rptMonitorPlt);
                }
                if (rptMonitor != null){
                    sim.getMonitorManager().
                        removeObjects(rptMonitor);
                }               
                sim.getReportManager().
                    removeObjects(maxRpt);
            }
        } else {
            // A new report is named right away so the next run's hasObject(presentName) finds it.
            if (maxRpt == null) {
                // new Maximum Report
                maxRpt = (MaxReport) sim.getReportManager().createReport(MaxReport.class);
                maxRpt.setPresentationName(presentName);

            }
            // The field function is found by presentation name, e.g. "Relative Mass Error Rate of
            // Melt". If it is missing, a user warning is logged and the report keeps whatever
            // field function it had.
            PrimitiveFieldFunction ff  = (PrimitiveFieldFunction)
                sim.getFieldFunctionManager().hasObject(ffPresentName);
            if (ff != null) {
                maxRpt.setFieldFunction(ff);
            } else {
                logger.log(NeoErrorManager.USER_WARNING, NO_MASS_ERROR_RATE);
            }

            PhysicsContinuum meltPContinuum = CastingInfo.instance().getContinuum(_simDataObj);
            Vector<Region> vtrRegs = meltPContinuum.getRegions();
            // The report's parts are reset on every run to all regions of the casting continuum,
            // replacing any earlier selection.
            maxRpt.getParts().setObjects(vtrRegs);
            
            // Monitors
            if (rptMonitor == null) {
                rptMonitor = maxRpt.createMonitor();
            }
            StarUpdate starUpdate = rptMonitor.getStarUpdate();
            // Index 1 of the update mode option is set on every run, whether the monitor is new or
            // reused.
            starUpdate.getUpdateModeOption().setSelected(1);


            // Plots
            if (rptMonitorPlt == null) {
                // The plot is built once and fed by the monitor; open() runs every time so the
                // plot window is shown again after a rerun.
                rptMonitorPlt = sim.getPlotManager().createMonitorPlot();
                rptMonitorPlt.setPresentationName(presentNameMonitorPlot);
                rptMonitorPlt.setTitle(presentNameMonitorPlot);
                rptMonitorPlt.getDataSetManager().addDataProvider(rptMonitor);
            }
            rptMonitorPlt.open();

            // Stopping Criteria 
            if (monIterSC == null) {
                // The criterion is created from the monitor so it stops on that monitor's values.
                monIterSC = rptMonitor.createIterationStoppingCriterion();
            }

            // MINIMUM is selected before the criterion type is read, and the MinLimitType cast
            // below depends on that order.
            monIterSC.getCriterionOption().setSelected(MonitorIterationStoppingCriterionOption.Type.MINIMUM);
            MonitorIterationStoppingCriterionMinLimitType monIterSC_MinLimitType =
                (MonitorIterationStoppingCriterionMinLimitType)monIterSC.getCriterionType();
          

            // AND logic means this criterion is combined with the other active stopping criteria
            // rather than stopping the run alone.
            monIterSC.getLogicalOption().setSelected(SolverStoppingCriterionLogicalOption.Type.AND);

            // Raw value and units are set separately so the limit keeps the user's units; the
            // default becomes a limit of 1.0 in per-time units.
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            monIterSC_MinLimitType.
                getLimit().
                setValue(dwu.getRawValue());
            monIterSC_MinLimitType.
                getLimit().
                setUnits(dwu.getUnits());
        }
    }

    /**
     * Removes the criterion named "Energy Criterion" for Off. Otherwise it attaches an asymptotic
     * criterion to the "Energy" residual monitor, but only when the stored value is a
     * CastParameterSet and that monitor exists.
     */
    protected void executeEnergyStoppingCriteria(String key) {
        String name = getProperty(key).getName();
        String opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        Simulation sim = _simDataObj.getSimulation();
        MonitorIterationStoppingCriterion monIterSC =
            (MonitorIterationStoppingCriterion)sim.getSolverStoppingCriterionManager().
                hasSolverStoppingCriterion(ENERGY_CRITERION);
        if (opt.equals(OFF)) {
            if (monIterSC != null) {
                sim.getSolverStoppingCriterionManager().
                    removeObjects(monIterSC);
            }
        } else {
            // The DoubleWithUnits default from getDefaultValue fails this test, so with that value
            // nothing is created even when Asymptotic is chosen.
            if (obj instanceof CastParameterSet) {
                ResidualMonitor energyResMon = (ResidualMonitor)
                    sim.getMonitorManager().hasObject("Energy");
                // Without an "Energy" residual monitor there is nothing to attach to, and the
                // method returns with no change.
                if (energyResMon != null) {
                    if (monIterSC == null) {
                        monIterSC = energyResMon.createIterationStoppingCriterion();
                    }
                    // ASYMPTOTIC is selected before the criterion type is read, and the
                    // asymptotic-type cast depends on that order.
                    monIterSC.getCriterionOption().setSelected(MonitorIterationStoppingCriterionOption.Type.ASYMPTOTIC);
                    MonitorIterationStoppingCriterionAsymptoticType monIterSC_AsymType =
                        (MonitorIterationStoppingCriterionAsymptoticType)monIterSC.getCriterionType();
                    monIterSC.getLogicalOption().setSelected(SolverStoppingCriterionLogicalOption.Type.AND);
                
                    CastParameterSet cpc = (CastParameterSet)obj;
                    if (cpc != null) {
                        // The parameter set applies its own values to the asymptotic criterion
                        // type.
                        cpc.execute(monIterSC_AsymType);
                    }
                }
            }
        }
    }
    /**
     * The printed statements refer to simulation_0 and physicsContinuum_0, which the surrounding
     * macro must declare. Declarations use fixed names such as maxReport_0, so they are printed
     * only when cnt is 0. Later calls print only the setter statements, which reuse those
     * variables.
     */
    public void printMacro(PrintWriter printer, String indent, int cnt) {

        _cnt = cnt;
        if (0 == cnt){
            // Printed first, mirroring the order execute follows.
            printDisableMaxTimeSteps(printer, indent);
            String[] properties = getAllowableProperty();
            for (String property  : properties) {
                printDefinitionMacro(printer, property, indent);
            }
        }

        printPhysicalTimeStoppingCriteriaMacro      (printer, PHYSICAL_TIME, indent);
        printInnerIterationStoppingCriteriaMacro    (printer, INNER_ITER, indent);
        printMinimumInnerIterationStoppingCriteriaMacro(printer, MIN_INNER_ITER, indent);
        printMassErrorRateStoppingCriteriaMacro     (printer, MASS_ERROR_RATE, indent);
        printEnergyStoppingCriteriaMacro            (printer, ENERGY_CRITERION, indent); 
    }

    private void printDisableMaxTimeSteps(PrintWriter printer, String idnt) {
        // Mirrors disableMaxTimeSteps as macro text.
        printer.println(idnt + "StepStoppingCriterion stepStoppingCriterion_0 = ");
        printer.println(idnt + "  ((StepStoppingCriterion) simulation_0.getSolverStoppingCriterionManager().getSolverStoppingCriterion(\"Maximum Steps\"));");
        printer.println(idnt + "stepStoppingCriterion_0.setIsUsed(false);");
    }

    /**
     * Prints one local-variable declaration group per property key. The mass error and energy
     * groups look up existing objects by name and leave them null when absent, so the setter
     * sections printed later can choose to create or remove them.
     */
    private void printDefinitionMacro(PrintWriter printer, String key, String idnt) {

        if (key.equals(PHYSICAL_TIME)) {
            printer.println(idnt + "PhysicalTimeStoppingCriterion physicalTimeStoppingCriterion_0 =");
            printer.println(idnt + "  ((PhysicalTimeStoppingCriterion) simulation_0.getSolverStoppingCriterionManager().getSolverStoppingCriterion(\"Maximum Physical Time\"));");
        } else if (key.equals(INNER_ITER)) {
            printer.println(idnt + "InnerIterationStoppingCriterion innerIterationStoppingCriterion_0 =");
            printer.println(idnt + "  ((InnerIterationStoppingCriterion) simulation_0.getSolverStoppingCriterionManager().getSolverStoppingCriterion(\"Maximum Inner Iterations\"));");
        } else if (key.equals(MIN_INNER_ITER)) {
            printer.println(idnt + "MinimumInnerIterationStoppingCriterion minimumInnerIterationStoppingCriterion_0 =");
            printer.println(idnt + "  ((MinimumInnerIterationStoppingCriterion) simulation_0.getSolverStoppingCriterionManager().hasSolverStoppingCriterion(\"Minimum Inner Iterations\"));");
            printer.println(idnt + "if (minimumInnerIterationStoppingCriterion_0 == null) {");
            printer.println(idnt + "  minimumInnerIterationStoppingCriterion_0 =");
            printer.println(idnt + "    ((MinimumInnerIterationStoppingCriterion) simulation_0.getSolverStoppingCriterionManager().createSolverStoppingCriterion(MinimumInnerIterationStoppingCriterion.class,\"Minimum Inner Iterations\"));");
            printer.println(idnt + "}");
        } else if (key.equals(MASS_ERROR_RATE)) {
            String presentName = getRelativeMassErrorRatePresentationName();
            String presentNameMonitor = getRelativeMassErrorRateMonitorName();
            String functionName = getRelativeMassErrorRateFieldFunctionName();
            String presentNameMonitorPlot = getRelativeMassErrorRateMonitorPlotName();

            printer.println(idnt + "MaxReport maxReport_0 =");
            // Names are inlined from the live melt phase at print time, so the macro targets that
            // phase's objects, e.g. "StarCast_RelativeMassErrorRate_Melt".
            printer.println(idnt + "  ((MaxReport) simulation_0.getReportManager().hasObject(\"" + presentName + "\"));");
            printer.println(idnt + "MonitorIterationStoppingCriterion monitorIterationStoppingCriterion_0=");
            printer.println(idnt + "  ((MonitorIterationStoppingCriterion) simulation_0.getSolverStoppingCriterionManager().hasSolverStoppingCriterion(\"" + presentNameMonitor + " Criterion\"));");
            printer.println(idnt + "ReportMonitor reportMonitor_0 =");
            printer.println(idnt + "  ((ReportMonitor) simulation_0.getMonitorManager().hasObject(\"" + presentNameMonitor + "\"));");
            printer.println(idnt + "MonitorPlot monitorPlot_0 =");
            printer.println(idnt + "  ((MonitorPlot) simulation_0.getPlotManager().hasObject(\"" + presentNameMonitorPlot + "\"));");
            printer.println(idnt + "MonitorIterationStoppingCriterionMinLimitType monitorIterationStoppingCriterionMinLimitType_0 = null;");
            printer.println(idnt + "PrimitiveFieldFunction primitiveFieldFunction_0 =");
            // The macro fetches the field function by function name, e.g.
            // "RelativeMassErrorRateMelt", through getFunction.
            printer.println(idnt + "  ((PrimitiveFieldFunction) simulation_0.getFieldFunctionManager().getFunction(\"" + functionName + "\"));");
            // The macro takes the region list from physicsContinuum_0, to be assigned to the
            // report's parts later.
            printer.println(idnt + "Vector<Region> regionVector = physicsContinuum_0.getRegions();");

        } else if (key.equals(ENERGY_CRITERION)) {
            printer.println(idnt + "MonitorIterationStoppingCriterion monitorIterationStoppingCriterion_1 =");
            printer.println(idnt + "  ((MonitorIterationStoppingCriterion) simulation_0.getSolverStoppingCriterionManager().hasSolverStoppingCriterion(\"Energy Criterion\"));");
            printer.println(idnt + "ResidualMonitor residualMonitor_0 =");
            printer.println(idnt + "  ((ResidualMonitor) simulation_0.getMonitorManager().getMonitor(\"Energy\"));");
            printer.println(idnt + "MonitorIterationStoppingCriterionAsymptoticType monitorIterationStoppingCriterionAsymptoticType_0 = null;");
            // Prints a blank separator line without indentation.
            printer.println("");
        }
    }

    /**
     * Writes the maximum-time setter with the number inlined; the time units are not written.
     */
    private void printPhysicalTimeStoppingCriteriaMacro(PrintWriter printer, String key, String idnt) {
        String name = getProperty(key).getName();
        String opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        DoubleWithUnits dwu = (DoubleWithUnits) obj;
        double dval = dwu.doubleValue();
        // The double is concatenated with Java's default formatting, so 1.0 prints as
        // "setValue(1.0);" and a small value prints as, e.g., 1.0E-5, which is still a valid Java
        // literal.
        printer.println(idnt + "physicalTimeStoppingCriterion_0.getMaximumTime().setValue(" + dval + ");");

    }

    private void printInnerIterationStoppingCriteriaMacro(PrintWriter printer, String key, String idnt) {
       String name = getProperty(key).getName();
        String opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        Integer tmpInt = (Integer) obj;
        int ival = tmpInt.intValue();
        // The default of 100 prints as "setMaximumNumberInnerIterations(100);".
        printer.println(idnt + "innerIterationStoppingCriterion_0.setMaximumNumberInnerIterations(" + ival + ");");
    }

    private void printMinimumInnerIterationStoppingCriteriaMacro(PrintWriter printer, String key, String idnt) {
        String name = getProperty(key).getName();
        String opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        Integer tmpInt = (Integer) obj;
        int ival = tmpInt.intValue();
        // The default of 5 prints as "setMinimumNumberInnerIterations(5);".
        printer.println(idnt + "minimumInnerIterationStoppingCriterion_0.setMinimumNumberInnerIterations(" + ival + ");");
    }
    
    private void printMassErrorRateStoppingCriteriaMacro(PrintWriter printer, String key, String idnt) {
        String name = getProperty(key).getName();
        String opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

     
        // For Off the macro removes the criterion, then the monitor, then the report, and only
        // when the report variable found one.
        if (opt.equals(OFF)) {
            printer.println(idnt + "if (maxReport_0 != null) {");
            printer.println(idnt + "  if ( monitorIterationStoppingCriterion_0 != null) {");
            printer.println(idnt + "    simulation_0.getSolverStoppingCriterionManager().removeObjects(monitorIterationStoppingCriterion_0);");
            printer.println(idnt + "  }");
            printer.println(idnt + "  if (reportMonitor_0 != null) {");
            printer.println(idnt + "    simulation_0.getMonitorManager().removeObjects(reportMonitor_0);");
            printer.println(idnt + "  }");
            printer.println(idnt + "  simulation_0.getReportManager().removeObjects(maxReport_0);");
            printer.println(idnt + "}");
        } else {

            String presentName = getRelativeMassErrorRatePresentationName();
            String presentNameMonitorPlot = getRelativeMassErrorRateMonitorPlotName();
            
            // Each create-if-null block lets the macro run on a simulation whether or not these
            // objects already exist.
            printer.println(idnt + "if (maxReport_0 == null) {");
            printer.println(idnt + "  maxReport_0 = simulation_0.getReportManager().createReport(MaxReport.class);");
            printer.println(idnt + "  maxReport_0.setPresentationName(\"" + presentName + "\");");
            printer.println(idnt + "}");
            printer.println(idnt + "maxReport_0.setFieldFunction(primitiveFieldFunction_0);");
            printer.println(idnt + "maxReport_0.getParts().setObjects(regionVector);");

            // Prints a line holding only the indentation, as a visual break between blocks.
            printer.println("" + idnt);
            printer.println(idnt + "if (reportMonitor_0 == null) {");
            printer.println(idnt + "  reportMonitor_0 = maxReport_0.createMonitor();");
            printer.println(idnt + "  StarUpdate starUpdate_0 = reportMonitor_0.getStarUpdate();");
            // In the macro, the update mode is set only inside the block that creates the monitor.
            printer.println(idnt + "  starUpdate_0.getUpdateModeOption().setSelected(StarUpdateModeOption.Type.ITERATION);");
            printer.println(idnt + "}");

            printer.println("" + idnt);
            printer.println(idnt + "if ( monitorPlot_0 == null) {");
            printer.println(idnt + "  monitorPlot_0 = simulation_0.getPlotManager().createMonitorPlot();");
            printer.println(idnt + "  monitorPlot_0.setPresentationName(\"" + presentNameMonitorPlot + "\");");
            printer.println(idnt + "  monitorPlot_0.setTitle(\"" + presentNameMonitorPlot + "\");");
            printer.println(idnt + "  monitorPlot_0.getDataSetManager().addDataProvider(reportMonitor_0);");
            printer.println(idnt + "}");
            printer.println(idnt + "monitorPlot_0.open();");

            printer.println("" + idnt);
            printer.println(idnt + "if ( monitorIterationStoppingCriterion_0 == null) {");
            printer.println(idnt + "  monitorIterationStoppingCriterion_0 = reportMonitor_0.createIterationStoppingCriterion();");
            printer.println(idnt + "}");
          
            // The option is selected before the type is fetched and cast, the same order the live
            // method needs.
            printer.println(idnt + "((MonitorIterationStoppingCriterionOption) monitorIterationStoppingCriterion_0.getCriterionOption()).setSelected(MonitorIterationStoppingCriterionOption.Type.MINIMUM);");
            printer.println(idnt + "monitorIterationStoppingCriterionMinLimitType_0 =");
            printer.println(idnt + "  ((MonitorIterationStoppingCriterionMinLimitType) monitorIterationStoppingCriterion_0.getCriterionType());");

            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            // Only the number is printed; the limit's units are not written.
            double doubleValue = dwu.doubleValue();

            printer.println(idnt + "monitorIterationStoppingCriterionMinLimitType_0.getLimit().setValue(" + doubleValue + ");");
        }
    }

    private void printEnergyStoppingCriteriaMacro(PrintWriter printer, String key, String idnt) {
        String name = getProperty(key).getName();
        String opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        // For Off only the criterion is removed; the "Energy" residual monitor is left in place.
        if (opt.equals(OFF)) { 
            printer.println(idnt + "if (monitorIterationStoppingCriterion_1 != null) {");
            printer.println(idnt + "  simulation_0.getSolverStoppingCriterionManager().removeObjects(monitorIterationStoppingCriterion_1);");
            printer.println(idnt + "}");
        } else {
            // Creation is printed whatever the stored value is; only a CastParameterSet adds the
            // asymptotic settings, written by the set itself using the stored _cnt.
            printer.println(idnt + "if (monitorIterationStoppingCriterion_1 == null) {");
            printer.println(idnt + "  monitorIterationStoppingCriterion_1 = residualMonitor_0.createIterationStoppingCriterion();");
            printer.println(idnt + "}");
            if (obj instanceof CastParameterSet) {
                CastParameterSet cpc = (CastParameterSet) obj;
                if (cpc != null) {
                   cpc.printExportMacro(printer, idnt, _cnt);
                }
            }
        }
    }
}
