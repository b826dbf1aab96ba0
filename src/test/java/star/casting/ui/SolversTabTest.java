/*
 * Drives the wizard's Solvers tab: conditions are edited in the solver-setting and
 * stopping-criteria panels and created with Create, and process phases are inserted in the phase
 * table and given a condition in each of their two cells. The tests then check the simulation's
 * solvers, time-step providers, stopping criteria, tables and field functions, the wizard database
 * records, a run and the exported macro. open builds the fixture with castingWithMaterials, keeps
 * the simulation and shows tab 8. Edits are lambdas so create can run them in order before naming
 * the condition, and recordSteps must be called before a run to see its steps.
 */
package star.casting.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.casting.ui.WizardFixture.field;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import star.base.neo.ClientServerObjectManager;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.common.AdaptiveTimeStepModel;
import star.common.AdaptiveTimeStepSolver;
import star.common.ImplicitUnsteadySolver;
import star.common.PhysicalTimeStoppingCriterion;
import star.common.Region;
import star.common.RegionInitialConditionManager;
import star.common.Simulation;
import star.common.SimulationIterator;
import star.common.UserFieldFunction;
import star.common.XyzInternalTable;
import star.common.XyzTabularScalarProfileMethod;
import star.energy.StaticTemperatureProfile;
import star.flow.InitialPressureProfile;
import star.mixturemultiphase.SegregatedEnergyTimeStepMethod;
import star.mixturemultiphase.SegregatedFlowTimeStepMethod;
import star.segregatedflow.SegregatedFlowSolver;

/** The Solvers tab: solver settings and stopping criteria put on process phases, the phases run and exported as a macro. */
@Tag("wizard")
class SolversTabTest
{
  /**
   * Per-test directory where the wizard writes CSV tables; the export tests also choose their
   * macro file here.
   */
  @TempDir
  Path _dir;
  WizardFixture _f;
  SolversTabPanel _s;
  Simulation _sim;

  /**
   * The wizard on the sample: the casting materials imported before (as the start's material import does), then in the
   * Casting tab a sand mould, gravity process and the given simulation type, and in the Regions tab the alloy A356
   * on the casting and the sand on the mould, which the Solvers and Post tabs have heard of.
   */
  static WizardFixture castingWithMaterials(Path dir, String simType) throws Exception
  {
    WizardFixture f = WizardFixture.open(dir, "casting.txt", "Sand", "Gravity", simType).materials("A356", "Silica Sand");
    SolversTabPanel solvers = f.tab(8);
    PostTabPanel post = f.tab(10);
    // Waits until both tabs have set their materials flag; returning earlier could let a test edit
    // phases before the tabs have taken in the materials, and the text names the wait when it
    // fails.
    f.waitFor(() -> solvers._phasePnl._materialsAllSetFlag && post._materialsAllSetFlag, "materials on all regions");
    return f;
  }

  void open(String simType) throws Exception
  {
    // The simulation is kept in _sim for the solver, table and iterator checks.
    _f = castingWithMaterials(_dir, simType);
    _sim = _f._spo.getSimulation();
    _f.show(8);
    _s = _f.tab(8);
  }

  @AfterEach
  void close()
  {
    if (_f != null)
    {
      _f.close();
    }
  }

  /** Picks the option of a property in a condition editor, as the property's combo box does. */
  void option(HashMap<String, JComponent[]> editors, String property, String option) throws Exception
  {
    // Each editor row is an array of components keyed by property name; index 1 holds the option
    // combo box.
    _f.act(() -> ((JComboBox<?>) editors.get(property)[1]).setSelectedItem(option));
  }

  /** Ticks the check box of a property ("Solver Off"). */
  void solverOff(String... properties) throws Exception
  {
    // All named boxes are ticked inside one act call.
    _f.act(() -> {
      for (String property : properties)
      {
        ((JCheckBox) _s._settingPnl._editorList.get(property)[1]).setSelected(true);
      }
    });
  }

  /** Types a value into the field of a property (the last field of its row). */
  void value(HashMap<String, JComponent[]> editors, String property, String value) throws Exception
  {
    // Rows differ in length, so the field is taken as the last component instead of at a fixed
    // index.
    JComponent[] row = editors.get(property);
    _f.act(() -> ((JTextField) row[row.length - 1]).setText(value));
  }

