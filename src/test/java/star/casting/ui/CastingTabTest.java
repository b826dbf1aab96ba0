package star.casting.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import star.casting.CastingMaterialDatabaseEditor;
import star.casting.CastingModel;
import star.casting.SolidificationTimeModel;
import star.common.EulerianPhase;
import star.common.Model;
import star.common.ModelManager;
import star.common.PhaseInteraction;
import star.common.PhysicsContinuum;
import star.common.Region;
import star.common.Simulation;
import star.common.UserFieldFunction;
import star.flow.ConstantDensityModel;
import star.flow.Gravity;
import star.flow.IdealGasModel;
import star.flow.ReferencePressure;
import star.material.SinglePhaseGasModel;
import star.mixturemultiphase.SegregatedMmpTemperatureModel;
import star.motion.Motion;
import star.motion.MotionManager;
import star.motion.MotionSpecification;
import star.motion.RotatingAndTranslatingMotion;
import star.motion.RotatingMotion;
import star.motion.StationaryMotion;
import star.motion.TranslatingMotion;
import star.radiation.common.GrayThermalRadiationModel;
import star.radiation.common.RadiationTemperature;
import star.segregatedenergy.SegregatedFluidIsothermalModel;
import star.userdefinedeos.UserDefinedEosModel;
import star.vof.PureThermalModel;
import star.vof.VofEnthalpyMeltingModel;
import star.vof.VofPhaseInteractionModel;
import star.vof.VofSchnerrSauerCavitationSingleComponentModel;
import star.vof.VofWallPorosityModel;

/** The Casting tab: mould, process and simulation type, and the reference values of the melt continuum. */
@Tag("wizard")
class CastingTabTest
{
  @TempDir
  Path _dir;

  @AfterEach
  void unsetProgram()
  {
    System.clearProperty(CastingMaterialDatabaseEditor.PROGRAM_PROPERTY);
  }

  static Object field(Object owner, String name) throws Exception
  {
    Field f = owner.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(owner);
  }

  /** Picks the item of the Casting tab's combo box (_moldTypeNeoCbx, _castingProcessNeoCbx, _simTypeNeoCbx). */
  static void choose(WizardFixture f, String combo, String item) throws Exception
  {
    JComboBox<?> box = (JComboBox<?>) field(f.tab(1), combo);
    f.onEdt(() -> box.setSelectedItem(item));
  }

  /** The wizard on the sample with the Casting tab's three choices made. */
  static WizardFixture casting(Path dir, String mould, String process, String simType) throws Exception
  {
    WizardFixture f = new WizardFixture(dir, "casting.txt", WizardOpenTest::launchMaterialDatabase);
    choose(f, "_moldTypeNeoCbx", mould);
    choose(f, "_castingProcessNeoCbx", process);
    choose(f, "_simTypeNeoCbx", simType);
    return f;
  }

  /** Assigns the materials to the regions of the table's rows in the Regions tab, as the user picks them. */
  static void assignMaterials(WizardFixture f, String... materials) throws Exception
  {
    RegionsTabPanel regions = f.tab(3);
    f.onEdt(() -> f._wizard._baseTabPne.setSelectedIndex(3));
    for (int i = 0; i < materials.length; i++)
    {
      int row = i;
      regions._finish = false;
      f.onEdt(() -> {
        regions._regionTbl.setRowSelectionInterval(row, row);
        regions._regionTbl.editCellAt(row, 1);
        ((JComboBox<?>) regions._regionTbl.getEditorComponent()).setSelectedItem(materials[row]);
      });
      f.waitFor(() -> regions._finish, "the material assignment");
      f.onEdt(() -> { });
    }
    f.onEdt(() -> f._wizard._baseTabPne.setSelectedIndex(1));
  }

  /** Types the text into the Casting tab's field and presses Enter: the field's key listeners hear the key released. */
  static void enter(WizardFixture f, String name, String text) throws Exception
  {
    JTextField field = (JTextField) field(f.tab(1), name);
    KeyEvent enter = new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
    f.onEdt(() -> {
      field.setText(text);
      for (KeyListener l : field.getKeyListeners())
      {
        l.keyReleased(enter);
      }
    });
    f.onEdt(() -> { });
  }

  static List<String> items(JComboBox<?> box)
  {
    List<String> items = new ArrayList<>();
    for (int i = 0; i < box.getItemCount(); i++)
    {
      items.add(String.valueOf(box.getItemAt(i)));
    }
    return items;
  }

  static List<String> models(ModelManager mgr)
  {
    List<String> names = new ArrayList<>();
    for (Model m : mgr.getObjectsOf(Model.class))
    {
      names.add(m.getClass().getSimpleName());
    }
    return names;
  }

  static PhysicsContinuum continuum(Simulation sim, String name)
  {
    return (PhysicsContinuum) sim.getContinuumManager().getObject(name);
  }

