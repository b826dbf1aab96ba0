/*
 * Tests the wizard's Processes tab end to end through WizardFixture: each test opens a casting
 * case with a mould and process type, fills the Settings rows, creates a condition, then applies
 * it in the Selections. The assertions read back what the tab built in the simulation (motions,
 * morpher and displacement conditions, field functions, tables, reports, gas models and sources)
 * and the ProcessSelectionDbo records stored in the wizard's database. The helpers depend on
 * `open` running first, since it sets `_f`, `_sim`, `_tab` and both regions. Swing work goes
 * through `_f.onEdt`, and `select` waits for the tab's background tasks so that assertions see the
 * finished simulation state.
 */
package star.casting.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.casting.ui.WizardFixture.item;
import static star.casting.ui.WizardFixture.items;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.base.report.MaxReport;
import star.common.Boundary;
import star.common.CompositeVectorProfileMethod;
import star.common.ConstantScalarProfileMethod;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.EulerianPhase;
import star.common.FunctionScalarProfileMethod;
import star.common.Region;
import star.common.Simulation;
import star.energy.EnergyUserVolumeSourceOption;
import star.energy.VolumetricHeatSourceProfile;
import star.flow.ConstantDensityModel;
import star.flow.IdealGasModel;
import star.mixturemultiphase.MmpUserSourceOption;
import star.morpher.DisplacementSpecification;
import star.morpher.GridVelocityProfile;
import star.morpher.MorpherSpecification;
import star.motion.Motion;
import star.motion.MotionSpecification;
import star.motion.RotatingAndTranslatingMotion;
import star.motion.RotatingMotion;
import star.motion.TranslatingMotion;

/**
 * The Processes tab: a process condition made in its Settings and applied in its Selections to the regions, or for high
 * pressure die casting to the piston-head boundary, of the sample casting with its materials assigned.
 */
@Tag("wizard")
class ProcessesTabTest
{
  /**
   * JUnit gives each test a fresh directory; the tab writes its table CSV files here, and the
   * table tests read them back from it.
   */
  @TempDir
  Path _dir;

  /**
   * Stays null until a test opens the fixture, which is why `close` checks it before closing.
   */
  WizardFixture _f;
  /**
   * `_sim`, `_casting` and `_mould` are set only by `open`, so
   * `theSelectionsWaitForMaterialsOnAllRegions`, which opens the fixture itself, leaves them null.
   */
  Simulation _sim;
  ProcessesTabPanel _tab;
  Region _casting;
  Region _mould;

  @AfterEach
  void close()
  {
    // If `open` threw before assigning `_f`, there is nothing to close.
    if (_f != null)
    {
      _f.close();
    }
  }

  // ------------------------------------------------------------------ this tab

  private void open(String mould, String process) throws Exception
  {
    // Assigning materials to both regions matters here: with a region lacking one, the Selections
    // tab stays disabled, as the last test shows.
    _f = WizardFixture.open(_dir, "casting.txt", mould, process, "Filling and Solidification").materials("A356", "Silica Sand");
    _sim = _f._spo.getSimulation();
    _casting = _f.region("Casting");
    _mould = _f.region("Mould");
    // Index 6 is this tab; it is fetched first and then shown so that it loads the current case.
    _tab = _f.tab(6);
    _f.show(6);
  }

  /** Sets the value of a property row in the Settings. */
  private void setValue(int row, Object value) throws Exception
  {
    // Column 2 is the value column of the property table; the row index picks the setting.
    _f.onEdt(() -> _tab._propertyPnl.setValueAt(value, row, 2));
  }

  /** Selects the property row of a table option and types the rows into its table. */
  private void setTable(int row, String[][] cells) throws Exception
  {
    // Selecting the row first makes `_tablePnl` show that option's table, so the cells land in the
    // right condition table; column 0 takes the time or position and column 1 the value, as typed
    // text.
    _f.onEdt(() -> {
      _tab._propertyPnl.setSelectedRow(row);
      ConditionModel table = _tab._tablePnl.getCurrentModel();
      for (int r = 0; r < cells.length; r++)
      {
        table.setValueAt(cells[r][0], r, 0);
        table.setValueAt(cells[r][1], r, 1);
      }
    });
  }