  /** A solver-setting condition made with the Create button, after the edits. */
  ConditionSettings solverCondition(String name, Edit... edits) throws Exception
  {
    return create(_s._settingPnl, name, edits);
  }

  /** A stopping-criteria condition made with the Create button, after the edits. */
  ConditionSettings stopCondition(String name, Edit... edits) throws Exception
  {
    return create(_s._criteriaPnl, name, edits);
  }

  /** A condition made with the Create button of the panel (the solver settings' or the stopping criteria's). */
  ConditionSettings create(StarCastPanel panel, String name, Edit... edits) throws Exception
  {
    // Edits run in the order given, before the name is typed and Create is pressed; order matters
    // where one edit picks an option and the next types into a field for it, as in
    // automaticTimeStepWithCflConditions.
    for (Edit edit : edits)
    {
      edit.run();
    }
    // The panel's name field, Create button and list model are reached by field name through
    // WizardFixture.field.
    _f.act(() -> ((JTextField) field(panel, "_condNameTxt")).setText(name));
    _f.click((JButton) field(panel, "_createBtn"));
    // The new condition is taken as the last element of the list model, so this relies on Create
    // appending to it.
    return (ConditionSettings) ((DefaultListModel<?>) field(panel, "_conditionMdl")).lastElement();
  }

  void insertPhase(String name) throws Exception
  {
    _f.act(() -> {
      // Clearing the selection first matters, because phase reads the new phase as the table's
      // last row.
      _s._phasePnl._solverTbl.clearSelection();
      _s._phasePnl._nameTxt.setText(name);
      _s._phasePnl._insertBtn.doClick();
    });
  }

  /** Picks a condition in a phase's cell, as a click in the cell's combo box does, and waits for its operation. */
  void pick(int row, int column, ConditionSettings condition) throws Exception
  {
    SolversTabPanel.SolverPhasePanel ph = _s._phasePnl;
    _f.act(() -> {
      ph._solverTbl.setRowSelectionInterval(row, row);
      ph._solverTbl.editCellAt(row, column);
      // The mouse listener is called directly, with null events, around the combo change, in the
      // way a press and release on the cell would bracket it.
      ph._conditionMouseListener.mousePressed(null);
      ((JComboBox<?>) ph._solverTbl.getEditorComponent()).setSelectedItem(condition);
      ph._conditionMouseListener.mouseReleased(null);
    });
    // The pick is finished only when ph._task is done, so the next pick or assertion waits for
    // that.
    _f.waitFor(() -> ph._task.isDone(), "the condition on phase " + row);
  }

  /** A phase with its solver setting and stopping criteria. */
  void phase(String name, ConditionSettings solver, ConditionSettings stop) throws Exception
  {
    insertPhase(name);
    // Assumes the insert appended the phase as the last row.
    int row = _s._phasePnl._solverTbl.getRowCount() - 1;
    // Column 1 takes the solver setting and column 2 the stopping criteria.
    pick(row, 1, solver);
    pick(row, 2, stop);
  }

  /** An edit of a condition editor before Create. */
  interface Edit
  {
    /**
     * run may throw so that edits can call option, value and act directly.
     */
    void run() throws Exception;
  }

  /**
   * Picks Constant for Time Steps, then types the step size, for example 0.002.
   */
  Edit constant(String timeStep)
  {
    return () -> {
      option(_s._settingPnl._editorList, "Time Steps", "Constant");
      value(_s._settingPnl._editorList, "Time Steps", timeStep);
    };
  }

  ImplicitUnsteadySolver unsteady()
  {
    // The implicit unsteady solver carries the time step that the tests read.
    return _sim.getSolverManager().getSolver(ImplicitUnsteadySolver.class);
  }

  /** The time step of each step that the solver runs. */
  List<Double> recordSteps()
  {
    // Records, on each NumberOfSteps change reported while the iterator is iterating, the time
    // step that the unsteady solver holds at that moment. The list is empty when returned and
    // fills during later runs, so it must be made before the Run click; the observer stays
    // registered.
    List<Double> steps = new ArrayList<>();
    SimulationIterator it = _sim.getSimulationIterator();
    it.getPropertyChangeObservable().addObserver(new NeoObserver()
    {
      @Override
      public void update(NeoSubject o, Object arg)
      {
        if ("NumberOfSteps".equals(arg) && it.isIterating())
        {
          steps.add(unsteady().getTimeStep().getValue());
        }
      }
    });
    return steps;
  }