  static PropertyDbo processProperty(WizardFixture f, String name)
  {
    return ((CastingTabPanel) f.tab(1)).findProperty(name, f._wizard._db.getProcess());
  }

  @Test
  void mouldTypeIsRecordedAndFiltersTheProcessTypes() throws Exception
  {
    WizardFixture f = new WizardFixture(_dir, "casting.txt");
    JComboBox<?> process = (JComboBox<?>) field(f.tab(1), "_castingProcessNeoCbx");
    choose(f, "_moldTypeNeoCbx", "Permanent Die");
    assertEquals(List.of("Centrifugal", "Gravity", "Tilt", "High Pressure Die"), items(process));
    assertEquals("Permanent Die", f._wizard._db.getProcess()._name);
    choose(f, "_moldTypeNeoCbx", "Investment");
    assertEquals(List.of("Bridgman", "Centrifugal", "Gravity", "Tilt"), items(process));
    choose(f, "_moldTypeNeoCbx", "Sand");
    assertEquals(List.of("Gravity", "Centrifugal"), items(process));
    assertEquals("Sand", f._wizard._db.getProcess()._name);
    assertEquals(2, f._wizard._db.getProcess()._propertyList.size());
    assertEquals("27.0 C", processProperty(f, "Ambient Temperature")._value + " " + processProperty(f, "Ambient Temperature")._units);
    assertEquals("27.0 C", processProperty(f, "Casting Temperature")._value + " " + processProperty(f, "Casting Temperature")._units);
    f.close();
  }

  @Test
  void processTypeMakesTheMeltContinuumAndTheProcessMotion() throws Exception
  {
    WizardFixture f = new WizardFixture(_dir, "casting.txt");
    Simulation sim = f._spo.getSimulation();
    MotionManager motions = sim.get(MotionManager.class);
    JComboBox<?> simType = (JComboBox<?>) field(f.tab(1), "_simTypeNeoCbx");
    choose(f, "_moldTypeNeoCbx", "Investment");
    choose(f, "_castingProcessNeoCbx", "Bridgman");
    assertEquals(Set.of("ThreeDimensionalModel", "ImplicitUnsteadyModel", "EulerianMultiPhaseModel", "MultiPhaseInteractionModel",
      "SegregatedVofModel", "SegregatedVolumeFluxBasedFlowModel", "GravityModel", "CastingModel", "CellQualityRemediationModel",
      "LaminarModel"), Set.copyOf(models(continuum(sim, "Melt").getModelManager())));
    assertTrue(motions.getObject("Casting_Bridgman_Process") instanceof TranslatingMotion);
    assertEquals(List.of("Filling and Solidification", "Pure Thermal"), items(simType));

    choose(f, "_castingProcessNeoCbx", "Centrifugal");
    assertTrue(motions.getObject("Casting_Centrifugal_Process") instanceof RotatingMotion);
    assertNull(motions.hasObject("Casting_Bridgman_Process"));
    assertEquals(List.of("Filling and Solidification", "Isothermal Filling", "Pure Thermal"), items(simType));
    assertEquals(1, sim.getContinuumManager().getObjects().size());

    choose(f, "_castingProcessNeoCbx", "Gravity");
    assertEquals("[Stationary]", motions.getObjects().toString());
    assertNull(CastingInfo.instance().getMotion(f._spo));
    assertTrue(f._messages.isEmpty());
    f.close();
  }

  @Test
  void changingTheProcessOfMovingRegionsAsksFirst() throws Exception
  {
    WizardFixture f = new WizardFixture(_dir, "casting.txt");
    Simulation sim = f._spo.getSimulation();
    choose(f, "_moldTypeNeoCbx", "Investment");
    choose(f, "_castingProcessNeoCbx", "Centrifugal");
    // the casting turns with the process (as the Processes tab sets it)
    Region casting = (Region) sim.getRegionManager().getObject("Casting");
    MotionSpecification spec = casting.getValues().get(MotionSpecification.class);
    spec.setMotion(CastingInfo.instance().getMotion(f._spo));

    f._answers.add(JOptionPane.CANCEL_OPTION);
    choose(f, "_castingProcessNeoCbx", "Tilt");
    assertTrue(f._messages.get(0).startsWith("There are regions which has the current motion process set."));
    assertEquals("Centrifugal", ((JComboBox<?>) field(f.tab(1), "_castingProcessNeoCbx")).getSelectedItem());
    assertTrue(spec.getMotion() instanceof RotatingMotion);

    f._answers.add(JOptionPane.OK_OPTION);
    choose(f, "_castingProcessNeoCbx", "Tilt");
    assertEquals(2, f._messages.size());
    assertTrue(spec.getMotion() instanceof StationaryMotion);
    Motion tilt = CastingInfo.instance().getMotion(f._spo);
    assertTrue(tilt instanceof RotatingAndTranslatingMotion);
    assertEquals("[Stationary, Casting_Tilt_Process]", sim.get(MotionManager.class).getObjects().toString());
    f.close();
  }

