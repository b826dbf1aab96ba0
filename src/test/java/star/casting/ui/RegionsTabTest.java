/*
 * Tests the Regions tab of the casting wizard by driving its Swing table and property sheets
 * through a WizardFixture and checking the simulation objects, exported CSV files, field functions
 * and database records that result. Each test first calls openCasting, which opens a sample into a
 * fresh temporary directory and shows tab 3. It then assigns materials by region-table row before
 * it creates or picks any region conditions. The static helpers are shared with other tabs' tests,
 * so they take the fixture as an argument instead of reading the _f field. The fixture is the only
 * state a test holds, and close releases it after every test.
 */
package star.casting.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.casting.ui.WizardFixture.item;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import star.base.neo.DoubleVector;
import star.casting.SolidificationTimeModel;
import star.common.CompositeArrayProfileMethod;
import star.common.ConstantArrayProfileMethod;
import star.common.ConstantScalarProfileMethod;
import star.common.ConstantVectorProfileMethod;
import star.common.EulerianPhase;
import star.common.FileTable;
import star.common.FunctionScalarProfileMethod;
import star.common.InitialConditionOption;
import star.common.PhysicsContinuum;
import star.common.Region;
import star.common.RegionInitialConditionManager;
import star.common.TimeTabularScalarProfileMethod;
import star.common.XyzTabularVectorProfileMethod;
import star.energy.StaticTemperatureProfile;
import star.energy.TemperatureTableMethod;
import star.flow.ConstantDensityModel;
import star.flow.IdealGasModel;
import star.flow.VelocityProfile;
import star.flow.VolumeFractionProfile;
import star.material.ConstantMaterialPropertyMethod;
import star.material.EulerianMultiPhaseModel;
import star.material.MaterialDataBase;
import star.material.MaterialDataBaseManager;
import star.material.SinglePhaseGasModel;
import star.material.SinglePhaseLiquid;
import star.material.SinglePhaseLiquidModel;
import star.material.Solid;
import star.material.SolidModel;
import star.mixturemultiphase.SegregatedVolumeFluxBasedFlowModel;
import star.radiation.common.GrayThermalRadiationModel;
import star.radiation.common.RadiationTemperature;
import star.segregatedenergy.SegregatedSolidEnergyModel;
import star.userdefinedeos.UserDefinedDensityProperty;
import star.userdefinedeos.UserDefinedDrhoDTProperty;
import star.userdefinedeos.UserDefinedEosModel;
import star.vof.VofEnthalpyMeltingModel;
import star.vof.VofPhaseInteractionModel;

/**
 * The Regions tab: casting materials assigned to regions (solid continua, the melt and its air, the melt density set-up)
 * and region initial conditions. The static methods are the steps that the other tabs' tests share.
 */
@Tag("wizard")
class RegionsTabTest
{
  /**
   * Simulation type passed to WizardFixture.open; one test opens "Isothermal Filling" instead to
   * get a melt density that does not depend on temperature.
   */
  static final String SOLIDIFICATION = "Filling and Solidification";
  /**
   * Row indices into the region table; CASTING and MOULD match the row order of casting.txt.
   */
  static final int CASTING = 0;
  static final int MOULD = 1;
  /**
   * Has the same value as MOULD, but it is only used with foundry.txt, where row 1 holds the
   * Runner region.
   */
  static final int RUNNER = 1; // foundry.txt: Casting, Runner, Mould, Core

  /**
   * JUnit gives each test a new directory, and the sample is opened into it, so exported tables
   * such as DensityTable_AlSi7Mg.csv are read back from here.
   */
  @TempDir
  Path _dir;
  /**
   * Stays null until openCasting runs, which is why close checks it before releasing the fixture.
   */
  WizardFixture _f;
  RegionsTabPanel _regions;

  @AfterEach
  void close()
  {
    // A test that fails before openCasting leaves no fixture, and this guard keeps teardown from
    // throwing on top of that failure.
    if (_f != null)
    {
      _f.close();
    }
  }

  // ---------------------------------------------------------------------------------------------------- shared steps

  /** Sets a value field of a condition's property sheet, as typing does. */
  static void value(CastPropertyComponent sheet, int row, String text)
  {
    ((JTextField) sheet.getFieldComponentAt(row, 2)).setText(text);
  }