  ConditionDbo condition(String name)
  {
    // Probes the wizard database by condition name.
    ConditionDbo probe = new ConditionDbo(_f._wizard._db);
    probe._name = name;
    return (ConditionDbo) _f._wizard._db.findByName(probe);
  }

  PhaseSelectionDbo selection(String phase)
  {
    // Resolves the phase oid by name first, then finds the selection stored for that oid; an
    // unknown phase name makes findByName's result null and the _oid read throw.
    PhaseDbo phaseProbe = new PhaseDbo(_f._wizard._db);
    phaseProbe._name = phase;
    PhaseSelectionDbo probe = new PhaseSelectionDbo(_f._wizard._db);
    probe._phaseOid = ((PhaseDbo) _f._wizard._db.findByName(phaseProbe))._oid;
    return (PhaseSelectionDbo) _f._wizard._db.find(probe);
  }

  static PropertyDbo property(ConditionDbo condition, String name)
  {
    // Linear scan; the first property with the name is returned, or null if none has it.
    for (Object p : condition._propertyList)
    {
      if (((PropertyDbo) p)._name.equals(name))
      {
        return (PropertyDbo) p;
      }
    }
    return null;
  }

  static ParameterDbo param(PropertyDbo property, String name)
  {
    // Same scan over a property's parameters, first match or null.
    for (Object p : property._paramList)
    {
      if (((ParameterDbo) p)._name.equals(name))
      {
        return (ParameterDbo) p;
      }
    }
    return null;
  }

  @Test
  void conditionsOnAPhaseSetUpTheSolver() throws Exception
  {
    open("Filling and Solidification");
    ConditionSettings fill = solverCondition("Fill", constant("0.002"));
    ConditionSettings stop = stopCondition("Stop", () -> value(_s._criteriaPnl._editorList, "Maximum Physical Time", "4.0"));

    phase("Filling", fill, stop);

    // Picking the conditions on the phase applies them to the simulation at once, with no run.
    assertEquals(0.002, unsteady().getTimeStep().getValue());
    assertEquals(4.0, ((PhysicalTimeStoppingCriterion) _sim.getSolverStoppingCriterionManager()
      .getSolverStoppingCriterion("Maximum Physical Time")).getMaximumTime().getValue());
    // The phase's selection record stores the oids of its solver and stopping conditions.
    assertEquals(condition("Fill")._oid, selection("Filling")._settingOid);
    assertEquals(condition("Stop")._oid, selection("Filling")._criteriaOid);
    // Run is enabled once the phase has both conditions.
    assertTrue(_s._phasePnl._runBtn.isEnabled());
  }

  @Test
  void runAppliesEachPhaseThenRunsIt() throws Exception
  {
    open("Filling and Solidification");
    // One stopping condition, with no edits, serves both phases.
    ConditionSettings stop = stopCondition("Stop");
    phase("Filling", solverCondition("Fill", constant("0.002")), stop);
    phase("Cooling", solverCondition("Cool", constant("0.5")), stop);
    List<Double> steps = recordSteps();

    _f.click(_s._phasePnl._runBtn);

    // One recorded step per phase, in phase order: each phase's conditions are applied before its
    // run, so Filling runs at 0.002 and Cooling at 0.5.
    assertEquals(List.of(0.002, 0.5), steps);
    assertEquals(List.of(), _f._messages);
    assertTrue(_s._phasePnl._runBtn.isEnabled());
  }

  @Test
  void runStopsAtAPhaseWithoutConditions() throws Exception
  {
    open("Filling and Solidification");
    ConditionSettings fill = solverCondition("Fill", constant("0.002"));
    phase("Filling", fill, stopCondition("Stop"));
    // Cooling gets a solver setting but no stopping criteria.
    insertPhase("Cooling");
    pick(1, 1, fill);
    List<Double> steps = recordSteps();

    _f.click(_s._phasePnl._runBtn);

    // Filling still runs; the run then stops at Cooling with the message below and records no step
    // for it.
    assertEquals(List.of(0.002), steps);
    assertEquals(List.of("Solver or Stopping Condition Setting is empty."), _f._messages);
  }