  private void create() throws Exception
  {
    // The tests later find the condition as "Default_Condition", the name it is created under.
    _f.onEdt(() -> _tab._createBtn.doClick());
  }

  /** In the Selections, selects the regions or boundaries and then the condition. */
  private void apply(String condition, ClientServerObject... objects) throws Exception
  {
    // Index 1 is the Selections tab; the regions or boundaries are selected before the condition
    // is chosen, and choosing the condition applies it.
    _f.onEdt(() -> _tab._mainTabPne.setSelectedIndex(1));
    select(objects);
    _f.choose(_tab._conditionCbx, item(_tab._conditionCbx.getModel(), condition));
  }

  private void select(ClientServerObject... objects) throws Exception
  {
    _f.onEdt(() -> _tab._regionSelector.setSelected(List.of(objects)));
    // Without this wait, assertions could read the simulation before the selection's work has
    // finished.
    _f.waitForTasks();
  }

  private static Motion motion(Region region)
  {
    // A region with no process applied reports the motion "Stationary".
    return region.getValues().get(MotionSpecification.class).getMotion();
  }

  private static DoubleVectorWithUnits vector(double[] values, DoubleVectorWithUnits like)
  {
    // Keeps the units of the existing cell value so only the numbers change, e.g. {0, 0, -0.002}
    // stays in the velocity row's units.
    return new DoubleVectorWithUnits(new DoubleVector(values), like.getUnits());
  }

  private List<ProcessSelectionDbo> selections()
  {
    List<ProcessSelectionDbo> found = new ArrayList<>();
    // The prototype only tells the database which records to return; every stored selection is
    // cast and collected in the order returned.
    for (Object o : _f._wizard._db.getAll(new ProcessSelectionDbo(_f._wizard._db)))
    {
      found.add((ProcessSelectionDbo) o);
    }
    return found;
  }

  private int conditionOid(String name)
  {
    // A prototype with just the name set is enough for the lookup by name; the found record's oid
    // is returned.
    ConditionDbo dbo = new ConditionDbo(_f._wizard._db);
    dbo._name = name;
    return ((ConditionDbo) _f._wizard._db.findByName(dbo))._oid;
  }

  private Boundary boundary(String name)
  {
    // Looks only among the Casting region's boundaries, where "Inlet" and "Riser" are found.
    return (Boundary) _casting.getBoundaryManager().getObject(name);
  }

  private static MorpherSpecification.Type morpher(Boundary boundary)
  {
    // The piston head gets DISPLACEMENT, while the other boundaries read FIXED.
    return boundary.getConditions().get(MorpherSpecification.class).getSelectedElement();
  }

  @Test
  void bridgmanConditionTranslatesTheSelectedRegion() throws Exception
  {
    open("Investment", "Bridgman");
    // Row 0 is the translation velocity; the test later checks it ended up in m/s.
    setValue(0, vector(new double[] {0, 0, -0.002}, (DoubleVectorWithUnits) _tab._propertyPnl.getValueAt(0, 2)));
    create();

    apply("Default_Condition", _casting);

    TranslatingMotion motion = (TranslatingMotion) motion(_casting);
    assertEquals("Casting_Bridgman_Process", motion.getPresentationName());
    assertEquals(new DoubleVector(new double[] {0, 0, -0.002}), motion.getTranslationVelocity().getObject("Constant"));
    assertEquals("m/s", motion.getTranslationVelocity().getUnits().getPresentationName());
    // Only the selected region moves; the mould keeps the stationary motion.
    assertEquals("Stationary", motion(_mould).getPresentationName());
    List<ProcessSelectionDbo> selections = selections();
    assertEquals(1, selections.size());
    // For a region selection, `_regionOid` holds the region's index.
    assertEquals(_casting.getIndex(), selections.get(0)._regionOid);
    assertEquals(conditionOid("Default_Condition"), selections.get(0)._conditionOid);
  }