  /** Fills the rows of the condition table that the tab shows. */
  static void rows(WizardFixture f, ConditionPanel table, String[]... rows) throws Exception
  {
    // Writes through whatever model getCurrentModel returns, so callers first select the table
    // option of the property they fill. Cell rows[r][c] goes to row r, column c, and all writes
    // run on the event thread.
    f.onEdt(() -> {
      for (int r = 0; r < rows.length; r++)
      {
        for (int c = 0; c < rows[r].length; c++)
        {
          table.getCurrentModel().setValueAt(rows[r][c], r, c);
        }
      }
    });
  }

  /** The condition that the database records for the selection probe, by name. */
  static String recorded(CastDbo db, CastDatabaseObject selectionProbe)
  {
    // conditionOf turns the stored selection into a condition oid. The loop compares with equals
    // because the ids are boxed Integers. When no condition carries that oid, including when the
    // oid is null, the method returns null.
    Integer oid = CastDbo.conditionOf(db.find(selectionProbe));
    for (ConditionDbo c : db.getConditions())
    {
      if (c._oid.equals(oid))
      {
        return c._name;
      }
    }
    return null;
  }

  static String regionCondition(WizardFixture f, Region region)
  {
    // A probe with only the region index set serves as the lookup key. When the database has no
    // selection for the region, the method returns null without going on to recorded.
    RegionSelectionDbo probe = new RegionSelectionDbo(f._wizard._db);
    probe._regionOid = region.getIndex();
    return f._wizard._db.find(probe) == null ? null : recorded(f._wizard._db, probe);
  }

  /** Creates a region condition of the type with the settings made by the given step, with the Create button. */
  static void createRegionCondition(WizardFixture f, String name, String type, WizardFixture.Step<RegionsTabPanel> settings)
    throws Exception
  {
    // Tab 3 is the Regions tab. The fixture chooses the type through the region-type combo box and
    // runs the settings step before pressing Create.
    RegionsTabPanel regions = f.tab(3);
    f.create(regions, regions._regionTypeCbx, name, type, settings);
  }

  void openCasting(String sample, String simType) throws Exception
  {
    // "Sand" and "Gravity" stay fixed across these tests, and only the simulation type varies. The
    // tab is fetched before show(3) makes it the visible tab.
    _f = WizardFixture.open(_dir, sample, "Sand", "Gravity", simType);
    _regions = _f.tab(3);
    _f.show(3);
  }

  // ----------------------------------------------------------------------------------------------------- materials

  @Test
  void aSolidMaterialGetsAContinuumNamedAfterIt() throws Exception
  {
    openCasting("casting.txt", SOLIDIFICATION);
    _f.material(MOULD, "Silica Sand");

    PhysicsContinuum continuum = _f.region("Mould").getPhysicsContinuum();
    assertEquals("Silica Sand", continuum.getPresentationName());
    Solid solid = (Solid) continuum.getModelManager().getModel(SolidModel.class).getMaterial();
    assertEquals("Silica Sand", solid.getDataBaseMaterial().getPresentationName());
    // hasModel returns non-null for a model that is present. The solid continuum therefore carries
    // segregated solid energy and a user-defined equation of state, and it has no constant
    // density.
    assertNotNull(continuum.getModelManager().hasModel(SegregatedSolidEnergyModel.class));
    assertNotNull(continuum.getModelManager().hasModel(UserDefinedEosModel.class));
    assertNull(continuum.getModelManager().hasModel(ConstantDensityModel.class));
    assertTrue(solid.getMaterialProperties().getMaterialProperty(UserDefinedDensityProperty.class).getMethod() instanceof TemperatureTableMethod);
    RadiationTemperature environment = (RadiationTemperature) continuum.getModelManager().getModel(GrayThermalRadiationModel.class)
      .getThermalEnvironmentManager().get(RadiationTemperature.class);
    // The radiation environment is set to 27 C, the same casting temperature that the isothermal
    // test relies on.
    assertEquals(27.0, environment.getEnvRadTemp().getValue());
    assertEquals("C", environment.getEnvRadTemp().getUnits().toString());
    // Column 1 of the region table shows the material name assigned to that row.
    assertEquals("Silica Sand", _regions._regionTbl.getValueAt(MOULD, 1));
  }

