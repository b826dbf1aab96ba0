/*
 * Drives the wizard's Post tab through a WizardFixture built on a casting with materials, then
 * reads the simulation to check what the tab made, changed or removed. Each test calls open first,
 * which fills the shared fields _f, _sim and _post; close disposes of the fixture after every
 * test. The helpers find Global check boxes by label, send focus-lost events to commit text
 * fields, tick rows in the function and probe dialogs, and create probes. The tests then state
 * only the clicks and the simulation objects they expect, often ticking an item twice to check
 * that it appears and then goes away.
 */
package star.casting.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectManager;
import star.base.report.MaxReport;
import star.base.report.MinReport;
import star.base.report.ScalarReport;
import star.common.AutoSave;
import star.common.Region;
import star.common.Simulation;
import star.common.StarUpdate;
import star.common.UserFieldFunction;
import star.common.XYPlot;
import star.post.SolutionHistory;
import star.post.SolutionHistoryManager;
import star.vis.LinePart;
import star.vis.PartDisplayer;
import star.vis.PointPart;
import star.vis.Scene;
import star.vis.ScalarDisplayer;
import star.vis.ThresholdPart;

/** The Post tab: the Global reports and scenes, automatic backup, the solution history, probes and their X-Y plots. */
@Tag("wizard")
class PostTabTest
{
  /**
   * JUnit gives each test a fresh directory, and the solution history's file path is expected to
   * resolve inside it.
   */
  @TempDir
  Path _dir;
  WizardFixture _f;
  PostTabPanel _post;
  Simulation _sim;

  /**
   * The casting and its materials come from SolversTabTest for the given simulation type. The
   * fixture shows index 10 before taking the panel at that index, so _post is a panel the wizard
   * has already displayed.
   */
  void open(String simType) throws Exception
  {
    _f = SolversTabTest.castingWithMaterials(_dir, simType);
    _sim = _f._spo.getSimulation();
    _f.show(10);
    _post = _f.tab(10);
  }

  @AfterEach
  void close()
  {
    // _f is null when open was never reached or threw before the fixture existed, so there is
    // nothing to close.
    if (_f != null)
    {
      _f.close();
    }
  }

  /** The Global check box of that label. */
  JCheckBox box(String label)
  {
    // Every entry of _compArray is cast to JCheckBox. Any other component type would fail with
    // ClassCastException rather than be skipped.
    for (JComponent c : _post._compArray)
    {
      if (((JCheckBox) c).getText().equals(label))
      {
        return (JCheckBox) c;
      }
    }
    // No box carries that label, so the test fails with the label as its message.
    throw new AssertionError(label);
  }

  void tick(String label) throws Exception
  {
    // doClick toggles the box and fires its listeners. One tick adds the items and a second tick
    // removes them, as cavityCheckReportsComeAndGo checks.
    _f.act(box(label)::doClick);
  }

  /** A field edited, then left: the wizard applies it when it loses the focus. */
  void enter(JTextField field, String text) throws Exception
  {
    // Setting the text alone commits nothing. Each focus listener gets a synthetic FOCUS_LOST
    // inside the same act call, so the wizard's own focus handling applies the value before act
    // returns.
    _f.act(() -> {
      field.setText(text);
      for (FocusListener l : field.getFocusListeners())
      {
        l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
      }
    });
  }

  /**
   * Returns names in the manager's getObjects order, so the assertions check the order as well as
   * the content.
   */
  List<String> names(ClientServerObjectManager mgr)
  {
    List<String> names = new ArrayList<>();
    for (ClientServerObject o : mgr.getObjects())
    {
      names.add(o.getPresentationName());
    }
    return names;
  }

  /**
   * Collects boundaries region by region in region-manager order. They serve as the expected
   * outline parts and as part of the probe inputs.
   */
  List<Object> boundaries()
  {
    List<Object> boundaries = new ArrayList<>();
    for (Region r : _sim.getRegionManager().getRegions())
    {
      boundaries.addAll(r.getBoundaryManager().getBoundaries());
    }
    return boundaries;
  }

  Region casting()
  {
    return _f.region("Casting");
  }