  @Test
  void centrifugalConditionRotatesTheRegionsAtARateFromATimeTable() throws Exception
  {
    open("Sand", "Centrifugal");
    // Row 0 is the axis direction and row 1 the axis origin; row 2, the rotation rate, is switched
    // to its Table option before its rows are typed.
    setValue(0, vector(new double[] {0, 0, 1}, (DoubleVectorWithUnits) _tab._propertyPnl.getValueAt(0, 2)));
    setValue(1, vector(new double[] {0, 0, 0.1}, (DoubleVectorWithUnits) _tab._propertyPnl.getValueAt(1, 2)));
    _f.option(_tab._propertyPnl, 2, "Table");
    setTable(2, new String[][] {{"0", "0"}, {"10", "100"}});
    create();

    // Both regions are selected, yet they end up sharing one motion object.
    apply("Default_Condition", _casting, _mould);

    RotatingMotion motion = (RotatingMotion) motion(_casting);
    assertEquals("Casting_Centrifugal_Process", motion.getPresentationName());
    assertSame(motion, motion(_mould));
    assertEquals(new DoubleVector(new double[] {0, 0, 1}), motion.getAxisDirection().getObject("Constant"));
    assertEquals(new DoubleVector(new double[] {0, 0, 0.1}), motion.getAxisOrigin().getObject("Constant"));
    assertEquals("m", motion.getAxisOrigin().getUnits().getPresentationName());
    assertEquals("$Rotation_InterpolationDefault_Condition", motion.getRotationRate().getObject("Definition"));
    // The table name is the condition name, the process name and the column name run together.
    String table = "Default_ConditionCentrifugal CastingRotational Rate";
    assertEquals("interpolateTable(@Table(\"" + table + "\"), \"Time\", LINEAR, \"Rotational Rate\", $Time)",
        _f.function("Casting_Rotation_InterpolationDefault_Condition").getDefinition());
    assertNotNull(_sim.getTableManager().hasObject(table));
    // The CSV holds a header with the time unit, followed by the rows as typed.
    assertEquals(List.of("\"Time(s)\",\"Rotational Rate\"", "0,0", "10,100"), Files.readAllLines(_dir.resolve(table + ".csv")));
    // Only a single record is kept, and it is for the casting region.
    assertEquals(1, selections().size());
    assertEquals(_casting.getIndex(), selections().get(0)._regionOid);
  }

  @Test
  void tiltConditionRotatesAndTranslatesTheSelectedRegion() throws Exception
  {
    open("Permanent Die", "Tilt");
    // Row 0 is the axis direction, row 2 the translation velocity and row 3 the rotation rate, set
    // to 0.5 in that row's own units (radian/s).
    setValue(0, vector(new double[] {1, 0, 0}, (DoubleVectorWithUnits) _tab._propertyPnl.getValueAt(0, 2)));
    setValue(2, vector(new double[] {0, 0.01, 0}, (DoubleVectorWithUnits) _tab._propertyPnl.getValueAt(2, 2)));
    DoubleWithUnits rate = (DoubleWithUnits) _tab._propertyPnl.getValueAt(3, 2);
    setValue(3, new DoubleWithUnits(0.5, rate.getUnits()));
    create();

    apply("Default_Condition", _casting);

    RotatingAndTranslatingMotion motion = (RotatingAndTranslatingMotion) motion(_casting);
    assertEquals("Casting_Tilt_Process", motion.getPresentationName());
    assertEquals(new DoubleVector(new double[] {1, 0, 0}), motion.getAxisDirection().getObject("Constant"));
    assertEquals(new DoubleVector(new double[] {0, 0.01, 0}), motion.getTranslationVelocity().getObject("Constant"));
    assertEquals(0.5, motion.getRotationRate().getValue());
    assertEquals("radian/s", motion.getRotationRate().getUnits().getPresentationName());
    assertEquals("Stationary", motion(_mould).getPresentationName());
  }