  @Test
  void aLiquidMaterialBecomesTheMeltWithAirAndItsDensitySetUp() throws Exception
  {
    openCasting("casting.txt", SOLIDIFICATION);
    _f.material(CASTING, "A356");

    PhysicsContinuum melt = _f.region("Casting").getPhysicsContinuum();
    assertEquals("Melt", melt.getPresentationName());
    List<EulerianPhase> phases = melt.getModelManager().getModel(EulerianMultiPhaseModel.class).getPhaseManager()
      .getObjectsOf(EulerianPhase.class);
    // The liquid phase comes first and air second, which is what the get(0) and get(1) calls below
    // depend on.
    assertEquals("[A356, Air]", phases.toString());
    EulerianPhase liquid = phases.get(0);
    EulerianPhase air = phases.get(1);
    SinglePhaseLiquid a356 = (SinglePhaseLiquid) liquid.getModelManager().getModel(SinglePhaseLiquidModel.class).getMaterial();
    assertEquals("A356", a356.getDataBaseMaterial().getPresentationName());
    assertTrue(liquid.getModelManager().getModel(UserDefinedEosModel.class).getCompressible());
    assertNotNull(liquid.getModelManager().hasModel(VofEnthalpyMeltingModel.class));
    assertNotNull(liquid.getModelManager().hasModel(SolidificationTimeModel.class));
    assertNotNull(air.getModelManager().hasModel(SinglePhaseGasModel.class));
    assertNotNull(air.getModelManager().hasModel(IdealGasModel.class));
    VofPhaseInteractionModel interaction = CastingInfo.instance().getPhaseInteraction(_f._spo).getModelManager()
      .getModel(VofPhaseInteractionModel.class);
    // The VOF interaction links the liquid as primary and air as secondary, checked by identity,
    // not by name.
    assertSame(liquid, interaction.getObject("PrimaryPhase"));
    assertSame(air, interaction.getObject("SecondaryPhase"));
    assertEquals(-1.0e7, melt.getModelManager().getModel(SegregatedVolumeFluxBasedFlowModel.class).getMinAbsolutePressure().getValue());

    // the density table exported beside the simulation and read back as a table
    assertEquals(List.of("\"Density (kg/m^3)\",\"Temperature (K)\"", "2670.0,298.0", "2510.0,828.0", "2390.0,888.0", "2370.0,1000.0"),
      Files.readAllLines(_dir.resolve("DensityTable_AlSi7Mg.csv")));
    // The four table rows are the four data lines of the CSV above; the quoted header line is not
    // counted.
    assertEquals(4, ((FileTable) _f._spo.getSimulation().getTableManager().getObject("DensityTable_AlSi7Mg")).getNumRows());
    // Field functions are referenced without underscores, for example
    // Melt_Temperature_Density_Table_Interpolation becomes
    // $MeltTemperatureDensityTableInterpolation inside Melt_Density.
    assertEquals("interpolateTable(@Table(\"DensityTable_AlSi7Mg\"), \"Temperature\", LINEAR, \"Density\", $Temperature)",
      _f.function("Melt_Temperature_Density_Table_Interpolation").getDefinition());
    assertEquals("max($MinimumMeltDensity,$MeltTemperatureDensityTableInterpolation+$MeltDensityPressureDerivative*$Pressure)",
      _f.function("Melt_Density").getDefinition());
    // Both user-defined density properties of the liquid point at the generated field functions
    // themselves, which assertSame checks.
    assertSame(_f.function("Melt_Density"),
      a356.getMaterialProperties().getMaterialProperty(UserDefinedDensityProperty.class).getMethod().getObject("FieldFunction"));
    assertSame(_f.function("Melt_Density_Temperature_Derivative"),
      a356.getMaterialProperties().getMaterialProperty(UserDefinedDrhoDTProperty.class).getMethod().getObject("FieldFunction"));
  }