  @Test
  void simulationTypeSwitchesTheMeltModels() throws Exception
  {
    WizardFixture f = casting(_dir, "Sand", "Gravity", "Filling and Solidification");
    PhysicsContinuum melt = continuum(f._spo.getSimulation(), "Melt");
    ModelManager mdls = melt.getModelManager();
    assertNotNull(mdls.hasModel(SegregatedMmpTemperatureModel.class));
    PhaseInteraction interaction = CastingInfo.instance().getPhaseInteraction(f._spo);
    assertEquals("Casting_Phase_Interaction", interaction.getPresentationName());
    assertEquals(List.of("VofPhaseInteractionModel", "SurfaceTensionModel", "PhaseInteractionMaterialModel",
      "VofInterfaceMomentumDissipationModel"), models(interaction.getModelManager()));
    assertTrue(mdls.getModel(star.vof.SegregatedVofModel.class).getBoolean("IsHighlyCompressible"));
    assertEquals("Filling and Solidification", CastingInfo.instance().getSimulationType(f._spo));

    choose(f, "_simTypeNeoCbx", "Isothermal Filling");
    assertNull(mdls.hasModel(SegregatedMmpTemperatureModel.class));
    assertEquals("27.0 C", mdls.getModel(SegregatedFluidIsothermalModel.class).getContinuumTemperature().getValue() + " "
      + mdls.getModel(SegregatedFluidIsothermalModel.class).getContinuumTemperature().getUnits());
    assertFalse(((JComponent) field(f.tab(1), "_tempDfd")).isEnabled());

    choose(f, "_simTypeNeoCbx", "Pure Thermal");
    assertNull(mdls.hasModel(SegregatedFluidIsothermalModel.class));
    assertNotNull(mdls.hasModel(SegregatedMmpTemperatureModel.class));
    assertNotNull(mdls.hasModel(PureThermalModel.class));
    assertNull(CastingInfo.instance().getPhaseInteraction(f._spo));
    assertFalse(mdls.getModel(star.vof.SegregatedVofModel.class).getBoolean("IsHighlyCompressible"));
    assertEquals("Pure Thermal", CastingInfo.instance().getSimulationType(f._spo));
    f.close();
  }

  @Test
  void referencePressureLandsOnTheMelt() throws Exception
  {
    WizardFixture f = casting(_dir, "Sand", "Gravity", "Filling and Solidification");
    enter(f, "_presDfd", "200000");
    ReferencePressure p = continuum(f._spo.getSimulation(), "Melt").getReferenceValues().get(ReferencePressure.class);
    assertEquals("200000.0 Pa", p.getValue() + " " + p.getUnits());
    f.close();
  }

  @Test
  void gravityLandsOnTheMeltOnlyAsAVector() throws Exception
  {
    WizardFixture f = casting(_dir, "Sand", "Gravity", "Filling and Solidification");
    Gravity g = continuum(f._spo.getSimulation(), "Melt").getReferenceValues().get(Gravity.class);
    enter(f, "_dblVecFld", "[0.0, -9.81, 0.0]");
    assertEquals("[0.0, -9.81, 0.0] m/s^2", g.getVector() + " " + g.getUnits());
    enter(f, "_dblVecFld", "[1.0, 2.0]");
    assertEquals("[0.0, -9.81, 0.0]", g.getVector().toString());
    f.close();
  }

  @Test
  void castingTemperatureLandsInTheDatabaseAndTheMelt() throws Exception
  {
    WizardFixture f = casting(_dir, "Sand", "Gravity", "Isothermal Filling");
    enter(f, "_casttempDfd", "720");
    assertEquals("720.0 C", CastingInfo.instance().getCastingTemperature(f._spo).toString());
    assertEquals("720.0 C", processProperty(f, "Casting Temperature")._value + " " + processProperty(f, "Casting Temperature")._units);
    assertEquals(720.0, continuum(f._spo.getSimulation(), "Melt").getModelManager().getModel(SegregatedFluidIsothermalModel.class)
      .getContinuumTemperature().getValue());
    assertEquals("720.0", ((UserFieldFunction) f._spo.getSimulation().getFieldFunctionManager().getObject("Casting_Temperature")).getDefinition());
    f.close();
  }