  @Test
  void highPressureDieConditionDrivesThePistonHeadFromASpeedTableInTime() throws Exception
  {
    open("Permanent Die", "High Pressure Die");
    // Row 3 picks the Z-axis, which is why component 2 of the grid velocity is driven and the
    // velocity function takes component [2].
    _f.option(_tab._propertyPnl, 3, "Z-axis");
    setTable(4, new String[][] {{"0", "0.5"}, {"1", "2"}});
    create();

    // For high pressure die casting the condition goes to a boundary, the piston head, rather than
    // to a region.
    apply("Default_Condition", boundary("Inlet"));

    assertEquals("Casting_HPDC_Process", motion(_casting).getPresentationName());
    Boundary inlet = boundary("Inlet");
    assertEquals(MorpherSpecification.Type.DISPLACEMENT, morpher(inlet));
    assertEquals(DisplacementSpecification.Type.GRID_VELOCITY.ordinal(),
        inlet.getConditions().get(DisplacementSpecification.class).getSelected());
    // Any boundary that is not the piston head stays FIXED.
    assertEquals(MorpherSpecification.Type.FIXED, morpher(boundary("Riser")));
    GridVelocityProfile grid = inlet.getValues().get(GridVelocityProfile.class);
    // The grid velocity is set component by component: component 2 comes from the piston motion
    // function and component 0 is a constant 0.
    CompositeVectorProfileMethod components = grid.getMethod(CompositeVectorProfileMethod.class);
    assertSame(components, grid.getObject("Method"));
    assertSame(_f.function("Casting_PistonMotion"),
        components.getProfile(2).getMethod(FunctionScalarProfileMethod.class).getObject("FieldFunction"));
    assertEquals(0.0, components.getProfile(0).getMethod(ConstantScalarProfileMethod.class).getQuantity().getValue());
    String table = "Default_ConditionHigh Pressure Die CastingPiston Speed";
    assertEquals(List.of("\"Time(s)\",\"Speed(m/s)\"", "0,0.5", "1,2"), Files.readAllLines(_dir.resolve(table + ".csv")));
    assertEquals("interpolateTable(@Table(\"" + table + "\"), \"Time\", LINEAR, \"Speed\", $Time)",
        _f.function("Casting_PistonSpeed_Interpolation").getDefinition());
    // Below the switching pressure the piston follows the interpolated speed; at or above it the
    // speed is scaled by the pressure control.
    assertEquals("(${StarCast_PistonHead_PressureReport} < ${CastingSwitchingPressure}) ? ${PistonSpeedInterpolation}"
        + " : ${PistonSpeedInterpolation}*${CastingPressureControl}", _f.function("Casting_PistonMotion").getDefinition());
    // The holding and switching pressures keep their default values, since the test never sets
    // them.
    assertEquals("1000000.0", _f.function("Casting_HoldingPressure").getDefinition());
    assertEquals("1.0E8", _f.function("Casting_SwitchingPressure").getDefinition());
    assertEquals("abs($${Velocity}[2])", _f.function("StarCast_AbsoluteVelocityMag").getDefinition());
    for (String report : new String[] {"StarCast_PistonHead_Pressure", "StarCast_PistonHead_Velocity"})
    {
      // Both max reports are measured on the piston head boundary.
      assertEquals(List.of(inlet), ((MaxReport) _sim.getReportManager().getObject(report)).getParts().getObjects());
    }
    assertEquals("${CastingPistonMotion}", _sim.getReportManager().getObject("StarCast_PistonVelocity").getObject("Definition"));
    // the gas treatment "Normal": an ideal gas, no user sources in the fluid regions
    assertNotNull(CastingInfo.instance().getGasPhase(_f._spo).getModelManager().hasModel(IdealGasModel.class));
    // Option 0 means no user energy source is set in the casting region under the "Normal"
    // treatment.
    assertEquals(0, _casting.getConditions().get(EnergyUserVolumeSourceOption.class).getSelected());
    assertEquals(1, selections().size());
    // For a boundary selection, `_regionOid` holds the boundary's index.
    assertEquals(inlet.getIndex(), selections().get(0)._regionOid);

    // the piston head moved to another boundary: both reports follow it
    select(boundary("Riser"));
    for (String report : new String[] {"StarCast_PistonHead_Pressure", "StarCast_PistonHead_Velocity"})
    {
      assertEquals(List.of(boundary("Riser")), ((MaxReport) _sim.getReportManager().getObject(report)).getParts().getObjects());
    }
  }

