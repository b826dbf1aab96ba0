/*
 * Drives the wizard's Casting tab (tab index 1) through WizardFixture and checks what each choice
 * leaves in the wizard's database, in the Simulation's continua, models, motions and field
 * functions, and in CastingInfo. choose and enter set a combo box or field by its field name. The
 * choices depend on each other in a fixed order: the mould type filters the process list, and the
 * process filters the simulation types. Dialog answers queued in _answers stand in for the user at
 * confirmations, and the messages the wizard shows collect in _messages so a test can assert that
 * none or some appeared.
 */
package star.casting.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.casting.ui.WizardFixture.field;
import static star.casting.ui.WizardFixture.items;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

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
  /**
   * JUnit makes a fresh temporary directory for each test and removes it afterwards; every fixture
   * in the class works inside it.
   */
  @TempDir
  Path _dir;

  /**
   * Clears the program property after each test, so a value set while one test ran does not reach
   * the next one.
   */
  @AfterEach
  void unsetProgram()
  {
    System.clearProperty(CastingMaterialDatabaseEditor.PROGRAM_PROPERTY);
  }

  /**
   * The wizard on the sample, its materials from the material database program launched in the host before, with the
   * Casting tab's three choices made.
   */
  static WizardFixture casting(Path dir, String mould, String process, String simType) throws Exception
  {
    // The material database launch is passed as a hook to the fixture before the three Casting tab
    // choices are made.
    return new WizardFixture(dir, "casting.txt", WizardOpenTest::launchMaterialDatabase).casting(mould, process, simType);
  }

  /**
   * Lists simple class names in the manager's order; tests compare these as a List where the order
   * is part of the check and as a Set where it is not.
   */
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
    // Looks up the continuum by its name, such as "Melt", and casts it without checking, so a
    // wrong name or type fails the test at this point.
    return (PhysicsContinuum) sim.getContinuumManager().getObject(name);
  }

  static PropertyDbo processProperty(WizardFixture f, String name)
  {
    // Finds the named property inside the process record of the wizard's database, using the
    // Casting tab panel's own lookup.
    return ((CastingTabPanel) f.tab(1)).findProperty(name, f._wizard._db.getProcess());
  }

  @Test
  void mouldTypeIsRecordedAndFiltersTheProcessTypes() throws Exception
  {
    WizardFixture f = new WizardFixture(_dir, "casting.txt");
    JComboBox<?> process = (JComboBox<?>) field(f.tab(1), "_castingProcessNeoCbx");
    // Choosing the mould type refills the process combo box, which is read back below.
    f.choose("_moldTypeNeoCbx", "Permanent Die");
    assertEquals(List.of("Centrifugal", "Gravity", "Tilt", "High Pressure Die"), items(process.getModel()));
    // The process record's name holds the chosen mould type, not a process name.
    assertEquals("Permanent Die", f._wizard._db.getProcess()._name);
    f.choose("_moldTypeNeoCbx", "Investment");
    assertEquals(List.of("Bridgman", "Centrifugal", "Gravity", "Tilt"), items(process.getModel()));
    f.choose("_moldTypeNeoCbx", "Sand");
    // Compared as an ordered list, so for Sand, Gravity must come before Centrifugal.
    assertEquals(List.of("Gravity", "Centrifugal"), items(process.getModel()));
    assertEquals("Sand", f._wizard._db.getProcess()._name);
    // After Sand, the process record holds exactly two properties, both defaulting to 27.0 C.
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
    f.choose("_moldTypeNeoCbx", "Investment");
    f.choose("_castingProcessNeoCbx", "Bridgman");
    // Compared as sets because only which models the Melt continuum has matters here, not their
    // order.
    assertEquals(Set.of("ThreeDimensionalModel", "ImplicitUnsteadyModel", "EulerianMultiPhaseModel", "MultiPhaseInteractionModel",
      "SegregatedVofModel", "SegregatedVolumeFluxBasedFlowModel", "GravityModel", "CastingModel", "CellQualityRemediationModel",
      "LaminarModel"), Set.copyOf(models(continuum(sim, "Melt").getModelManager())));
    // The Bridgman process creates a translating motion named after the process.
    assertTrue(motions.getObject("Casting_Bridgman_Process") instanceof TranslatingMotion);
    // Bridgman offers no Isothermal Filling; Centrifugal, below, adds it between the other two.
    assertEquals(List.of("Filling and Solidification", "Pure Thermal"), items(simType.getModel()));

    f.choose("_castingProcessNeoCbx", "Centrifugal");
    assertTrue(motions.getObject("Casting_Centrifugal_Process") instanceof RotatingMotion);
    // Switching process removes the old process motion; hasObject gives null for a missing name.
    assertNull(motions.hasObject("Casting_Bridgman_Process"));
    assertEquals(List.of("Filling and Solidification", "Isothermal Filling", "Pure Thermal"), items(simType.getModel()));
    // The switch rebuilds the melt setup without leaving a second continuum behind.
    assertEquals(1, sim.getContinuumManager().getObjects().size());

    f.choose("_castingProcessNeoCbx", "Gravity");
    // Gravity needs no process motion, so only the Stationary motion is left and CastingInfo
    // reports no motion.
    assertEquals("[Stationary]", motions.getObjects().toString());
    assertNull(CastingInfo.instance().getMotion(f._spo));
    // No region used the old motions, so none of these switches asked for confirmation.
    assertTrue(f._messages.isEmpty());
    f.close();
  }

  @Test
  void changingTheProcessOfMovingRegionsAsksFirst() throws Exception
  {
    WizardFixture f = new WizardFixture(_dir, "casting.txt");
    Simulation sim = f._spo.getSimulation();
    f.choose("_moldTypeNeoCbx", "Investment");
    f.choose("_castingProcessNeoCbx", "Centrifugal");
    // the casting turns with the process (as the Processes tab sets it)
    Region casting = f.region("Casting");
    // Giving the Casting region the process motion is what makes the next process change ask
    // before going on.
    MotionSpecification spec = casting.getValues().get(MotionSpecification.class);
    spec.setMotion(CastingInfo.instance().getMotion(f._spo));

    // The queued CANCEL answers the confirmation: the combo box goes back to Centrifugal and the
    // region keeps its rotating motion.
    f._answers.add(JOptionPane.CANCEL_OPTION);
    f.choose("_castingProcessNeoCbx", "Tilt");
    assertTrue(f._messages.get(0).startsWith("There are regions which has the current motion process set."));
    assertEquals("Centrifugal", ((JComboBox<?>) field(f.tab(1), "_castingProcessNeoCbx")).getSelectedItem());
    assertTrue(spec.getMotion() instanceof RotatingMotion);

    // With OK the switch goes ahead, showing a second message; the region falls back to stationary
    // motion and the tilt process gets a combined rotating and translating motion.
    f._answers.add(JOptionPane.OK_OPTION);
    f.choose("_castingProcessNeoCbx", "Tilt");
    assertEquals(2, f._messages.size());
    assertTrue(spec.getMotion() instanceof StationaryMotion);
    Motion tilt = CastingInfo.instance().getMotion(f._spo);
    assertTrue(tilt instanceof RotatingAndTranslatingMotion);
    // The motion manager now holds the Stationary motion and the new process motion, and the
    // Centrifugal one is gone.
    assertEquals("[Stationary, Casting_Tilt_Process]", sim.get(MotionManager.class).getObjects().toString());
    f.close();
  }

  @Test
  void simulationTypeSwitchesTheMeltModels() throws Exception
  {
    WizardFixture f = casting(_dir, "Sand", "Gravity", "Filling and Solidification");
    PhysicsContinuum melt = continuum(f._spo.getSimulation(), "Melt");
    ModelManager mdls = melt.getModelManager();
    // Filling and Solidification keeps the temperature model and creates the phase interaction
    // named Casting_Phase_Interaction, whose models are checked in order.
    assertNotNull(mdls.hasModel(SegregatedMmpTemperatureModel.class));
    PhaseInteraction interaction = CastingInfo.instance().getPhaseInteraction(f._spo);
    assertEquals("Casting_Phase_Interaction", interaction.getPresentationName());
    assertEquals(List.of("VofPhaseInteractionModel", "SurfaceTensionModel", "PhaseInteractionMaterialModel",
      "VofInterfaceMomentumDissipationModel"), models(interaction.getModelManager()));
    // The VOF model is set as highly compressible for filling; Pure Thermal, below, clears this
    // flag.
    assertTrue(mdls.getModel(star.vof.SegregatedVofModel.class).getBoolean("IsHighlyCompressible"));
    assertEquals("Filling and Solidification", CastingInfo.instance().getSimulationType(f._spo));

    // Isothermal Filling swaps the temperature model for the isothermal model. Its continuum
    // temperature starts at 27.0 C, the process default, and the ambient temperature field is
    // disabled.
    f.choose("_simTypeNeoCbx", "Isothermal Filling");
    assertNull(mdls.hasModel(SegregatedMmpTemperatureModel.class));
    assertEquals("27.0 C", mdls.getModel(SegregatedFluidIsothermalModel.class).getContinuumTemperature().getValue() + " "
      + mdls.getModel(SegregatedFluidIsothermalModel.class).getContinuumTemperature().getUnits());
    assertFalse(((JComponent) field(f.tab(1), "_tempDfd")).isEnabled());

    // Pure Thermal removes the isothermal model, adds back the temperature model together with
    // PureThermalModel, and removes the phase interaction.
    f.choose("_simTypeNeoCbx", "Pure Thermal");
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
    // The field takes plain text; the reference pressure of the Melt continuum then reads 200000.0
    // Pa.
    f.enter("_presDfd", "200000");
    ReferencePressure p = continuum(f._spo.getSimulation(), "Melt").getReferenceValues().get(ReferencePressure.class);
    assertEquals("200000.0 Pa", p.getValue() + " " + p.getUnits());
    f.close();
  }

  @Test
  void gravityLandsOnTheMeltOnlyAsAVector() throws Exception
  {
    WizardFixture f = casting(_dir, "Sand", "Gravity", "Filling and Solidification");
    Gravity g = continuum(f._spo.getSimulation(), "Melt").getReferenceValues().get(Gravity.class);
    f.enter("_dblVecFld", "[0.0, -9.81, 0.0]");
    assertEquals("[0.0, -9.81, 0.0] m/s^2", g.getVector() + " " + g.getUnits());
    // A two-component entry is not a valid gravity vector, so the vector from the previous entry
    // stays.
    f.enter("_dblVecFld", "[1.0, 2.0]");
    assertEquals("[0.0, -9.81, 0.0]", g.getVector().toString());
    f.close();
  }

  @Test
  void castingTemperatureLandsInTheDatabaseAndTheMelt() throws Exception
  {
    // Isothermal Filling is chosen so that the isothermal model exists and the casting temperature
    // can be checked on it.
    WizardFixture f = casting(_dir, "Sand", "Gravity", "Isothermal Filling");
    // One entry updates four places: CastingInfo, the process property in the database, the
    // isothermal model's continuum temperature and a Casting_Temperature field function with
    // definition "720.0".
    f.enter("_casttempDfd", "720");
    assertEquals("720.0 C", CastingInfo.instance().getCastingTemperature(f._spo).toString());
    assertEquals("720.0 C", processProperty(f, "Casting Temperature")._value + " " + processProperty(f, "Casting Temperature")._units);
    assertEquals(720.0, continuum(f._spo.getSimulation(), "Melt").getModelManager().getModel(SegregatedFluidIsothermalModel.class)
      .getContinuumTemperature().getValue());
    assertEquals("720.0", f.function("Casting_Temperature").getDefinition());
    f.close();
  }

  @Test
  void anEmptyFieldChangesNothing() throws Exception
  {
    WizardFixture f = casting(_dir, "Sand", "Gravity", "Isothermal Filling");
    // the field refuses the text (the wizard prints the ParseException) and the operation does not run
    f.enter("_casttempDfd", "");
    f.enter("_presDfd", "");
    // The defaults stay: 27.0 C for the casting temperature and 101325.0 Pa, one standard
    // atmosphere, for the reference pressure.
    assertEquals("27.0", processProperty(f, "Casting Temperature")._value);
    assertEquals(27.0, continuum(f._spo.getSimulation(), "Melt").getModelManager().getModel(SegregatedFluidIsothermalModel.class)
      .getContinuumTemperature().getValue());
    // The Casting_Temperature field function does not exist until a valid casting temperature has
    // been entered.
    assertNull(f._spo.getSimulation().getFieldFunctionManager().hasObject("Casting_Temperature"));
    assertEquals(101325.0, continuum(f._spo.getSimulation(), "Melt").getReferenceValues().get(ReferencePressure.class).getValue());
    f.close();
  }

  @Test
  void withMaterialsTheChoicesSetUpThePhasesAndTheMould() throws Exception
  {
    WizardFixture f = casting(_dir, "Permanent Die", "Gravity", "Filling and Solidification");
    // With melt and mould materials set, the Casting tab is shown again so its choices are checked
    // against the phases and the mould continuum.
    f.materials("A356", "Silica Sand");
    f.show(1);
    Simulation sim = f._spo.getSimulation();
    EulerianPhase melt = CastingInfo.instance().getMeltPhase(f._spo);
    EulerianPhase gas = CastingInfo.instance().getGasPhase(f._spo);
    PhysicsContinuum mould = continuum(sim, "Silica Sand");
    assertNotNull(melt.getModelManager().hasModel(VofEnthalpyMeltingModel.class));
    assertNotNull(melt.getModelManager().hasModel(SolidificationTimeModel.class));

    // ambient temperature: the mould's radiation environment and the database
    f.enter("_tempDfd", "35");
    RadiationTemperature env = mould.getModelManager().getModel(GrayThermalRadiationModel.class).getThermalEnvironmentManager()
      .get(RadiationTemperature.class);
    assertEquals("35.0 C", env.getEnvRadTemp().getValue() + " " + env.getEnvRadTemp().getUnits());
    assertEquals("35.0", processProperty(f, "Ambient Temperature")._value);

    // reference pressure: the gas density limits follow
    f.enter("_presDfd", "200000");
    // For a reference pressure of 200000 the expected cut-off pressure of the gas density limits
    // is 40000.0, one fifth of it.
    assertEquals(40000.0, gas.getModelManager().getModel(IdealGasModel.class).getDensityLimits().getCutOffPressure().getValue());

    // high pressure die casting: steam phase, cavitation, constant density mould
    f.choose("_castingProcessNeoCbx", "High Pressure Die");
    EulerianPhase steam = CastingInfo.instance().getSteamPhase(f._spo);
    assertEquals("Steam_Phase", steam.getPresentationName());
    assertEquals(List.of("SinglePhaseGasModel", "ConstantDensityModel"), models(steam.getModelManager()));
    PhaseInteraction cavitation = CastingInfo.instance().getPhaseCavitation(f._spo);
    assertEquals("Casting_Phase_Cavitation", cavitation.getPresentationName());
    VofPhaseInteractionModel vof = cavitation.getModelManager().getModel(VofPhaseInteractionModel.class);
    // In the cavitation interaction the melt is the primary phase and the steam the secondary,
    // checked by identity.
    assertSame(melt, vof.getObject("PrimaryPhase"));
    assertSame(steam, vof.getObject("SecondaryPhase"));
    assertNotNull(cavitation.getModelManager().hasModel(VofSchnerrSauerCavitationSingleComponentModel.class));
    assertNotNull(mould.getModelManager().hasModel(ConstantDensityModel.class));
    assertNull(mould.getModelManager().hasModel(GrayThermalRadiationModel.class));
    assertNull(mould.getModelManager().hasModel(UserDefinedEosModel.class));
    assertNotNull(mould.getModelManager().hasModel(CastingModel.class));

    // Going back to Gravity undoes this: steam and cavitation are removed, the melt's phase
    // manager holds two phases again, and the mould gets radiation back without constant density.
    f.choose("_castingProcessNeoCbx", "Gravity");
    assertNull(CastingInfo.instance().getSteamPhase(f._spo));
    assertNull(CastingInfo.instance().getPhaseCavitation(f._spo));
    assertEquals(2, melt.getManager().getObjects().size());
    assertNotNull(gas.getModelManager().hasModel(IdealGasModel.class));
    assertNotNull(mould.getModelManager().hasModel(GrayThermalRadiationModel.class));
    assertNull(mould.getModelManager().hasModel(ConstantDensityModel.class));

    // the mould type: no porous wall, no wall porosity on the gas (the user had enabled it in the tree)
    gas.enable(VofWallPorosityModel.class);
    // Choosing Sand clears wall porosity even though it was enabled directly on the gas phase,
    // outside the wizard.
    f.choose("_moldTypeNeoCbx", "Sand");
    assertNull(gas.getModelManager().hasModel(VofWallPorosityModel.class));
    assertNotNull(gas.getModelManager().hasModel(SinglePhaseGasModel.class));

    // isothermal filling: no solidification on the melt
    f.choose("_castingProcessNeoCbx", "Gravity");
    f.choose("_simTypeNeoCbx", "Isothermal Filling");
    assertNull(melt.getModelManager().hasModel(VofEnthalpyMeltingModel.class));
    assertNull(melt.getModelManager().hasModel(SolidificationTimeModel.class));
    // None of these switches had regions using a process motion, so no confirmation was shown.
    assertTrue(f._messages.isEmpty());
    f.close();
  }
}