  @Test
  void automaticTimeStepWithCflConditions() throws Exception
  {
    open("Filling and Solidification");
    SolversTabPanel.SolverSettingPanel set = _s._settingPnl;
    // Automatic time stepping with a start step in the original CFL panel and flow conditioning
    // with a limit of 0.8 in the flow CFL panel; Energy is left untouched.
    ConditionSettings auto = solverCondition("Auto", () -> option(set._editorList, "Time Steps", "Automatic"),
                                             () -> value(set._cflPnlOrig._editorList, "Start Time Step", "0.001"),
                                             () -> option(set._editorList, "Flow", "Condition On"),
                                             () -> value(set._cflPnlFlow._editorList, "Max. Condition Limit", "0.8"));
    ConditionDbo stored = condition("Auto");
    // The stored condition keeps parameter types and values as strings, and the untouched Energy
    // property keeps Condition Off.
    assertEquals("CAST_GRAVITY", property(stored, "Time Steps")._parameterType);
    assertEquals("0.001", param(property(stored, "Time Steps"), "Start Time Step")._value);
    assertEquals("CAST_FLOW", property(stored, "Flow")._parameterType);
    assertEquals("0.8", param(property(stored, "Flow"), "Max. Condition Limit")._value);
    assertEquals("Condition Off", property(stored, "Energy")._option);

    phase("Filling", auto, stopCondition("Stop"));

    AdaptiveTimeStepModel adaptive = CastingInfo.instance().getContinuum(_f._spo).getModelManager().getModel(AdaptiveTimeStepModel.class);
    ClientServerObjectManager providers = adaptive.getTimeStepProviderManager();
    assertEquals(0.8, ((SegregatedFlowTimeStepMethod) providers.getObject("Flow (Segregated Time Step)")).getMaxConditionLimit().getValue());
    // Energy left at Condition Off gives its time-step provider a limit of 0.0.
    assertEquals(0.0, ((SegregatedEnergyTimeStepMethod) providers.getObject("Energy (Segregated Time Step)")).getMaxConditionLimit().getValue());
    assertEquals(0.001, _sim.getSolverManager().getSolver(AdaptiveTimeStepSolver.class).getSpecifiedInitialTimeStep().getValue());

    // the exported macro makes the provider where the simulation it runs on has none, as the run does
    File macro = _dir.resolve("CastRun.java").toFile();
    // Queued answer for the file chooser that Export opens.
    _f._answers.add(macro);
    _f.click(_s._phasePnl._exportBtn);
    String text = Files.readString(macro.toPath());
    // The text is passed as the failure message, so a miss shows the whole macro.
    assertTrue(text.contains(".getTimeStepProviderManager().createObject(SegregatedFlowTimeStepMethod.class);"), text);
  }

  @Test
  void tableTimeStepReadsItsCsvTable() throws Exception
  {
    open("Filling and Solidification");
    // Table time steps: time 0 gives 0.001 and time 10 gives 0.01.
    ConditionSettings ramp = solverCondition("Ramp", () -> option(_s._settingPnl._editorList, "Time Steps", "Table"), () -> _f.act(() -> {
      ConditionModel model = _s._settingPnl._tablePnl.getCurrentModel();
      model.setValueAt("0", 0, 0);
      model.setValueAt("0.001", 0, 1);
      model.setValueAt("10", 1, 0);
      model.setValueAt("0.01", 1, 1);
    }));

    phase("Filling", ramp, stopCondition("Stop"));

    // The CSV name joins the condition name, Cast Solver Condition and the property name, and the
    // table of that name is what the interpolation reads.
    assertEquals(List.of("\"Time\",\"Time Steps\"", "0,0.001", "10,0.01"),
                 Files.readAllLines(_dir.resolve("RampCast Solver ConditionTime Steps.csv")));
    UserFieldFunction interpolation = _f.function("Casting_TableInterpolation_Ramp");
    // STEP interpolation here, where the melt density table uses LINEAR.
    assertEquals("interpolateTable(@Table(\"RampCast Solver ConditionTime Steps\"), \"Time\", STEP, \"Time Steps\", $Time)",
                 interpolation.getDefinition());
    // The time step is given as a definition that references the interpolation function instead of
    // as a value.
    assertEquals("${CastingTableInterpolation_Ramp}", unsteady().getTimeStep().getString("Definition"));
  }