  @Test
  void thereIsOnlyOneMeltMaterial() throws Exception
  {
    openCasting("foundry.txt", SOLIDIFICATION);
    _f.material(CASTING, "A356");
    _f.material(RUNNER, "A356");
    PhysicsContinuum melt = _f.region("Casting").getPhysicsContinuum();
    // Two regions given the same melt material share a single continuum.
    assertSame(melt, _f.region("Runner").getPhysicsContinuum());

    // Queues the answer for the next confirmation dialog. With CANCEL, both rows and the melt
    // phase keep A356.
    _f._answers.add(JOptionPane.CANCEL_OPTION);
    _f.material(RUNNER, "GJS-400");
    assertEquals(List.of("Assigning this melt material to this region will automatically\nassign other current melt regions to this material. Proceed?"),
      _f._messages);
    assertEquals("A356", _regions._regionTbl.getValueAt(CASTING, 1));
    assertEquals("A356", _regions._regionTbl.getValueAt(RUNNER, 1));
    assertEquals("A356", CastingInfo.instance().getMeltPhase(_f._spo).getPresentationName());

    // With OK, the new melt material replaces A356 in every melt region at once.
    _f._answers.add(JOptionPane.OK_OPTION);
    _f.material(RUNNER, "GJS-400");
    assertEquals("GJS-400", _regions._regionTbl.getValueAt(CASTING, 1));
    assertEquals("GJS-400", _regions._regionTbl.getValueAt(RUNNER, 1));
    EulerianPhase liquid = CastingInfo.instance().getMeltPhase(_f._spo);
    assertEquals("GJS-400", ((SinglePhaseLiquid) liquid.getModelManager().getModel(SinglePhaseLiquidModel.class).getMaterial())
      .getDataBaseMaterial().getPresentationName());
    // The phase count stays at two, so the liquid phase is replaced and not added beside the old
    // one.
    assertEquals(2, melt.getModelManager().getModel(EulerianMultiPhaseModel.class).getPhaseManager().getObjects().size());
    // A new density table is exported under a name taken from the new material.
    assertTrue(Files.exists(_dir.resolve("DensityTable_GJS400.csv")));
  }

  @Test
  void aRegionTakenOutOfTheSimulationLeavesTheSelectionOnTheSameRegion() throws Exception
  {
    openCasting("foundry.txt", SOLIDIFICATION);
    Region core = _f.region("Core");
    // Row 3 is Core, the fourth region of foundry.txt.
    _f.onEdt(() -> _regions._regionTbl.setRowSelectionInterval(3, 3));

    // Removing Runner shifts Core up to row 2. Switching to tab 2 and back rebuilds the table, and
    // the selection must then follow the Core object rather than the old row number.
    _f._spo.getSimulation().getRegionManager().removeObjects(_f.region("Runner"));
    _f.show(2);
    _f.show(3);

    assertEquals(3, _regions._regionMdl.getRowCount());
    assertSame(core, _regions._regionTbl.getValueAt(_regions._regionTbl.getSelectedRow(), 0));
  }

  @Test
  void aGasIsRefusedAndABlankMaterialTakesTheRegionOut() throws Exception
  {
    openCasting("casting.txt", SOLIDIFICATION);
    // Imports gas materials into the first material database. Showing tab 2 and then tab 3 reloads
    // the material choices so that Argon can be picked.
    _f._spo.getSimulation().get(MaterialDataBaseManager.class).getObjectsOf(MaterialDataBase.class).get(0)
      .importCastingProperties(Path.of("stubs/samples/gas.xml").toAbsolutePath().toString());
    _f.show(2);
    _f.show(3);

    _f.material(CASTING, "Argon");
    assertEquals(List.of("Air is setup automatically once a melt is assigned to a region.\nAny gas to a region assignment will be denied."),
      _f._messages);
    // After the gas is refused, the cell holds a single space, the blank material, and the region
    // has no continuum.
    assertEquals(" ", _regions._regionTbl.getValueAt(CASTING, 1));
    assertNull(_f.region("Casting").getPhysicsContinuum());

    _f.material(CASTING, "A356");
    // An empty settings step creates the condition with its default values.
    createRegionCondition(_f, "Hot", "Fluid Region", regions -> { });
    _f.pick(_regions._regionTbl, CASTING, 2, item(_regions._conditionMdl, "Hot"));
    assertEquals("Hot", regionCondition(_f, _f.region("Casting")));

    // Choosing the blank material removes the continuum, empties the condition cell and deletes
    // the database record for the region.
    _f.material(CASTING, " ");
    assertNull(_f.region("Casting").getPhysicsContinuum());
    assertNull(_regions._regionTbl.getValueAt(CASTING, 2));
    assertNull(regionCondition(_f, _f.region("Casting")));
  }