  @Test
  void highPressureDieConditionWithSimpleGasTreatmentAndASpeedTableInPosition() throws Exception
  {
    open("Permanent Die", "High Pressure Die");
    // Row 0 sets the gas treatment, and row 4 switches the piston speed table to take positions
    // instead of times.
    _f.option(_tab._propertyPnl, 0, "Simple");
    _f.option(_tab._propertyPnl, 4, "Table (Position)");
    setTable(4, new String[][] {{"0", "2"}, {"1", "6"}, {"3", "2"}});
    create();

    apply("Default_Condition", boundary("Inlet"));

    // the positions turned into times, at the mean speed between rows
    String table = "Default_ConditionHigh Pressure Die CastingPositionConvertedPiston Speed";
    // Worked example: from 0 to 1 at the mean speed (2+6)/2 = 4 takes 0.25 s; from 1 to 3 at
    // (6+2)/2 = 4 takes 0.5 s more, giving 0.75.
    assertEquals(List.of("\"Time(s)\",\"Speed(m/s)\"", "0.0,2.0", "0.25,6.0", "0.75,2.0"),
        Files.readAllLines(_dir.resolve(table + ".csv")));
    assertEquals("interpolateTable(@Table(\"" + table + "\"), \"Time\", LINEAR, \"Speed\", $Time)",
        _f.function("Casting_PistonSpeed_Interpolation").getDefinition());
    // the gas treatment "Simple": a gas of constant density, with mass and energy sources in the fluid regions
    EulerianPhase gas = CastingInfo.instance().getGasPhase(_f._spo);
    assertNotNull(gas.getModelManager().hasModel(ConstantDensityModel.class));
    assertNull(gas.getModelManager().hasModel(IdealGasModel.class));
    assertEquals(EnergyUserVolumeSourceOption.Type.VOLUMETRIC_HEAT_SOURCE.ordinal(),
        _casting.getConditions().get(EnergyUserVolumeSourceOption.class).getSelected());
    VolumetricHeatSourceProfile heat = _casting.getValues().get(VolumetricHeatSourceProfile.class);
    assertSame(_f.function("Casting_EnergySource"),
        heat.getMethod(FunctionScalarProfileMethod.class).getObject("FieldFunction"));
    // The air mass source in the casting region is turned on as well as the energy source.
    assertTrue(_casting.getConditions().get(MmpUserSourceOption.class).getBoolean("UserSourceOption"));
    assertEquals("($Pressure > 0 ) ? -$Pressure*$CastingAirSourcePressure : 0",
        _f.function("Casting_AirSource").getDefinition());
    // The mould, holding the sand, gets no energy source option at all.
    assertNull(_mould.getConditions().has(EnergyUserVolumeSourceOption.class));
  }

  @Test
  void gravityCastingNeedsNoSettings() throws Exception
  {
    open("Sand", "Gravity");

    // Gravity casting has no Settings, so that tab is disabled and the Selections show `_panel3`
    // with the process name; the casting stays stationary.
    assertFalse(_tab._mainTabPne.isEnabledAt(0));
    assertEquals("No Settings are needed for Gravity Casting Process", _tab._mainTabPne.getToolTipTextAt(0));
    assertSame(_tab._panel3, _tab._mainTabPne.getComponentAt(1));
    assertEquals("Gravity Casting", _tab._processType3Ll.getText());
    assertEquals("Stationary", motion(_casting).getPresentationName());
  }

  // ------------------------------------------------------------------ the rules

  @Test
  void applyingTheConditionElsewhereLeavesTheFormerRegionStationary() throws Exception
  {
    open("Investment", "Bridgman");
    create();
    apply("Default_Condition", _casting);

    // Reselecting moves the condition: the old region returns to stationary and the single record
    // now points at the mould.
    select(_mould);

    assertEquals("Stationary", motion(_casting).getPresentationName());
    assertEquals("Casting_Bridgman_Process", motion(_mould).getPresentationName());
    assertEquals(1, selections().size());
    assertEquals(_mould.getIndex(), selections().get(0)._regionOid);
  }

  @Test
  void movingThePistonHeadFixesTheFormerOne() throws Exception
  {
    open("Permanent Die", "High Pressure Die");
    // A one-row speed table is enough to create the condition.
    setTable(4, new String[][] {{"0", "1"}});
    create();
    apply("Default_Condition", boundary("Inlet"));

    select(boundary("Riser"));

    // The former piston head loses its displacement and grid velocity profile, and the pressure
    // report moves with the head.
    assertEquals(MorpherSpecification.Type.FIXED, morpher(boundary("Inlet")));
    assertNull(boundary("Inlet").getValues().has(GridVelocityProfile.class));
    assertEquals(MorpherSpecification.Type.DISPLACEMENT, morpher(boundary("Riser")));
    assertNotNull(boundary("Riser").getValues().has(GridVelocityProfile.class));
    assertEquals(List.of(boundary("Riser")),
        ((MaxReport) _sim.getReportManager().getObject("StarCast_PistonHead_Pressure")).getParts().getObjects());
    assertEquals(boundary("Riser").getIndex(), selections().get(0)._regionOid);
  }