  @Test
  void anEmptyFieldChangesNothing() throws Exception
  {
    WizardFixture f = casting(_dir, "Sand", "Gravity", "Isothermal Filling");
    // the field refuses the text (the wizard prints the ParseException) and the operation does not run
    enter(f, "_casttempDfd", "");
    enter(f, "_presDfd", "");
    assertEquals("27.0", processProperty(f, "Casting Temperature")._value);
    assertEquals(27.0, continuum(f._spo.getSimulation(), "Melt").getModelManager().getModel(SegregatedFluidIsothermalModel.class)
      .getContinuumTemperature().getValue());
    assertNull(f._spo.getSimulation().getFieldFunctionManager().hasObject("Casting_Temperature"));
    assertEquals(101325.0, continuum(f._spo.getSimulation(), "Melt").getReferenceValues().get(ReferencePressure.class).getValue());
    f.close();
  }

  @Test
  void withMaterialsTheChoicesSetUpThePhasesAndTheMould() throws Exception
  {
    WizardFixture f = casting(_dir, "Permanent Die", "Gravity", "Filling and Solidification");
    assignMaterials(f, "A356", "Silica Sand");
    Simulation sim = f._spo.getSimulation();
    EulerianPhase melt = CastingInfo.instance().getMeltPhase(f._spo);
    EulerianPhase gas = CastingInfo.instance().getGasPhase(f._spo);
    PhysicsContinuum mould = continuum(sim, "Silica Sand");
    assertNotNull(melt.getModelManager().hasModel(VofEnthalpyMeltingModel.class));
    assertNotNull(melt.getModelManager().hasModel(SolidificationTimeModel.class));

    // ambient temperature: the mould's radiation environment and the database
    enter(f, "_tempDfd", "35");
    RadiationTemperature env = mould.getModelManager().getModel(GrayThermalRadiationModel.class).getThermalEnvironmentManager()
      .get(RadiationTemperature.class);
    assertEquals("35.0 C", env.getEnvRadTemp().getValue() + " " + env.getEnvRadTemp().getUnits());
    assertEquals("35.0", processProperty(f, "Ambient Temperature")._value);

    // reference pressure: the gas density limits follow
    enter(f, "_presDfd", "200000");
    assertEquals(40000.0, gas.getModelManager().getModel(IdealGasModel.class).getDensityLimits().getCutOffPressure().getValue());

    // high pressure die casting: steam phase, cavitation, constant density mould
    choose(f, "_castingProcessNeoCbx", "High Pressure Die");
    EulerianPhase steam = CastingInfo.instance().getSteamPhase(f._spo);
    assertEquals("Steam_Phase", steam.getPresentationName());
    assertEquals(List.of("SinglePhaseGasModel", "ConstantDensityModel"), models(steam.getModelManager()));
    PhaseInteraction cavitation = CastingInfo.instance().getPhaseCavitation(f._spo);
    assertEquals("Casting_Phase_Cavitation", cavitation.getPresentationName());
    VofPhaseInteractionModel vof = cavitation.getModelManager().getModel(VofPhaseInteractionModel.class);
    assertSame(melt, vof.getObject("PrimaryPhase"));
    assertSame(steam, vof.getObject("SecondaryPhase"));
    assertNotNull(cavitation.getModelManager().hasModel(VofSchnerrSauerCavitationSingleComponentModel.class));
    assertNotNull(mould.getModelManager().hasModel(ConstantDensityModel.class));
    assertNull(mould.getModelManager().hasModel(GrayThermalRadiationModel.class));
    assertNull(mould.getModelManager().hasModel(UserDefinedEosModel.class));
    assertNotNull(mould.getModelManager().hasModel(CastingModel.class));

    choose(f, "_castingProcessNeoCbx", "Gravity");
    assertNull(CastingInfo.instance().getSteamPhase(f._spo));
    assertNull(CastingInfo.instance().getPhaseCavitation(f._spo));
    assertEquals(2, melt.getManager().getObjects().size());
    assertNotNull(gas.getModelManager().hasModel(IdealGasModel.class));
    assertNotNull(mould.getModelManager().hasModel(GrayThermalRadiationModel.class));
    assertNull(mould.getModelManager().hasModel(ConstantDensityModel.class));

    // the mould type: no porous wall, no wall porosity on the gas (the user had enabled it in the tree)
    gas.enable(VofWallPorosityModel.class);
    choose(f, "_moldTypeNeoCbx", "Sand");
    assertNull(gas.getModelManager().hasModel(VofWallPorosityModel.class));
    assertNotNull(gas.getModelManager().hasModel(SinglePhaseGasModel.class));

    // isothermal filling: no solidification on the melt
    choose(f, "_castingProcessNeoCbx", "Gravity");
    choose(f, "_simTypeNeoCbx", "Isothermal Filling");
    assertNull(melt.getModelManager().hasModel(VofEnthalpyMeltingModel.class));
    assertNull(melt.getModelManager().hasModel(SolidificationTimeModel.class));
    assertTrue(f._messages.isEmpty());
    f.close();
  }
}