  @Test
  void cavityCheckReportsComeAndGo() throws Exception
  {
    open("Filling and Solidification");
    tick("Temperature");

    // The Temperature box makes a min report and a max report on the Casting region only, each
    // with its own monitor and monitor plot.
    ScalarReport min = (ScalarReport) _sim.getReportManager().getObject("Minimum_Temperature_Report");
    assertTrue(min instanceof MinReport);
    assertTrue(_sim.getReportManager().getObject("Maximum_Temperature_Report") instanceof MaxReport);
    assertEquals(List.of(casting()), new ArrayList<>(min.getParts().getObjects()));
    assertEquals("Temperature", ((ClientServerObject) min.getObject("FieldFunction")).getPresentationName());
    assertEquals(List.of("Energy", "Minimum_Temperature_Report Monitor", "Maximum_Temperature_Report Monitor"),
                 names(_sim.getMonitorManager()));   // besides the host's residual of the energy solver
    assertEquals(List.of("Minimum_Temperature_Report Monitor Plot", "Maximum_Temperature_Report Monitor Plot"), names(_sim.getPlotManager()));
    // Showing tab 9 and coming back to tab 10 makes the Post tab display again, so the box state
    // checked next is read back rather than left over from the click.
    _f.show(9);
    _f.show(10);
    assertTrue(box("Temperature").isSelected());   // the box shows what the simulation holds

    tick("Temperature");

    // Unticking removes every report, monitor and plot the box created; only the Energy monitor is
    // left.
    assertEquals(List.of(), names(_sim.getReportManager()));
    assertEquals(List.of("Energy"), names(_sim.getMonitorManager()));
    assertEquals(List.of(), names(_sim.getPlotManager()));
  }

  @Test
  void volumeRatioReportsOnAThresholdPart() throws Exception
  {
    open("Filling and Solidification");
    tick("Volume Ratio (Melt/Cavity)");

    // The threshold part is looked up by its built name, and its only input part is the Casting
    // region.
    ThresholdPart melt = (ThresholdPart) _sim.getPartManager().getObject("VolumeFractionA356 AboveMax Threshold");
    assertEquals(List.of(casting()), new ArrayList<>(melt.getInputParts().getObjects()));
    assertEquals(List.of(melt), new ArrayList<>(((ScalarReport) _sim.getReportManager().getObject("Sum_MeltVolume_Report")).getParts().getObjects()));
    UserFieldFunction ratio = _f.function("Maximum_MeltCavityVolumeRatio");
    // The definition guards against a zero total volume: a total of 0 gives a ratio of 0,
    // otherwise melt is divided by total, so a melt of 2 and a total of 8 give 0.25.
    assertEquals("(${Sum_TotalVolume_ReportReport} == 0) ? 0 : (${Sum_MeltVolume_ReportReport}/${Sum_TotalVolume_ReportReport})",
                 ratio.getDefinition());
    assertEquals(List.of("Sum_MeltVolume_Report", "Sum_TotalVolume_Report", "Maximum_MeltCavityVolumeRatio_Report"), names(_sim.getReportManager()));
    assertEquals(List.of("Maximum_MeltCavityVolumeRatio_Report Monitor Plot"), names(_sim.getPlotManager()));

    tick("Volume Ratio (Melt/Cavity)");

    assertEquals(List.of(), names(_sim.getReportManager()));
    assertEquals(List.of("Energy"), names(_sim.getMonitorManager()));
    assertEquals(List.of(), names(_sim.getPlotManager()));
    // hasObject returns null once the ratio function has been deleted along with its reports.
    assertNull(_sim.getFieldFunctionManager().hasObject("Maximum_MeltCavityVolumeRatio"));
    assertSame(melt, _sim.getPartManager().getObject("VolumeFractionA356 AboveMax Threshold"));   // shared with the Melt scene
  }

  @Test
  void scalarSceneOpensAndCloses() throws Exception
  {
    open("Filling and Solidification");
    tick("Melt");

    // The Melt scene shows Temperature on the threshold part and an Outline of every boundary of
    // every region, coloured with the named lookup table.
    Scene scene = (Scene) _sim.getSceneManager().getObject("Melt");
    assertTrue(scene.isShowing());
    ScalarDisplayer temperature = (ScalarDisplayer) scene.getDisplayerManager().getObject("Temperature");
    assertEquals(List.of(_sim.getPartManager().getObject("VolumeFractionA356 AboveMax Threshold")),
                 new ArrayList<>(temperature.getParts().getObjects()));
    assertEquals(boundaries(), new ArrayList<>(((PartDisplayer) scene.getDisplayerManager().getObject("Outline")).getParts().getObjects()));
    assertSame(_sim.get(star.vis.LookupTableManager.class).getObject("STAR-Cast"), temperature.getLegend().getObject("LookupTable"));
    // The scene's update mode is compared by its selected index, not by a name.
    assertEquals(2, scene.getSceneUpdate().getUpdateModeOption().getSelected());

    tick("Melt");

    // Only the showing state is checked after unticking, on the scene object the test still holds.
    assertFalse(scene.isShowing());
  }

