/*
 * Tests the wizard's Physical Models tab on the sample casting once its materials are assigned.
 * open builds the fixture and shows the tab. create selects a model type, names the condition,
 * applies the settings, clicks Create and waits. set opens the Selections, edits the model's row
 * through its combo editor, commits the edit, waits, and rethrows any failure from the background
 * task. The assertions then look for models added to or removed from the continuum, the melt phase
 * or a phase interaction, for material properties and field functions, and for the selection
 * recorded in the database.
 */
package star.casting.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.casting.ui.WizardFixture.item;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import star.casting.ContactTimeModel;
import star.casting.LiquidResidenceTimeModel;
import star.common.ConstantScalarProfileMethod;
import star.common.DoubleWithUnits;
import star.common.EulerianPhase;
import star.common.FunctionScalarProfileMethod;
import star.common.ModelManager;
import star.common.PhaseInteraction;
import star.common.PhysicsContinuum;
import star.common.Region;
import star.common.UserFieldFunction;
import star.flow.IdealGasModel;
import star.flow.MushyZonePermeabilityProperty;
import star.flow.SlurryViscosityProperty;
import star.flow.SurfaceTensionProperty;
import star.material.ConstantMaterialPropertyMethod;
import star.material.EulerianMultiPhaseModel;
import star.material.FunctionMaterialPropertyMethod;
import star.material.MaterialProperty;
import star.material.PhaseInteractionMaterial;
import star.material.PhaseInteractionMaterialModel;
import star.material.SinglePhaseLiquid;
import star.material.SinglePhaseLiquidModel;
import star.segregatedflow.FlowStopOption;
import star.vof.AverageMushyZonePermeabilityModel;
import star.vof.CarmanKozenyMushyZonePermeabilityMethod;
import star.vof.FlowStopSolidFractionProfile;
import star.vof.FlowabilityThresholdProperty;
import star.vof.MacroPorosityFullyCoupledModel;
import star.vof.MacroPorosityPureThermalModel;
import star.vof.MetznerSlurryViscosityMethod;
import star.vof.MushyZonePermeabilityModel;
import star.vof.SlurryViscosityModel;
import star.vof.SolidCellIndicatorProfile;
import star.vof.VofEnthalpyMeltingFlowStopModel;
import star.vof.VofPhaseInteractionModel;

/**
 * The Physical Models tab: a model condition made in its Settings and set on a model's row in its Selections, or the row
 * set to "None", on the sample casting with its materials assigned.
 */
@Tag("wizard")
class PhysicalModelsTabTest
{
  @TempDir
  Path _dir;

  WizardFixture _f;
  PhysicalModelsTabPanel _tab;

  @AfterEach
  void close()
  {
    if (_f != null)
    {
      _f.close();
    }
  }

  private void open(String simType) throws Exception
  {
    // The materials are given in region order, A356 for the casting and Silica Sand for the mould;
    // tab 7 is Physical Models.
    _f = WizardFixture.open(_dir, "casting.txt", "Sand", "Gravity", simType).materials("A356", "Silica Sand");
    _tab = _f.tab(7);
    _f.show(7);
  }

  /** Makes a condition of the model type in the Settings, its property rows set by the settings given. */
  private void create(String type, String name, Runnable settings) throws Exception
  {
    // Type, name and settings are applied in one event-thread task, so the settings act on the
    // property rows that selecting the type loaded.
    _f.onEdt(() -> {
      _tab._physicalModelCbx.setSelectedItem(item(_tab._physicalModelCbx.getModel(), type));
      _tab._condNameTxt.setText(name);
      settings.run();
    });
    _f.onEdt(() -> _tab._createBtn.doClick());
    // Create does its work in a background task, which must end before any assertion.
    _f.waitForTasks();
  }

  private void create(String type, String name) throws Exception
  {
    create(type, name, () -> { });
  }

  /** Sets the value of a property row. */
  private void value(int row, double value)
  {
    // Column 2 holds a DoubleWithUnits; the new value keeps the old units, so only the number
    // changes.
    DoubleWithUnits old = (DoubleWithUnits) _tab._propertyPnl.getValueAt(row, 2);
    _tab._propertyPnl.setValueAt(new DoubleWithUnits(value, old.getUnits()), row, 2);
  }