  @Test
  void aRegionTurningFromSolidToLiquidClearsThePistonHead() throws Exception
  {
    open("Permanent Die", "High Pressure Die");
    setTable(4, new String[][] {{"0", "1"}});
    create();
    apply("Default_Condition", boundary("Inlet"));

    // Tab 3 is where materials are set; giving row 1 (the mould) the casting alloy changes which
    // regions are solid or liquid.
    _f.show(3);
    _f.material(1, "A356");
    _f.show(6);

    // Coming back to this tab, the selection is cleared, the motion reset and every stored record
    // removed.
    assertTrue(_tab._regionSelector.getSelected().isEmpty());
    assertEquals("Stationary", motion(_casting).getPresentationName());
    assertEquals(List.of(), selections());
  }

  @Test
  void theConditionsOfferedFollowTheProcessType() throws Exception
  {
    open("Permanent Die", "Tilt");
    create();
    // Tab 1 holds the process type box; switching the type there changes what this tab offers.
    _f.show(1);

    _f.choose("_castingProcessNeoCbx", "High Pressure Die");
    _f.show(6);

    // For high pressure die casting, the Selections combo offers no condition, while the condition
    // list still holds Default_Condition.
    assertEquals(List.of("High Pressure Die Casting"), items(_tab._processCbx.getModel()));
    assertEquals(List.of(), items(_tab._conditionCbx.getModel()));
    assertEquals("Piston Head", _tab._regionL1.getText());
    // The piston head can be any boundary, so both regions' boundaries are offered, casting first
    // and then mould.
    List<Object> boundaries = new ArrayList<>(_casting.getBoundaryManager().getBoundaries());
    boundaries.addAll(_mould.getBoundaryManager().getBoundaries());
    assertEquals(boundaries, offered());
    assertEquals(List.of("Default_Condition"), items(_tab._conditionLst.getModel()));

    _f.show(1);
    // Switching back to Tilt offers the condition again and turns the selector back to regions.
    _f.choose("_castingProcessNeoCbx", "Tilt");
    _f.show(6);

    assertEquals(List.of("Tilt Casting"), items(_tab._processCbx.getModel()));
    assertEquals(List.of("Default_Condition"), items(_tab._conditionCbx.getModel()));
    assertEquals("Regions", _tab._regionL1.getText());
    assertEquals(List.of(_casting, _mould), offered());
  }

  @Test
  void theSelectionsWaitForMaterialsOnAllRegions() throws Exception
  {
    // Only one material is given, so one region is left without a material.
    _f = WizardFixture.open(_dir, "casting.txt", "Investment", "Bridgman", "Filling and Solidification").materials("A356");
    _tab = _f.tab(6);
    _f.show(6);

    assertFalse(_tab._mainTabPne.isEnabledAt(1));
    // The disabled Selections tab explains itself in its tooltip.
    assertEquals("Assign Materials to all regions to activate this tab", _tab._mainTabPne.getToolTipTextAt(1));

    _f.show(3);
    // Row 1 gets the second material, so every region now has one and the Selections tab becomes
    // enabled.
    _f.material(1, "Silica Sand");
    _f.show(6);

    assertTrue(_tab._mainTabPne.isEnabledAt(1));
  }

  /** What the region selector offers to select. */
  private List<Object> offered()
  {
    // The selector's first child is a scroll pane around a JList; its model items are read back in
    // list order.
    JList<?> list = (JList<?>) ((JScrollPane) _tab._regionSelector.getComponent(0)).getViewport().getView();
    List<Object> found = new ArrayList<>();
    for (int i = 0; i < list.getModel().getSize(); i++)
    {
      found.add(list.getModel().getElementAt(i));
    }
    return found;
  }

}