  @Test
  void anIsothermalMeltDensityFollowsTheCastingTemperature() throws Exception
  {
    openCasting("casting.txt", "Isothermal Filling");
    _f.material(CASTING, "A356");

    // the melt density from the density table row nearest the casting temperature (27 C)
    assertEquals("2670.0", _f.function("Reference_Melt_Density").getDefinition());
    assertEquals("max($MinimumMeltDensity,$ReferenceMeltDensity+$MeltDensityPressureDerivative*$Pressure)",
      _f.function("Melt_Density").getDefinition());
    SinglePhaseLiquid a356 = (SinglePhaseLiquid) CastingInfo.instance().getMeltPhase(_f._spo).getModelManager()
      .getModel(SinglePhaseLiquidModel.class).getMaterial();
    ConstantMaterialPropertyMethod drhoDT = (ConstantMaterialPropertyMethod) a356.getMaterialProperties()
      .getMaterialProperty(UserDefinedDrhoDTProperty.class).getMethod();
    // In isothermal filling the temperature derivative of density is a constant zero.
    assertEquals(0.0, drhoDT.getQuantity().getValue());

    // Types into the wizard's casting temperature field, which makes the reference density be
    // recomputed.
    _f.enter("_casttempDfd", "600"); // the casting temperature
    assertEquals("2390.0", _f.function("Reference_Melt_Density").getDefinition()); // 873 K: nearest the 888 K row
  }

  // ------------------------------------------------------------------------------------------- initial conditions

  @Test
  void aConstantInitialConditionSetsTheRegionAndIsRecorded() throws Exception
  {
    openCasting("foundry.txt", SOLIDIFICATION);
    _f.material(CASTING, "A356");
    _f.material(RUNNER, "A356");
    // Hot sets 700 for temperature, a velocity vector, and the Melt option for the volume
    // fraction.
    createRegionCondition(_f, "Hot", "Fluid Region", regions -> {
      value(regions._propertyPnl, 0, "700");
      value(regions._propertyPnl, 1, "[1.0, 0.0, -0.5]");
      _f.option(regions._propertyPnl, 2, "Melt");
    });
    // Pour chooses the Melt Under Z-Axis option first, and that option makes the value field of
    // row 2 take the height 0.05.
    createRegionCondition(_f, "Pour", "Fluid Region", regions -> {
      _f.option(regions._propertyPnl, 2, "Melt Under Z-Axis");
      value(regions._propertyPnl, 2, "0.05");
    });
    _f.pick(_regions._regionTbl, CASTING, 2, item(_regions._conditionMdl, "Hot"));
    _f.pick(_regions._regionTbl, RUNNER, 2, item(_regions._conditionMdl, "Pour"));

    Region casting = _f.region("Casting");
    // Selected index 1 of the initial condition option is what the region switches to once a
    // condition is applied.
    assertEquals(1, casting.getConditions().get(InitialConditionOption.class).getSelected());
    RegionInitialConditionManager initial = casting.get(RegionInitialConditionManager.class);
    StaticTemperatureProfile temperature = initial.get(StaticTemperatureProfile.class);
    assertSame(temperature.getMethod(ConstantScalarProfileMethod.class), temperature.getObject("Method"));
    assertEquals(700.0, temperature.getMethod(ConstantScalarProfileMethod.class).getQuantity().getValue());
    assertEquals("C", temperature.getMethod(ConstantScalarProfileMethod.class).getQuantity().getUnits().toString());
    assertEquals(new DoubleVector(new double[] {1.0, 0.0, -0.5}),
      initial.get(VelocityProfile.class).getMethod(ConstantVectorProfileMethod.class).getQuantity().getObject("Constant"));
    // The Melt option gives a volume fraction array of 1.0 for melt and 0.0 for air.
    assertEquals(new DoubleVector(new double[] {1.0, 0.0}),
      initial.get(VolumeFractionProfile.class).getMethod(ConstantArrayProfileMethod.class).getQuantity().getObject("Array"));
    assertEquals("Hot", regionCondition(_f, casting));

    // the melt below a height: a melt field function and the gas as the rest
    VolumeFractionProfile fraction = _f.region("Runner").get(RegionInitialConditionManager.class).get(VolumeFractionProfile.class);
    CompositeArrayProfileMethod composite = fraction.getMethod(CompositeArrayProfileMethod.class);
    assertSame(composite, fraction.getObject("Method"));
    assertSame(_f.function("Casting_Initial_MeltPour"), composite.getProfile(0).getMethod(FunctionScalarProfileMethod.class).getObject("FieldFunction"));
    // A cell centre below z = 0.05 gives 1, so it is melt, and any other position gives 0. The gas
    // fraction is 1 minus that value.
    assertEquals("($$Position[2] < 0.05)? 1:0", _f.function("Casting_Initial_MeltPour").getDefinition());
    assertEquals("1-${CastingInitialMeltPour}", _f.function("Casting_Initial_GasPour").getDefinition());
    assertEquals("Pour", regionCondition(_f, _f.region("Runner")));
  }