  @Test
  void frozenSolversAndUnderRelaxation() throws Exception
  {
    open("Filling and Solidification");
    // Velocity URF is switched off and Pressure URF set to 0.3, with a constant step.
    ConditionSettings freeze = solverCondition("Freeze", constant("0.002"), () -> solverOff("Velocity URF"),
                                               () -> value(_s._settingPnl._editorList, "Pressure URF", "0.3"));

    phase("Filling", freeze, stopCondition("Stop"));

    SegregatedFlowSolver flow = _sim.getSolverManager().getSolver(SegregatedFlowSolver.class);
    // A solver switched off shows as zero AMG cycles, against 30 for the pressure solver;
    // switching off one of them does not freeze the flow.
    assertEquals(0.3, flow.getPressureSolver().getDouble("Urf"));
    assertEquals(30, flow.getPressureSolver().getAMGLinearSolver().getMaxCycles());
    assertEquals(0, flow.getVelocitySolver().getAMGLinearSolver().getMaxCycles());
    assertFalse(flow.getBoolean("FreezeFlow"));
  }

  @Test
  void pureThermalFreezesTheFlow() throws Exception
  {
    open("Pure Thermal");
    phase("Cooling", solverCondition("Cool", constant("0.5")), stopCondition("Stop"));

    SegregatedFlowSolver flow = _sim.getSolverManager().getSolver(SegregatedFlowSolver.class);
    // Pure Thermal freezes the flow even though the pressure solver keeps its 30 cycles.
    assertTrue(flow.getBoolean("FreezeFlow"));
    assertEquals(30, flow.getPressureSolver().getAMGLinearSolver().getMaxCycles());
  }

  @Test
  void runWithFrozenFlowStartsTheSolidificationFromATable() throws Exception
  {
    open("Filling and Solidification");
    // All three URF properties off, as listed in FROZEN_FLOW.
    phase("Solidification", solverCondition("Solidify", constant("0.5"), () -> solverOff(FROZEN_FLOW)), stopCondition("Stop"));

    _f.click(_s._phasePnl._runBtn);

    // After the run, one internal XYZ table on the Casting region supplies both the initial
    // temperature and the initial pressure.
    XyzInternalTable table = (XyzInternalTable) _sim.getTableManager().getObject("Casting_Solidification_Start_InternalTable");
    Region casting = _f.region("Casting");
    assertEquals(List.of(casting), new ArrayList<>(table.getParts().getObjects()));
    RegionInitialConditionManager initial = casting.get(RegionInitialConditionManager.class);
    assertSame(table, initial.get(StaticTemperatureProfile.class).getMethod(XyzTabularScalarProfileMethod.class).getTable());
    assertSame(table, initial.get(InitialPressureProfile.class).getMethod(XyzTabularScalarProfileMethod.class).getTable());
    assertEquals(List.of(), _f._messages);
  }

  /**
   * Switching off all three of these is how the tests set up a phase with frozen flow.
   */
  static final String[] FROZEN_FLOW = {"Pressure URF", "Velocity URF", "Volume of Fluid URF"};

  @Test
  void stoppingCriteriaOnAPhase() throws Exception
  {
    open("Filling and Solidification");
    HashMap<String, JComponent[]> editors = _s._criteriaPnl._editorList;
    // Mass error rate by its Minimum option, energy by the Asymptotic criterion, and at least 3
    // inner iterations.
    ConditionSettings converge = stopCondition("Converge", () -> option(editors, "Mass Error Rate", "Minimum"),
                                               () -> option(editors, "Energy Criterion", "Asymptotic"),
                                               () -> value(editors, "Minimum Inner Iteration", "3"));

    phase("Filling", solverCondition("Fill", constant("0.002")), converge);

    ClientServerObjectManager criteria = _sim.getSolverStoppingCriterionManager();
    // The criterion named Minimum Inner Iterations holds the value typed in the Minimum Inner
    // Iteration editor.
    assertEquals(3, criteria.getObject("Minimum Inner Iterations").getInt("MinimumNumberInnerIterations"));
    // The mass error rate criterion brings its own report, monitor plot and criterion, each named
    // with the melt alloy A356.
    assertNotNull(_sim.getReportManager().getObject("StarCast_RelativeMassErrorRate_A356"));
    assertNotNull(_sim.getPlotManager().getObject("StarCast_RelativeMassErrorRate_A356 Monitor Plot"));
    assertNotNull(criteria.getObject("StarCast_RelativeMassErrorRate_A356 Monitor Criterion"));
    assertNotNull(criteria.getObject("Energy Criterion"));
  }