  @Test
  void isothermalFillingHasNoThermalItems() throws Exception
  {
    open("Isothermal Filling");
    // With isothermal filling the thermal boxes are disabled, while the flow box stays enabled.
    assertFalse(box("Temperature").isEnabled());
    assertFalse(box("Solidified").isEnabled());
    assertTrue(box("Velocity").isEnabled());

    tick("Air");

    Scene scene = (Scene) _sim.getSceneManager().getObject("Air");
    ScalarDisplayer velocity = (ScalarDisplayer) scene.getDisplayerManager().getObject("Velocity");
    // The Air scene's Velocity displayer shows the magnitude function of the Velocity vector, the
    // same object the field function manager returns.
    assertSame(_sim.getFieldFunctionManager().getFunction("Velocity").getMagnitudeFunction(),
               velocity.getScalarDisplayQuantity().getObject("FieldFunction"));
  }

  @Test
  void automaticBackup() throws Exception
  {
    open("Filling and Solidification");
    // Index 2 of the main tab pane holds the backup and solution history controls used below.
    _f.act(() -> _post._mainTabPane.setSelectedIndex(2));
    _f.act(_post._backupCx::doClick);
    // the host's trigger, Iteration, at first
    enter(_post._bkStartIfd, "4");
    _f.act(_post._bkStopCx::doClick);
    enter(_post._bkStopIfd, "400");
    AutoSave autoSave = _sim.getSimulationIterator().getAutoSave();
    StarUpdate update = autoSave.getStarUpdate();
    // With the Iteration trigger the update mode index is 1. The start value 4 and the stop value
    // 400 come from the fields committed above.
    assertEquals(1, update.getUpdateModeOption().getSelected());
    assertEquals(4, update.getIterationUpdateFrequency().getStart());
    assertTrue(_post._bkStopCx.isSelected());
    assertEquals(400, update.getIterationUpdateFrequency().getStopIteration());

    // Each trigger type keeps its own frequency object, so after switching to Time Step the
    // frequency, stop flag and stop step are checked on the time-step one.
    _f.act(() -> _post._triggerTypeNeoCbx.setSelectedItem("Time Step"));
    enter(_post._bkFreqIfd, "7");
    enter(_post._bkFileIfd, "3");
    _f.act(_post._bkStopCx::doClick);
    enter(_post._bkStopIfd, "500");

    assertTrue(update.getBoolean("Enabled"));
    assertEquals(2, update.getUpdateModeOption().getSelected());
    assertEquals(7, update.getTimeStepUpdateFrequency().getTimeSteps());
    assertTrue(update.getTimeStepUpdateFrequency().getStopEnabled());
    assertEquals(500, update.getTimeStepUpdateFrequency().getStopTimeStep());
    // The maximum number of autosaved files is a property of AutoSave itself, not of its
    // StarUpdate.
    assertEquals(3, autoSave.getInt("MaxAutosavedFiles"));

    // The Delta Time trigger selects mode index 3 and takes its interval from the double field,
    // here 0.25.
    _f.act(() -> _post._triggerTypeNeoCbx.setSelectedItem("Delta Time"));
    enter(_post._bkDeltaDfd, "0.25");

    assertEquals(3, update.getUpdateModeOption().getSelected());
    assertEquals(0.25, update.getDeltaTimeUpdateFrequency().getDeltaTime().getValue());
  }

  @Test
  void solutionHistoryRecordsTheChosenFunctionsAndRegions() throws Exception
  {
    open("Filling and Solidification");
    tick("Temperature");   // the host's functions that the history can record
    tick("Velocity");
    _f.act(() -> _post._mainTabPane.setSelectedIndex(2));

    // The history exists before its check box is clicked, and its File is the .simh path under
    // _dir.
    SolutionHistory history = (SolutionHistory) _sim.get(SolutionHistoryManager.class).getObject("CastingSolutionHistory");
    assertEquals(_dir.resolve("CastingSolutionHistory.simh").toString(), history.getString("File"));

    // Clicking the check box is followed by checks that the update is Enabled and AutoRecord is
    // set.
    _f.act(_post._postCx::doClick);
    _f.act(() -> _post._postTriggerTypeNeoCbx.setSelectedItem("Iteration"));
    enter(_post._postIterIfd, "20");
    choose(_post._scalarBtn, _post._scalarDlg, "Temperature");
    choose(_post._vectorBtn, _post._vectorDlg, "Velocity");
    _f.act(() -> _post._regionSelector.setSelected(List.of(casting())));

    assertTrue(history.getUpdate().getBoolean("Enabled"));
    assertEquals(20, history.getUpdate().getIterationUpdateFrequency().getIterations());
    assertTrue(history.getBoolean("AutoRecord"));
    // The history's scalar and vector lists print as bracketed names, and the scalar button shows
    // the same text.
    assertEquals("[Temperature]", history.getScalars().toString());
    assertEquals("[Velocity]", history.getVectors().toString());
    assertEquals("[Temperature]", _post._scalarBtn.getText());
    assertEquals(List.of(casting()), new ArrayList<>(history.getRegions().getObjects()));
  }

