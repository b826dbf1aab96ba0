package star.casting.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.actions.SystemAction;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.base.report.MaxReport;
import star.casting.actions.AccessMaterialDataBaseAction;
import star.common.Boundary;
import star.common.CompositeVectorProfileMethod;
import star.common.ConstantScalarProfileMethod;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.EulerianPhase;
import star.common.FunctionScalarProfileMethod;
import star.common.Region;
import star.common.Simulation;
import star.common.UserFieldFunction;
import star.energy.EnergyUserVolumeSourceOption;
import star.energy.VolumetricHeatSourceProfile;
import star.flow.ConstantDensityModel;
import star.flow.IdealGasModel;
import star.material.MaterialDataBaseManager;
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
  @TempDir
  Path _dir;

  WizardFixture _f;
  Simulation _sim;
  ProcessesTabPanel _tab;
  Region _casting;
  Region _mould;

  @AfterEach
  void close()
  {
    if (_f != null)
    {
      _f.close();
    }
  }

  // ------------------------------------------------------------------ the set-up that this file and PhysicalModelsTabTest share

  /**
   * The wizard on the sample casting, its casting materials imported before (the start's import), the Casting tab's mould,
   * process and simulation type chosen, and A356 assigned to the casting and Silica Sand to the mould in the Regions tab.
   */
  static WizardFixture openCasting(Path dir, String mould, String process, String simType) throws Exception
  {
    WizardFixture f = openWithoutMaterials(dir, mould, process, simType);
    assignMaterial(f, 0, "A356");
    assignMaterial(f, 1, "Silica Sand");
    return f;
  }

  static WizardFixture openWithoutMaterials(Path dir, String mould, String process, String simType) throws Exception
  {
    WizardFixture f = new WizardFixture(dir, "casting.txt", spo -> SystemAction.get(AccessMaterialDataBaseAction.class)
        .createCastingDB(spo.getSimulation().get(MaterialDataBaseManager.class))
        .importCastingProperties(new File("stubs/samples/materials.xml").getAbsolutePath()));
    show(f, 1);
    StarCastPanel cast = f.tab(1);
    choose(f, (JComboBox<?>) field(cast, "_moldTypeNeoCbx"), mould);
    choose(f, (JComboBox<?>) field(cast, "_castingProcessNeoCbx"), process);
    choose(f, (JComboBox<?>) field(cast, "_simTypeNeoCbx"), simType);
    show(f, 3);
    return f;
  }

  /** Picks the material in the region's row of the Regions tab. */
  static void assignMaterial(WizardFixture f, int row, String material) throws Exception
  {
    RegionsTabPanel regions = f.tab(3);
    pick(f, regions._regionTbl, row, 1, material);
  }

  /** Shows the wizard's tab, as a click on it does. */
  static void show(WizardFixture f, int tab) throws Exception
  {
    f.onEdt(() -> f._wizard._baseTabPne.setSelectedIndex(tab));
    waitForTasks(f);
  }

  static void choose(WizardFixture f, JComboBox<?> box, Object item) throws Exception
  {
    f.onEdt(() -> box.setSelectedItem(item));
    waitForTasks(f);
  }

  /**
   * Picks the item shown as that text in the combo box that edits the table cell, then leaves the cell, and waits for the
   * work that it starts.
   */
  static void pick(WizardFixture f, JTable table, int row, int col, String text) throws Exception
  {
    f.onEdt(() -> {
      table.setRowSelectionInterval(row, row);
      table.editCellAt(row, col);
      JComboBox<?> box = (JComboBox<?>) table.getEditorComponent();
      box.setSelectedItem(item(box, text));
      if (table.getCellEditor() != null)
      {
        table.getCellEditor().stopCellEditing();
      }
    });
    waitForTasks(f);
  }

  /**
   * Waits until the wizard's background tasks (SwingWorker) are done or wait for work to be queued (the Regions,
   * Boundaries and Interfaces tabs' queue workers), and the event thread's work that they posted: idle three times running.
   */
  static void waitForTasks(WizardFixture f) throws Exception
  {
    for (int i = 0, idle = 0; idle < 3; i++)
    {
      if (i == 1000)
      {
        throw new AssertionError("timed out waiting for the background tasks");
      }
      SwingUtilities.invokeAndWait(() -> { });
      Thread.sleep(10);
      idle = idle() ? idle + 1 : 0;
    }
  }

  private static boolean idle()
  {
    return Thread.getAllStackTraces().entrySet().stream()
        .filter(e -> e.getKey().getName().startsWith("SwingWorker"))
        .allMatch(e -> Arrays.stream(e.getValue()).anyMatch(s -> s.getMethodName().equals("getTask")
            || s.getClassName().equals("java.lang.Object") && s.getMethodName().startsWith("wait")));
  }

  /** The item of the combo box that shows as that text. */
  static Object item(JComboBox<?> box, String text)
  {
    for (int i = 0; i < box.getItemCount(); i++)
    {
      if (String.valueOf(box.getItemAt(i)).equals(text))
      {
        return box.getItemAt(i);
      }
    }
    throw new AssertionError(text + " is not offered");
  }

  static Object field(Object o, String name) throws ReflectiveOperationException
  {
    for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
    {
      try
      {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
      }
      catch (NoSuchFieldException e)
      {
        // look in the superclass
      }
    }
    throw new NoSuchFieldException(name);
  }

  static UserFieldFunction function(Simulation sim, String name)
  {
    return (UserFieldFunction) sim.getFieldFunctionManager().getObject(name);
  }

  // ------------------------------------------------------------------ this tab

  private void open(String mould, String process) throws Exception
  {
    _f = openCasting(_dir, mould, process, "Filling and Solidification");
    _sim = _f._spo.getSimulation();
    _casting = (Region) _sim.getRegionManager().getObject("Casting");
    _mould = (Region) _sim.getRegionManager().getObject("Mould");
    _tab = _f.tab(6);
    show(_f, 6);
  }

  /** Sets the value of a property row in the Settings. */
  private void setValue(int row, Object value) throws Exception
  {
    _f.onEdt(() -> _tab._propertyPnl.setValueAt(value, row, 2));
  }

  /** Chooses the option of a property row in the Settings. */
  private void setOption(int row, String option) throws Exception
  {
    _f.onEdt(() -> ((JComboBox<?>) _tab._propertyPnl.getFieldComponentAt(row, 1)).setSelectedItem(option));
    _f.onEdt(() -> { });
  }

  /** Selects the property row of a table option and types the rows into its table. */
  private void setTable(int row, String[][] cells) throws Exception
  {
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
    _f.onEdt(() -> _tab._createBtn.doClick());
  }

  /** In the Selections, selects the regions or boundaries and then the condition. */
  private void apply(String condition, ClientServerObject... objects) throws Exception
  {
    _f.onEdt(() -> _tab._mainTabPne.setSelectedIndex(1));
    select(objects);
    choose(_f, _tab._conditionCbx, item(_tab._conditionCbx, condition));
  }

  private void select(ClientServerObject... objects) throws Exception
  {
    _f.onEdt(() -> _tab._regionSelector.setSelected(List.of(objects)));
    waitForTasks(_f);
  }

  private static Motion motion(Region region)
  {
    return region.getValues().get(MotionSpecification.class).getMotion();
  }

  private static DoubleVectorWithUnits vector(double[] values, DoubleVectorWithUnits like)
  {
    return new DoubleVectorWithUnits(new DoubleVector(values), like.getUnits());
  }

  private List<ProcessSelectionDbo> selections()
  {
    List<ProcessSelectionDbo> found = new ArrayList<>();
    for (Object o : _f._wizard._db.getAll(new ProcessSelectionDbo(_f._wizard._db)))
    {
      found.add((ProcessSelectionDbo) o);
    }
    return found;
  }

  private int conditionOid(String name)
  {
    ConditionDbo dbo = new ConditionDbo(_f._wizard._db);
    dbo._name = name;
    return ((ConditionDbo) _f._wizard._db.findByName(dbo))._oid;
  }

  private Boundary boundary(String name)
  {
    return (Boundary) _casting.getBoundaryManager().getObject(name);
  }

  private static MorpherSpecification.Type morpher(Boundary boundary)
  {
    return boundary.getConditions().get(MorpherSpecification.class).getSelectedElement();
  }

  @Test
  void bridgmanConditionTranslatesTheSelectedRegion() throws Exception
  {
    open("Investment", "Bridgman");
    setValue(0, vector(new double[] {0, 0, -0.002}, (DoubleVectorWithUnits) _tab._propertyPnl.getValueAt(0, 2)));
    create();

    apply("Default_Condition", _casting);

    TranslatingMotion motion = (TranslatingMotion) motion(_casting);
    assertEquals("Casting_Bridgman_Process", motion.getPresentationName());
    assertEquals(new DoubleVector(new double[] {0, 0, -0.002}), motion.getTranslationVelocity().getObject("Constant"));
    assertEquals("m/s", motion.getTranslationVelocity().getUnits().getPresentationName());
    assertEquals("Stationary", motion(_mould).getPresentationName());
    List<ProcessSelectionDbo> selections = selections();
    assertEquals(1, selections.size());
    assertEquals(_casting.getIndex(), selections.get(0)._regionOid);
    assertEquals(conditionOid("Default_Condition"), selections.get(0)._conditionOid);
  }

  @Test
  void centrifugalConditionRotatesTheRegionsAtARateFromATimeTable() throws Exception
  {
    open("Sand", "Centrifugal");
    setValue(0, vector(new double[] {0, 0, 1}, (DoubleVectorWithUnits) _tab._propertyPnl.getValueAt(0, 2)));
    setValue(1, vector(new double[] {0, 0, 0.1}, (DoubleVectorWithUnits) _tab._propertyPnl.getValueAt(1, 2)));
    setOption(2, "Table");
    setTable(2, new String[][] {{"0", "0"}, {"10", "100"}});
    create();

    apply("Default_Condition", _casting, _mould);

    RotatingMotion motion = (RotatingMotion) motion(_casting);
    assertEquals("Casting_Centrifugal_Process", motion.getPresentationName());
    assertSame(motion, motion(_mould));
    assertEquals(new DoubleVector(new double[] {0, 0, 1}), motion.getAxisDirection().getObject("Constant"));
    assertEquals(new DoubleVector(new double[] {0, 0, 0.1}), motion.getAxisOrigin().getObject("Constant"));
    assertEquals("m", motion.getAxisOrigin().getUnits().getPresentationName());
    assertEquals("$Rotation_InterpolationDefault_Condition", motion.getRotationRate().getObject("Definition"));
    String table = "Default_ConditionCentrifugal CastingRotational Rate";
    assertEquals("interpolateTable(@Table(\"" + table + "\"), \"Time\", LINEAR, \"Rotational Rate\", $Time)",
        function(_sim, "Casting_Rotation_InterpolationDefault_Condition").getDefinition());
    assertNotNull(_sim.getTableManager().hasObject(table));
    assertEquals(List.of("\"Time(s)\",\"Rotational Rate\"", "0,0", "10,100"), Files.readAllLines(_dir.resolve(table + ".csv")));
    assertEquals(1, selections().size());
    assertEquals(_casting.getIndex(), selections().get(0)._regionOid);
  }

  @Test
  void tiltConditionRotatesAndTranslatesTheSelectedRegion() throws Exception
  {
    open("Permanent Die", "Tilt");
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
    setOption(3, "Z-axis");
    setTable(4, new String[][] {{"0", "0.5"}, {"1", "2"}});
    create();

    apply("Default_Condition", boundary("Inlet"));

    assertEquals("Casting_HPDC_Process", motion(_casting).getPresentationName());
    Boundary inlet = boundary("Inlet");
    assertEquals(MorpherSpecification.Type.DISPLACEMENT, morpher(inlet));
    assertEquals(DisplacementSpecification.Type.GRID_VELOCITY.ordinal(),
        inlet.getConditions().get(DisplacementSpecification.class).getSelected());
    assertEquals(MorpherSpecification.Type.FIXED, morpher(boundary("Riser")));
    GridVelocityProfile grid = inlet.getValues().get(GridVelocityProfile.class);
    CompositeVectorProfileMethod components = grid.getMethod(CompositeVectorProfileMethod.class);
    assertSame(components, grid.getObject("Method"));
    assertSame(function(_sim, "Casting_PistonMotion"),
        components.getProfile(2).getMethod(FunctionScalarProfileMethod.class).getObject("FieldFunction"));
    assertEquals(0.0, components.getProfile(0).getMethod(ConstantScalarProfileMethod.class).getQuantity().getValue());
    String table = "Default_ConditionHigh Pressure Die CastingPiston Speed";
    assertEquals(List.of("\"Time(s)\",\"Speed(m/s)\"", "0,0.5", "1,2"), Files.readAllLines(_dir.resolve(table + ".csv")));
    assertEquals("interpolateTable(@Table(\"" + table + "\"), \"Time\", LINEAR, \"Speed\", $Time)",
        function(_sim, "Casting_PistonSpeed_Interpolation").getDefinition());
    assertEquals("(${StarCast_PistonHead_PressureReport} < ${CastingSwitchingPressure}) ? ${PistonSpeedInterpolation}"
        + " : ${PistonSpeedInterpolation}*${CastingPressureControl}", function(_sim, "Casting_PistonMotion").getDefinition());
    assertEquals("1000000.0", function(_sim, "Casting_HoldingPressure").getDefinition());
    assertEquals("abs($${Velocity}[2])", function(_sim, "StarCast_AbsoluteVelocityMag").getDefinition());
    for (String report : new String[] {"StarCast_PistonHead_Pressure", "StarCast_PistonHead_Velocity"})
    {
      assertEquals(List.of(inlet), ((MaxReport) _sim.getReportManager().getObject(report)).getParts().getObjects());
    }
    assertEquals("${CastingPistonMotion}", _sim.getReportManager().getObject("StarCast_PistonVelocity").getObject("Definition"));
    // the gas treatment "Normal": an ideal gas, no user sources in the fluid regions
    assertNotNull(CastingInfo.instance().getGasPhase(_f._spo).getModelManager().hasModel(IdealGasModel.class));
    assertEquals(0, _casting.getConditions().get(EnergyUserVolumeSourceOption.class).getSelected());
    assertEquals(1, selections().size());
    assertEquals(inlet.getIndex(), selections().get(0)._regionOid);
  }

  @Test
  void highPressureDieConditionWithSimpleGasTreatmentAndASpeedTableInPosition() throws Exception
  {
    open("Permanent Die", "High Pressure Die");
    setOption(0, "Simple");
    setOption(4, "Table (Position)");
    setTable(4, new String[][] {{"0", "2"}, {"1", "6"}, {"3", "2"}});
    create();

    apply("Default_Condition", boundary("Inlet"));

    // the positions turned into times, at the mean speed between rows
    String table = "Default_ConditionHigh Pressure Die CastingPositionConvertedPiston Speed";
    assertEquals(List.of("\"Time(s)\",\"Speed(m/s)\"", "0.0,2.0", "0.25,6.0", "0.75,2.0"),
        Files.readAllLines(_dir.resolve(table + ".csv")));
    assertEquals("interpolateTable(@Table(\"" + table + "\"), \"Time\", LINEAR, \"Speed\", $Time)",
        function(_sim, "Casting_PistonSpeed_Interpolation").getDefinition());
    // the gas treatment "Simple": a gas of constant density, with mass and energy sources in the fluid regions
    EulerianPhase gas = CastingInfo.instance().getGasPhase(_f._spo);
    assertNotNull(gas.getModelManager().hasModel(ConstantDensityModel.class));
    assertNull(gas.getModelManager().hasModel(IdealGasModel.class));
    assertEquals(EnergyUserVolumeSourceOption.Type.VOLUMETRIC_HEAT_SOURCE.ordinal(),
        _casting.getConditions().get(EnergyUserVolumeSourceOption.class).getSelected());
    VolumetricHeatSourceProfile heat = _casting.getValues().get(VolumetricHeatSourceProfile.class);
    assertSame(function(_sim, "Casting_EnergySource"),
        heat.getMethod(FunctionScalarProfileMethod.class).getObject("FieldFunction"));
    assertTrue(_casting.getConditions().get(MmpUserSourceOption.class).getBoolean("UserSourceOption"));
    assertEquals("($Pressure > 0 ) ? -$Pressure*$CastingAirSourcePressure : 0",
        function(_sim, "Casting_AirSource").getDefinition());
    assertNull(_mould.getConditions().has(EnergyUserVolumeSourceOption.class));
  }

  @Test
  void gravityCastingNeedsNoSettings() throws Exception
  {
    open("Sand", "Gravity");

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
    setTable(4, new String[][] {{"0", "1"}});
    create();
    apply("Default_Condition", boundary("Inlet"));

    select(boundary("Riser"));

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

    show(_f, 3);
    assignMaterial(_f, 1, "A356");
    show(_f, 6);

    assertTrue(_tab._regionSelector.getSelected().isEmpty());
    assertEquals("Stationary", motion(_casting).getPresentationName());
    assertEquals(List.of(), selections());
  }

  @Test
  void theConditionsOfferedFollowTheProcessType() throws Exception
  {
    open("Permanent Die", "Tilt");
    create();
    JComboBox<?> process = (JComboBox<?>) field(_f.tab(1), "_castingProcessNeoCbx");
    show(_f, 1);

    choose(_f, process, "High Pressure Die");
    show(_f, 6);

    assertEquals(List.of("High Pressure Die Casting"), items(_tab._processCbx));
    assertEquals(List.of(), items(_tab._conditionCbx));
    assertEquals("Piston Head", _tab._regionL1.getText());
    List<Object> boundaries = new ArrayList<>(_casting.getBoundaryManager().getBoundaries());
    boundaries.addAll(_mould.getBoundaryManager().getBoundaries());
    assertEquals(boundaries, offered());
    assertEquals(List.of("Default_Condition"), items(_tab._conditionLst));

    show(_f, 1);
    choose(_f, process, "Tilt");
    show(_f, 6);

    assertEquals(List.of("Tilt Casting"), items(_tab._processCbx));
    assertEquals(List.of("Default_Condition"), items(_tab._conditionCbx));
    assertEquals("Regions", _tab._regionL1.getText());
    assertEquals(List.of(_casting, _mould), offered());
  }

  @Test
  void theSelectionsWaitForMaterialsOnAllRegions() throws Exception
  {
    _f = openWithoutMaterials(_dir, "Investment", "Bridgman", "Filling and Solidification");
    _tab = _f.tab(6);
    assignMaterial(_f, 0, "A356");
    show(_f, 6);

    assertFalse(_tab._mainTabPne.isEnabledAt(1));
    assertEquals("Assign Materials to all regions to activate this tab", _tab._mainTabPne.getToolTipTextAt(1));

    show(_f, 3);
    assignMaterial(_f, 1, "Silica Sand");
    show(_f, 6);

    assertTrue(_tab._mainTabPne.isEnabledAt(1));
  }

  /** What the region selector offers to select. */
  private List<Object> offered()
  {
    JList<?> list = (JList<?>) ((JScrollPane) _tab._regionSelector.getComponent(0)).getViewport().getView();
    List<Object> found = new ArrayList<>();
    for (int i = 0; i < list.getModel().getSize(); i++)
    {
      found.add(list.getModel().getElementAt(i));
    }
    return found;
  }

  private static List<String> items(JComboBox<?> box)
  {
    List<String> found = new ArrayList<>();
    for (int i = 0; i < box.getItemCount(); i++)
    {
      found.add(String.valueOf(box.getItemAt(i)));
    }
    return found;
  }

  private static List<String> items(JList<?> list)
  {
    List<String> found = new ArrayList<>();
    for (int i = 0; i < list.getModel().getSize(); i++)
    {
      found.add(String.valueOf(list.getModel().getElementAt(i)));
    }
    return found;
  }
}