  @Test
  void exportWritesTheRunAsAMacro() throws Exception
  {
    open("Filling and Solidification");
    // 3.5 s of maximum physical time, shared by both phases.
    ConditionSettings stop = stopCondition("Stop", () -> value(_s._criteriaPnl._editorList, "Maximum Physical Time", "3.5"));
    phase("Filling", solverCondition("Fill", constant("0.002")), stop);
    phase("Solidification", solverCondition("Solidify", constant("0.5"), () -> solverOff(FROZEN_FLOW)), stop);
    File macro = _dir.resolve("CastRun.java").toFile();
    _f._answers.add(macro);   // the file chosen in the file chooser

    _f.click(_s._phasePnl._exportBtn);

    String text = Files.readString(macro.toPath());
    // The macro class is named after the chosen file.
    assertTrue(text.contains("public class CastRun extends StarMacro {"), text);
    assertTrue(text.contains("implicitUnsteadySolver_0.getTimeStep().setValue(0.002);"), text);
    assertTrue(text.contains("physicalTimeStoppingCriterion_0.getMaximumTime().setValue(3.5);"), text);
    assertTrue(text.contains("simulation_0.getSimulationIterator().run(); // ---run 1---"), text);
    // The internal table for the solidification start is created in the macro after the first run,
    // as the live run does in runWithFrozenFlowStartsTheSolidificationFromATable.
    assertTrue(text.indexOf("run 1") < text.indexOf("xyzInternalTable_0.setPresentationName(\"Casting_Solidification_Start_InternalTable\");"), text);
    assertTrue(text.contains("simulation_0.getSimulationIterator().run(); // ---run 2---"), text);
    assertNull(_sim.getTableManager().hasObject("Casting_Solidification_Start_InternalTable"));   // only written, not run
  }

  @Test
  void phasesAreInsertedAndDeleted() throws Exception
  {
    open("Filling and Solidification");
    phase("Filling", solverCondition("Fill", constant("0.002")), stopCondition("Stop"));
    // Inserting a phase with a name already in use gives the new row a different name.
    insertPhase("Filling");
    String second = (String) _s._phasePnl._solverTbl.getValueAt(1, 0);
    assertFalse(second.equals("Filling"));

    // Row 0, Filling, is selected and deleted.
    _f.act(() -> _s._phasePnl._solverTbl.setRowSelectionInterval(0, 0));
    _f.click(_s._phasePnl._deleteBtn);

    assertEquals(1, _s._phasePnl._solverTbl.getRowCount());
    List<String> names = new ArrayList<>();
    for (PhaseDbo p : _f._wizard._db.getAll(new PhaseDbo(_f._wizard._db)))
    {
      names.add(p._name);
    }
    // Only the second phase stays in the database, and no phase selection record remains, since
    // the second phase never had a condition picked.
    assertEquals(List.of(second), names);
    assertEquals(List.of(), new ArrayList<>(_f._wizard._db.getAll(new PhaseSelectionDbo(_f._wizard._db))));
  }

  @Test
  void phaseButtonsRefuseWithoutNameOrSelection() throws Exception
  {
    open("Filling and Solidification");
    // A name of spaces only is refused, and so is Delete with nothing selected; both messages
    // appear in that order and no row is added.
    insertPhase("  ");
    _f.act(() -> _s._phasePnl._solverTbl.clearSelection());
    _f.click(_s._phasePnl._deleteBtn);

    assertEquals(0, _s._phasePnl._solverTbl.getRowCount());
    assertEquals(List.of("Please enter the process phase name.", "Please enter the process phase to delete."), _f._messages);
  }
}