  /** Opens the functions dialog with its button, ticks the function and closes the dialog. */
  void choose(JButton button, FunctionsDialog dialog, String function) throws Exception
  {
    // Column 1 of the dialog's model holds the function name and column 0 holds the tick. Every
    // row is written, so only the named function ends up ticked and any earlier tick is cleared.
    _f.click(button);
    _f.act(() -> {
      for (int row = 0; row < dialog._model.getRowCount(); row++)
      {
        dialog._model.setValueAt(dialog._model.getValueAt(row, 1).toString().equals(function), row, 0);
      }
    });
    _f.click(dialog._closeBtn);
  }

  /** A probe made with the Probes tab's Create button: point (its origin) or line. */
  void probe(String name, int type, String origin) throws Exception
  {
    // Type index 0 makes a point probe and index 1 a line probe, as the P1 and L1 cases show.
    _f.act(() -> _post._condTypeCbx.setSelectedIndex(type));
    _f.act(() -> {
      // A line probe passes null, so the Origin editor keeps whatever it holds.
      if (origin != null)
      {
        ((JTextField) _post._editorList.get("Origin")[1]).setText(origin);
      }
      _post._condNameTxt.setText(name);
      // Create builds the part and its condition record from the fields as they stand at the
      // click.
      _post._createBtn.doClick();
    });
  }

  @Test
  void probesAreCreatedModifiedCopiedAndDeleted() throws Exception
  {
    open("Filling and Solidification");
    _f.act(() -> _post._mainTabPane.setSelectedIndex(1));
    probe("P1", 0, "[0.1, 0.2, 0.3]");
    probe("L1", 1, null);

    PointPart point = (PointPart) _sim.getPartManager().getObject("P1");
    assertEquals("[0.1, 0.2, 0.3]", point.getPoint().toString());
    // A point probe's input parts are all the regions followed by all the boundaries, in that
    // order.
    List<Object> inputs = new ArrayList<>(_sim.getRegionManager().getRegions());
    inputs.addAll(boundaries());
    assertEquals(inputs, new ArrayList<>(point.getInputParts().getObjects()));
    LinePart line = (LinePart) _sim.getPartManager().getObject("L1");
    // A line probe gets a resolution of 20 although no field for it was set.
    assertEquals(20, line.getResolution());
    // The probe is also stored as a condition in the wizard database, with its Origin kept as a
    // property string.
    assertEquals("[0.1, 0.2, 0.3]", SolversTabTest.property((ConditionDbo) _f._wizard._db.findByName(condition("P1")), "Origin")._value);

    // Modify renames the selected probe and moves its point. The part object stays the same, and
    // the condition under the old name is gone from the database.
    _f.act(() -> _post._conditionLst.setSelectedIndex(0));
    _f.act(() -> {
      _post._condNameTxt.setText("P2");
      ((JTextField) _post._editorList.get("Origin")[1]).setText("[1.0, 2.0, 3.0]");
      _post._modifyBtn.doClick();
    });
    assertSame(point, _sim.getPartManager().getObject("P2"));
    assertEquals("[1.0, 2.0, 3.0]", point.getPoint().toString());
    assertNull(_f._wizard._db.findByName(condition("P1")));

    _f.click(_post._copyBtn);
    // The copy's name is not asserted, so it is taken as the third part in manager order, after P2
    // and L1.
    PointPart copy = (PointPart) _sim.getPartManager().getObjects().toArray()[2];
    assertEquals("[1.0, 2.0, 3.0]", copy.getPoint().toString());

    // Row 0 is P2 again, so Delete removes both the part and its condition record.
    _f.act(() -> _post._conditionLst.setSelectedIndex(0));
    _f.click(_post._deleteBtn);
    assertNull(_sim.getPartManager().hasObject("P2"));
    assertNull(_f._wizard._db.findByName(condition("P2")));
  }