  @Test
  void tableInitialConditionsAreWrittenAsCsvTables() throws Exception
  {
    openCasting("casting.txt", SOLIDIFICATION);
    _f.material(CASTING, "A356");
    createRegionCondition(_f, "Ramp", "Fluid Region", regions -> {
      // Each property's table option is selected before its rows are filled, because rows writes
      // to the table panel's current model.
      _f.option(regions._propertyPnl, 0, "Table (Time)");
      rows(_f, regions._tablePnl, new String[] {"0", "700"}, new String[] {"10", "650"});
      _f.option(regions._propertyPnl, 1, "Table (XYZ)");
      rows(_f, regions._tablePnl, new String[] {"0", "0", "0", "0.1", "0", "0"});
      _f.option(regions._propertyPnl, 2, "Table (Time)");
      rows(_f, regions._tablePnl, new String[] {"0", "1", "0"}, new String[] {"5", "0.5", "0.5"});
    });
    _f.pick(_regions._regionTbl, CASTING, 2, item(_regions._conditionMdl, "Ramp"));

    RegionInitialConditionManager initial = _f.region("Casting").get(RegionInitialConditionManager.class);
    // The file name joins the condition name, the region type and the property, for example
    // "Ramp", "Fluid Region" and "Temperature".
    assertEquals(List.of("\"Time(s)\",\"Temperature(C)\"", "0,700", "10,650"),
      Files.readAllLines(_dir.resolve("RampFluid RegionTemperature.csv")));
    StaticTemperatureProfile temperature = initial.get(StaticTemperatureProfile.class);
    TimeTabularScalarProfileMethod byTime = temperature.getMethod(TimeTabularScalarProfileMethod.class);
    assertSame(byTime, temperature.getObject("Method"));
    assertEquals("RampFluid RegionTemperature", byTime.getTable().getPresentationName());
    // The two rows typed in the settings step become the two rows of the table read back.
    assertEquals(2, byTime.getTable().getNumRows());

    assertEquals(List.of("\"X\",\"Y\",\"Z\",\"Velo-X(m/s)\",\"Velo-Y(m/s)\",\"Velo-Z(m/s)\"", "0,0,0,0.1,0,0"),
      Files.readAllLines(_dir.resolve("RampFluidVelocity.csv")));
    VelocityProfile velocity = initial.get(VelocityProfile.class);
    assertSame(velocity.getMethod(XyzTabularVectorProfileMethod.class), velocity.getObject("Method"));

    // The volume fraction table has one column for each phase, Melt and then Air, after the time
    // column.
    assertEquals(List.of("\"Time(s)\",\"Melt\",\"Air\"", "0,1,0", "5,0.5,0.5"),
      Files.readAllLines(_dir.resolve("RampFluid RegionVolume Fraction.csv")));
    CompositeArrayProfileMethod fractions = initial.get(VolumeFractionProfile.class).getMethod(CompositeArrayProfileMethod.class);
    // Profile 1 of the composite volume fraction method reads the same time table that was
    // exported.
    assertEquals("RampFluid RegionVolume Fraction",
      fractions.getProfile(1).getMethod(TimeTabularScalarProfileMethod.class).getTable().getPresentationName());
    assertEquals("Ramp", regionCondition(_f, _f.region("Casting")));
  }

  @Test
  void aConditionOfTheWrongRegionTypeIsNotAppliedButFlagged() throws Exception
  {
    openCasting("casting.txt", SOLIDIFICATION);
    // A solid material now sits in the Casting row, while the condition created below is of the
    // Solid Region type.
    _f.material(CASTING, "Silica Sand"); // a solid material in the fluid region
    createRegionCondition(_f, "Cold", "Solid Region", regions -> { });
    // click goes through the cell editor, and the work it starts is waited for before the checks.
    _f.click(_regions._regionTbl, CASTING, 2, item(_regions._conditionMdl, "Cold"));
    _f.waitForTasks();
    Region casting = _f.region("Casting");
    // The condition is neither applied to the region nor recorded in the database.
    assertNull(casting.getConditions().has(InitialConditionOption.class));
    assertNull(regionCondition(_f, casting));

    _f.material(MOULD, "Silica Sand");
    // An empty event-thread task lets the events queued by the material change run before the tab
    // state is read.
    _f.onEdt(() -> { });
    // Casting is the only region listed as altered, and tab 3 shows the ALERT state.
    assertEquals(List.of(casting), new ArrayList<>(_regions._regionsAltered));
    assertEquals(_regions.ALERT, _regions._state[3]);
  }
}