  /**
   * Picks the condition (or "None") in the model's row of the Selections, in the combo box that edits the cell, leaves
   * the cell, and waits for the task that sets it.
   */
  private void set(String model, String condition) throws Exception
  {
    _f.onEdt(() -> _tab._mainTabPne.setSelectedIndex(1));
    // Rows are found by model name because the row order depends on the simulation type.
    int row = rows().indexOf(model);
    _f.onEdt(() -> {
      _tab._modelsTbl.setRowSelectionInterval(row, row);
      // editCellAt installs the combo box editor, which is then reached through
      // getEditorComponent.
      _tab._modelsTbl.editCellAt(row, 1);
      JComboBox<?> box = (JComboBox<?>) _tab._modelsTbl.getEditorComponent();
      box.setSelectedItem(item(box.getModel(), condition));
      // Stopping the edit commits the pick; the null check skips this when editing has already
      // ended.
      if (_tab._modelsTbl.getCellEditor() != null)
      {
        _tab._modelsTbl.getCellEditor().stopCellEditing();
      }
    });
    _f.waitForTasks();
    _tab._task.get(); // rethrows what went wrong in the background task
  }

  /** The conditions that the model's row offers when the user opens its cell. */
  private List<String> offered(String model) throws Exception
  {
    return _f.offered(_tab._modelsTbl, rows().indexOf(model), 1);
  }