  ConditionDbo condition(String name)
  {
    // The condition carries only the name and serves as the lookup key for findByName.
    ConditionDbo probe = new ConditionDbo(_f._wizard._db);
    probe._name = name;
    return probe;
  }

  @Test
  void editInSceneShowsTheProbeInTheSceneOnView() throws Exception
  {
    open("Filling and Solidification");
    tick("Melt");
    _f.act(() -> _post._mainTabPane.setSelectedIndex(1));
    probe("P1", 0, "[0.1, 0.2, 0.3]");
    _f.act(() -> _post._conditionLst.setSelectedIndex(0));

    // With the Melt scene open, Edit in Scene sets the probe's WidgetScene to that scene.
    _f.click(_post._editSceneBtn);

    assertSame(_sim.getSceneManager().getObject("Melt"), _sim.getPartManager().getObject("P1").getObject("WidgetScene"));
  }

  /**
   * Ticks the probes in the probe list and closes the list; opens it with its button first where asked (the dialog
   * is shown once: the fixture closes a dialog when it opens the first time).
   */
  void chooseProbes(boolean open, String... probes) throws Exception
  {
    if (open)
    {
      _f.click(_post._probeBtn);
    }
    _f.act(() -> {
      javax.swing.table.DefaultTableModel model = _post._probeBtn.getTableModel();
      for (int row = 0; row < model.getRowCount(); row++)
      {
        // A row is ticked only when its name in column 1 is among the given probes, so P1 is
        // unticked when only P2 is passed.
        model.setValueAt(List.of(probes).contains(model.getValueAt(row, 1).toString()), row, 0);
      }
    });
    _f.click(_post._probeBtn._dialog._closeBtn);
  }

  @Test
  void probeXyPlots() throws Exception
  {
    open("Filling and Solidification");
    tick("Temperature");
    tick("Pressure");
    _f.act(() -> _post._mainTabPane.setSelectedIndex(2));   // the solution history's functions, offered for plots
    // The tabs are shown twice over so that redisplay can be checked for duplicate function
    // entries.
    _f.show(9);
    _f.show(10);
    _f.show(9);
    _f.show(10);
    assertEquals(List.of("Temperature", "Pressure"), WizardFixture.items(_post._scalarCbx.getModel()));   // each once, shown again
    _f.act(() -> _post._mainTabPane.setSelectedIndex(1));
    probe("P1", 0, "[0.1, 0.2, 0.3]");
    probe("P2", 0, "[0.2, 0.2, 0.3]");
    _f.act(() -> {
      // The name and the Y function are set before the probes are chosen. Create then makes an X-Y
      // plot of P1 and P2 with Temperature on its first Y axis.
      _post._nameTxt.setText("Cooling curve");
      _post._scalarCbx.setSelectedItem("Temperature");
    });
    chooseProbes(true, "P1", "P2");

    _f.click(_post._create2Btn);

    XYPlot plot = (XYPlot) _sim.getPlotManager().getObject("Cooling curve");
    assertEquals(List.of(_sim.getPartManager().getObject("P1"), _sim.getPartManager().getObject("P2")),
                 new ArrayList<>(plot.getParts().getObjects()));
    assertEquals("Temperature", plot.getYAxes().getAxisType("Y Type 1").getFieldFunction().getPresentationName());

    // Once row 0 is selected, the field changes edit that plot. The Y function and the probe set
    // are applied as they change, and the name is applied by the action event that postActionEvent
    // fires.
    _f.act(() -> _post._plotTbl.setRowSelectionInterval(0, 0));
    _f.act(() -> _post._scalarCbx.setSelectedItem("Pressure"));
    chooseProbes(false, "P2");
    _f.act(() -> {
      _post._nameTxt.setText("Pressure at P2");
      _post._nameTxt.postActionEvent();
    });
    assertEquals("Pressure", plot.getYAxes().getAxisType("Y Type 1").getFieldFunction().getPresentationName());
    assertEquals(List.of(_sim.getPartManager().getObject("P2")), new ArrayList<>(plot.getParts().getObjects()));
    assertEquals("Pressure at P2", plot.getPresentationName());

    // Display sets the plot's Open flag.
    _f.click(_post._display2Btn);
    assertTrue(plot.getBoolean("Open"));

    // Delete removes the plot from the simulation and its row from the table.
    _f.click(_post._delete2Btn);
    assertNull(_sim.getPlotManager().hasObject("Pressure at P2"));
    assertEquals(0, _post._plotTbl.getRowCount());
  }
}