  private List<String> rows()
  {
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < _tab._physicalModelsTblMdl.getRowCount(); i++)
    {
      rows.add((String) _tab._physicalModelsTblMdl.getValueAt(i, 0));
    }
    return rows;
  }

  /** The condition that the database holds as set on the model, or null. */
  private String selection(String model)
  {
    CastDbo db = _f._wizard._db;
    ModelDbo modelDbo = new ModelDbo(db);
    modelDbo._name = model;
    ModelSelectionDbo selection = new ModelSelectionDbo(db);
    selection._modelOid = ((ModelDbo) db.findByName(modelDbo))._oid;
    ModelSelectionDbo found = (ModelSelectionDbo) db.find(selection);
    if (found == null)
    {
      return null;
    }
    ConditionDbo condition = new ConditionDbo(db);
    condition._oid = found._conditionOid;
    return ((ConditionDbo) db.find(condition))._name;
  }

  private EulerianPhase melt()
  {
    return CastingInfo.instance().getMeltPhase(_f._spo);
  }

  private PhysicsContinuum continuum()
  {
    return CastingInfo.instance().getContinuum(_f._spo);
  }

  /** The property of the melt's material. */
  private <T extends MaterialProperty> T property(Class<T> type)
  {
    // The melt's material is the one held by the single-phase liquid model of the melt phase.
    SinglePhaseLiquid liquid = (SinglePhaseLiquid) melt().getModelManager().getModel(SinglePhaseLiquidModel.class).getMaterial();
    return liquid.getMaterialProperties().getMaterialProperty(type);
  }

  /** The surface tension of the melt-gas phase interaction's material. */
  private SurfaceTensionProperty surfaceTension()
  {
    PhaseInteraction interaction = CastingInfo.instance().getPhaseInteraction(_f._spo);
    PhaseInteractionMaterial material =
        (PhaseInteractionMaterial) interaction.getModelManager().getModel(PhaseInteractionMaterialModel.class).getMaterial();
    return (SurfaceTensionProperty) material.getMaterialProperties().getMaterialProperty(SurfaceTensionProperty.class);
  }

  private Region casting()
  {
    return _f.region("Casting");
  }

  @Test
  void meltingAndSolidificationStopsTheFlowAtItsSolidFraction() throws Exception
  {
    open("Filling and Solidification");
    create("Melting and Solidification", "Flow", () -> {
      // Row 0's 0.6 becomes the material's flowability threshold, and row 1's 0.7 becomes the
      // casting's flow stop solid fraction.
      value(0, 0.6);
      value(1, 0.7);
    });

    set("Melting and Solidification", "Flow");

    assertNotNull(continuum().getModelManager().hasModel(VofEnthalpyMeltingFlowStopModel.class));
    assertTrue(casting().getConditions().get(FlowStopOption.class).getOptionEnabled());
    FlowStopSolidFractionProfile fraction = casting().getValues().get(FlowStopSolidFractionProfile.class);
    assertEquals(0.7, fraction.getMethod(ConstantScalarProfileMethod.class).getQuantity().getValue());
    FlowabilityThresholdProperty threshold = property(FlowabilityThresholdProperty.class);
    assertEquals(0.6, ((ConstantMaterialPropertyMethod) threshold.getMethod()).getQuantity().getValue());
    assertEquals("Flow", selection("Melting and Solidification"));
  }

  @Test
  void mushyZoneSetsThePermeabilityAndNoneRemovesIt() throws Exception
  {
    open("Filling and Solidification");
    create("Mushy Zone", "Mushy", () -> {
      // Row 0 is the maximum porous viscous resistance and row 2 the secondary dendrite arm
      // spacing; row 1 keeps its default.
      value(0, 2.0e6);
      value(2, 5.0e-5);
    });

    set("Mushy Zone", "Mushy");

    assertNotNull(melt().getModelManager().hasModel(MushyZonePermeabilityModel.class));
    AverageMushyZonePermeabilityModel average = continuum().getModelManager().getModel(AverageMushyZonePermeabilityModel.class);
    assertEquals(2.0e6, average.getMaxPorousViscousResistance().getValue());
    assertFalse(average.getBoolean("UseForchheimerTerm"));
    // The Ergun coefficient 0.55, the critical solid fraction 0.27 and the two false flags come
    // from the defaults, since no setting touches them.
    assertEquals(0.55, average.getDouble("ErgunCoefficient"));
    MushyZonePermeabilityProperty permeability = property(MushyZonePermeabilityProperty.class);
    CarmanKozenyMushyZonePermeabilityMethod method = (CarmanKozenyMushyZonePermeabilityMethod) permeability.getMethod();
    assertEquals(5.0e-5, method.getSecondaryDendriteArmSpacing().getValue());
    assertEquals(0.27, method.getDouble("CriticalSolidFraction"));
    assertFalse(method.getBoolean("UseSwitchingFunction"));
    assertEquals("Mushy", selection("Mushy Zone"));

    set("Mushy Zone", "None");

    assertNull(melt().getModelManager().hasModel(MushyZonePermeabilityModel.class));
    assertNull(selection("Mushy Zone"));
  }

  @Test
  void slurryViscositySetsTheCriticalSolidFractionAndNoneRemovesIt() throws Exception
  {
    open("Filling and Solidification");
    create("Slurry Viscosity", "Slurry", () -> {
      // Setting row 0's column 1 to "True" turns the switching function on, and its value 0.4
      // becomes the critical solid fraction.
      _tab._propertyPnl.setValueAt("True", 0, 1);
      value(0, 0.4);
    });

    set("Slurry Viscosity", "Slurry");

    assertNotNull(melt().getModelManager().hasModel(SlurryViscosityModel.class));
    SlurryViscosityProperty viscosity = property(SlurryViscosityProperty.class);
    MetznerSlurryViscosityMethod method = (MetznerSlurryViscosityMethod) viscosity.getMethod();
    assertEquals(0.4, method.getDouble("SlurryViscosityCriticalSolidFraction"));
    assertTrue(method.getBoolean("UseSwitchingFunction"));

    set("Slurry Viscosity", "None");

    assertNull(melt().getModelManager().hasModel(SlurryViscosityModel.class));
    assertNull(selection("Slurry Viscosity"));
  }

  @Test
  void liquidResidenceTimeSetsItsMaximumSolidFractionAndNoneRemovesIt() throws Exception
  {
    open("Filling and Solidification");
    create("Liquid Residence Time", "Residence", () -> value(0, 0.8));

    set("Liquid Residence Time", "Residence");

    LiquidResidenceTimeModel residence = melt().getModelManager().getModel(LiquidResidenceTimeModel.class);
    assertEquals(0.8, residence.getDouble(LiquidResidenceTimeModel.MAX_SOLID_VOLUME_FRACTION));
    assertEquals("Residence", selection("Liquid Residence Time"));

    set("Liquid Residence Time", "None");

    assertNull(melt().getModelManager().hasModel(LiquidResidenceTimeModel.class));
  }

  @Test
  void macroPorosityAddsTheVoidPhaseAndNoneRemovesIt() throws Exception
  {
    open("Filling and Solidification");
    // Row 0's 30000 becomes the void pressure of the macro-porosity interaction.
    create("Macro Porosity", "Porosity", () -> value(0, 30000));

    set("Macro Porosity", "Porosity");

    EulerianPhase voidPhase = CastingInfo.instance().getVoidPhase(_f._spo);
    assertEquals("Void_Phase", voidPhase.getPresentationName());
    assertNotNull(voidPhase.getModelManager().hasModel(IdealGasModel.class));
    PhaseInteraction interaction = CastingInfo.instance().getMacroPorosityPhaseInteraction(_f._spo);
    assertEquals("MacroPorosity_Phase_Interaction", interaction.getPresentationName());
    VofPhaseInteractionModel vof = interaction.getModelManager().getModel(VofPhaseInteractionModel.class);
    assertSame(melt(), vof.getObject("PrimaryPhase"));
    assertSame(voidPhase, vof.getObject("SecondaryPhase"));
    MacroPorosityFullyCoupledModel porosity = interaction.getModelManager().getModel(MacroPorosityFullyCoupledModel.class);
    assertEquals(30000.0, porosity.getVoidPressure().getValue());

    set("Macro Porosity", "None");

    assertNull(CastingInfo.instance().getVoidPhase(_f._spo));
    assertNull(CastingInfo.instance().getMacroPorosityPhaseInteraction(_f._spo));
    EulerianMultiPhaseModel phases = continuum().getModelManager().getModel(EulerianMultiPhaseModel.class);
    assertFalse(phases.getPhaseManager().getObjects().contains(voidPhase));
  }

  @Test
  void surfaceTensionFromTheMaterialDatabase() throws Exception
  {
    open("Filling and Solidification");
    create("Surface Tension", "Tension", () -> _tab._propertyPnl.setValueAt("Material DBS", 0, 1));

    set("Surface Tension", "Tension");

    // The table name joins condition, type and property: "Tension" + "Surface Tension" + "Surface
    // Tension".
    String table = "TensionSurface TensionSurface Tension";
    // A table taken from the material database puts the value column first and the temperature
    // second.
    assertEquals(List.of("\"SurfaceTension (N/m)\",\"Temperature (K)\"", "0.87,888.0", "0.85,1000.0"),
        Files.readAllLines(_dir.resolve(table + ".csv")));
    UserFieldFunction interpolation = _f.function("Casting_Material_SurfaceTension_Temperature_InterpolationTension");
    assertEquals("interpolateTable(@Table(\"" + table + "\"), \"Temperature\", LINEAR, \"SurfaceTension\", $Temperature)",
        interpolation.getDefinition());
    SurfaceTensionProperty tension = surfaceTension();
    assertSame(interpolation, ((FunctionMaterialPropertyMethod) tension.getMethod()).getObject("FieldFunction"));
    assertEquals("Tension", selection("Surface Tension"));
  }

  @Test
  void surfaceTensionFromATemperatureTable() throws Exception
  {
    open("Filling and Solidification");
    create("Surface Tension", "Tension", () -> {
      ((JComboBox<?>) _tab._propertyPnl.getFieldComponentAt(0, 1)).setSelectedItem("Table (Temp.)");
      SwingUtilities.invokeLater(() -> {
        _tab._propertyPnl.setSelectedRow(0);
        ConditionModel table = _tab._tablePnl.getCurrentModel();
        table.setValueAt("900", 0, 0);
        table.setValueAt("0.9", 0, 1);
        table.setValueAt("1000", 1, 0);
        table.setValueAt("0.85", 1, 1);
      });
    });

    set("Surface Tension", "Tension");

    String table = "TensionSurface TensionSurface Tension";
    // A table entered by hand puts temperature first and writes the cells as typed; the function
    // name lacks the "Material" part.
    assertEquals(List.of("\"Temperature\",\"Surface Tension(N/m)\"", "900,0.9", "1000,0.85"),
        Files.readAllLines(_dir.resolve(table + ".csv")));
    UserFieldFunction interpolation = _f.function("Casting_SurfaceTension_Temperature_InterpolationTension");
    assertEquals("interpolateTable(@Table(\"" + table + "\"), \"Temperature\", LINEAR, \"Surface Tension\", $Temperature)",
        interpolation.getDefinition());
    assertSame(interpolation, ((FunctionMaterialPropertyMethod) surfaceTension().getMethod()).getObject("FieldFunction"));
  }

  @Test
  void contactTimeCountsWhileTheMeltIsBelowItsSolidFractionLimitAndNoneRemovesIt() throws Exception
  {
    open("Filling and Solidification");
    create("Contact Time", "Contact", () -> value(0, 0.5));

    set("Contact Time", "Contact");

    PhaseInteraction interaction = CastingInfo.instance().getPhaseInteraction(_f._spo);
    ContactTimeModel contact = interaction.getModelManager().getModel(ContactTimeModel.class);
    UserFieldFunction condition = _f.function("Contact_Time_ConditionContact");
    // The 0.5 entered becomes the limit: the condition is 1 while the melt's solid fraction is at
    // most 0.5 and 0 above it, so contact time counts only below the limit.
    assertEquals("${SolidVolumeFractionA356} <= 0.5 ? 1 : 0", condition.getDefinition());
    assertSame(condition,
        contact.getContactTimeConditionProfile().getMethod(FunctionScalarProfileMethod.class).getObject("FieldFunction"));

    set("Contact Time", "None");

    assertNull(interaction.getModelManager().hasModel(ContactTimeModel.class));
  }

  // ------------------------------------------------------------------ the rules

  @Test
  void theRowsFollowTheSimulationType() throws Exception
  {
    open("Filling and Solidification");
    assertEquals(List.of("Contact Time", "Liquid Residence Time", "Macro Porosity", "Melting and Solidification", "Mushy Zone",
        "Slurry Viscosity", "Surface Tension"), rows());

    _f.show(1);
    // The simulation type is changed on tab 1, and tab 7 is shown again to see the rebuilt rows.
    _f.choose("_simTypeNeoCbx", "Pure Thermal");
    _f.show(7);
    assertEquals(List.of("Liquid Residence Time", "Macro Porosity", "Melting and Solidification"), rows());
    // The type combo offers the same model types as the rows, in the same order.
    assertEquals(rows(), types());

    _f.show(1);
    _f.choose("_simTypeNeoCbx", "Isothermal Filling");
    _f.show(7);
    assertEquals(List.of("Contact Time", "Surface Tension"), rows());
    assertEquals(rows(), types());

    // sorted in among the new rows, a selected model keeps no other model's row selected
    _f.onEdt(() -> _tab._modelsTbl.setRowSelectionInterval(1, 1));
    _f.show(1);
    _f.choose("_simTypeNeoCbx", "Filling and Solidification");
    _f.show(7);
    int selected = _tab._modelsTbl.getSelectedRow();
    // On failure the message names the selected row, or row 0 when nothing is selected.
    assertTrue(selected == -1 || rows().get(selected).equals("Surface Tension"), rows().get(Math.max(selected, 0)));
  }

  @Test
  void noneIsNotOfferedForMeltingAndSolidificationNorSurfaceTension() throws Exception
  {
    open("Filling and Solidification");
    create("Melting and Solidification", "Flow");
    create("Surface Tension", "Tension");
    create("Mushy Zone", "Mushy");
    _f.onEdt(() -> _tab._mainTabPne.setSelectedIndex(1));

    assertEquals(List.of("Flow"), offered("Melting and Solidification"));
    assertEquals(List.of("Tension"), offered("Surface Tension"));
    // "None" comes first where it is offered, but Melting and Solidification and Surface Tension
    // offer only their own conditions.
    assertEquals(List.of("None", "Mushy"), offered("Mushy Zone"));
  }

  @Test
  void withTheFlowStopTheSurfaceTensionFadesAtTheFlowStopSolidFraction() throws Exception
  {
    open("Filling and Solidification");
    create("Melting and Solidification", "Flow", () -> value(1, 0.7));
    create("Surface Tension", "Tension", () -> value(0, 0.8));
    set("Melting and Solidification", "Flow");

    set("Surface Tension", "Tension");

    UserFieldFunction fade = _f.function("Casting_SurfaceTension_FlowStopAdjustment");
    // With tension 0.8 and flow stop fraction 0.7, the factor (0.5 - atan(1000 * (f - 0.7)) / pi)
    // is 0.5 at f = 0.7, giving 0.4; it tends to 1 well below 0.7, keeping 0.8, and to 0 well
    // above it.
    assertEquals("0.8*(0.5-atan(1000*(${SolidVolumeFractionA356}-0.7))/3.14159265)", fade.getDefinition());
    assertSame(fade, ((FunctionMaterialPropertyMethod) surfaceTension().getMethod()).getObject("FieldFunction"));
  }

  @Test
  void macroPorosityInAPureThermalSimulationMarksTheSolidCells() throws Exception
  {
    open("Pure Thermal");
    create("Macro Porosity", "Porosity");

    set("Macro Porosity", "Porosity");

    ModelManager models = CastingInfo.instance().getMacroPorosityPhaseInteraction(_f._spo).getModelManager();
    // In a pure thermal simulation, macro porosity uses the pure thermal model, whose solid cell
    // indicator is a field function, instead of the fully coupled model.
    assertNull(models.hasModel(MacroPorosityFullyCoupledModel.class));
    SolidCellIndicatorProfile solid = models.getModel(MacroPorosityPureThermalModel.class).getSolidCellIndicatorProfile();
    assertSame(solid.getMethod(FunctionScalarProfileMethod.class), solid.getObject("Method"));
    assertEquals("Porosity", selection("Macro Porosity"));
  }

  /**
   * Reads each type name from the model combo in its order, for comparison with the rows.
   */
  private List<String> types()
  {
    List<String> types = new ArrayList<>();
    for (int i = 0; i < _tab._physicalModelCbx.getItemCount(); i++)
    {
      types.add(((ConditionSettings) _tab._physicalModelCbx.getItemAt(i)).getTypeName());
    }
    return types;
  }
}
