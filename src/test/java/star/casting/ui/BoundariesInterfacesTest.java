/*
 * Drives the wizard's Boundaries and Interfaces tabs through WizardFixture on sample castings. It
 * checks which condition types each type combo box offers for the mould and simulation type, and
 * that a condition created in the Settings and then picked in a table row sets up the matching
 * boundary or interface in the simulation. It also checks that each pick is recorded in the wizard
 * database. Each test opens a fixture into _f, which close disposes of afterwards. The tab fields
 * are filled before use. The usual order is: assign materials, create the conditions, pick them
 * per row, then assert both the simulation objects and the recorded selection.
 */
package star.casting.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.casting.ui.RegionsTabTest.CASTING;
import static star.casting.ui.RegionsTabTest.SOLIDIFICATION;
import static star.casting.ui.RegionsTabTest.recorded;
import static star.casting.ui.RegionsTabTest.value;
import static star.casting.ui.WizardFixture.item;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import star.base.neo.DoubleVector;
import star.common.Boundary;
import star.common.BoundaryInterface;
import star.common.ConstantScalarProfileMethod;
import star.common.ConstantVectorProfileMethod;
import star.common.ContactInterface;
import star.common.FileTable;
import star.common.FunctionScalarProfileMethod;
import star.common.InletBoundary;
import star.common.InterfaceBoundary;
import star.common.InternalInterface;
import star.common.PhaseConditionsManager;
import star.common.PressureBoundary;
import star.common.ScalarPhysicalQuantity;
import star.common.TimeTabularVectorProfileMethod;
import star.common.UserFieldFunction;
import star.common.WallBoundary;
import star.energy.AmbientTemperatureProfile;
import star.energy.HeatTransferCoefficientProfile;
import star.energy.ThermalContactResistanceProfile;
import star.energy.WallThermalOption;
import star.flow.VelocityProfile;
import star.multiphase.ContactAngleProfile;
import star.radiation.common.ExternalEmissivityProfile;

/** The Boundaries and Interfaces tabs: the condition types offered, and conditions assigned to boundaries and interfaces. */
@Tag("wizard")
class BoundariesInterfacesTest
{
  /**
   * A fresh folder per test: the fixture opens its sample here, and the CSV tables that conditions
   * write land here too, as the header check on the contact-angle file shows.
   */
  @TempDir
  Path _dir;
  /**
   * Stays null until a test opens the wizard, so close must tolerate a test that fails before that
   * point.
   */
  WizardFixture _f;
  BoundariesTabPanel _boundaries;
  InterfacesTabPanel _interfaces;

  /**
   * Runs after every test, even a failed one, so the wizard is always closed before the next test
   * opens its own.
   */
  @AfterEach
  void close()
  {
    if (_f != null)
    {
      _f.close();
    }
  }

  /** A sample with the Casting tab's choices made and the materials assigned: the melt to the fluid regions, sand to the solid ones. */
  void openWithMaterials(String sample, String simType) throws Exception
  {
    // The three choices are the mould, the pouring process and the simulation type, in the same
    // order as the fixture's casting calls.
    _f = WizardFixture.open(_dir, sample, "Sand", "Gravity", simType);
    // Tab index 4 is Boundaries and 5 is Interfaces; index 3 is the Regions tab used below.
    _boundaries = _f.tab(4);
    _interfaces = _f.tab(5);
    // The Regions tab is shown before materials are assigned, the same order the boundary test
    // uses by hand.
    _f.show(3);
    RegionsTabPanel regions = _f.tab(3);
    for (int row = 0; row < regions._regionMdl.getRowCount(); row++)
    {
      // Column 0 of the regions model holds the Region itself, so its type decides the material:
      // fluid regions get A356 and every other region type gets Silica Sand.
      boolean fluid = ((star.common.Region) regions._regionMdl.getValueAt(row, 0)).getRegionType() instanceof star.common.FluidRegion;
      _f.material(row, fluid ? "A356" : "Silica Sand");
    }
  }

  /**
   * Returns each item's type id name, sorted and without duplicates, so the assertions do not
   * depend on combo order and several items sharing one type id count once.
   */
  static List<String> typesOffered(JComboBox<?> types)
  {
    List<String> found = new ArrayList<>();
    for (int i = 0; i < types.getItemCount(); i++)
    {
      found.add(((ConditionSettings) types.getItemAt(i)).getTypeId().name());
    }
    return new ArrayList<>(new TreeSet<>(found));
  }

  /**
   * The settings step fills the property panel after the type is chosen and before the fixture
   * creates the condition under the given name.
   */
  void createBoundaryCondition(String name, String type, WizardFixture.Step<BoundariesTabPanel> settings) throws Exception
  {
    _f.create(_boundaries, _boundaries._boundTypeCbx, name, type, settings);
  }

  void createInterfaceCondition(String name, String type, WizardFixture.Step<InterfacesTabPanel> settings) throws Exception
  {
    _f.create(_interfaces, _interfaces._interfaceCbx, name, type, settings);
  }

  /**
   * Linear search on the text of column 0; a missing name fails the test with an AssertionError
   * naming it. The index is only valid for the table's current contents, so it must be looked up
   * again after rows change.
   */
  int boundaryRow(String name)
  {
    for (int row = 0; row < _boundaries._bndTblMdl.getRowCount(); row++)
    {
      if (_boundaries._bndTblMdl.getValueAt(row, 0).toString().equals(name))
      {
        return row;
      }
    }
    throw new AssertionError(name);
  }

  int interfaceRow(String name)
  {
    for (int row = 0; row < _interfaces._interfaceMdl.getRowCount(); row++)
    {
      if (_interfaces._interfaceMdl.getValueAt(row, 0).toString().equals(name))
      {
        return row;
      }
    }
    throw new AssertionError(name);
  }

  /**
   * Looks the boundary up in the named region's own boundary manager, so a boundary name is only
   * unique within its region.
   */
  Boundary boundary(String region, String name)
  {
    return (Boundary) _f.region(region).getBoundaryManager().getObject(name);
  }

  /**
   * The assertSame first proves the constant method is the profile's active "Method". A value
   * check therefore cannot pass on a dormant constant method while another method is in use.
   */
  static ScalarPhysicalQuantity constant(star.common.Profile profile)
  {
    assertSame(profile.getMethod(ConstantScalarProfileMethod.class), profile.getObject("Method"));
    return profile.getMethod(ConstantScalarProfileMethod.class).getQuantity();
  }

  /**
   * Probes the database with a boundary selection keyed by the boundary's index; recorded turns
   * the matching record into the chosen condition's name.
   */
  String boundaryCondition(Boundary b)
  {
    BoundarySelectionDbo probe = new BoundarySelectionDbo(_f._wizard._db);
    probe._boundaryOid = b.getIndex();
    return recorded(_f._wizard._db, probe);
  }

  /**
   * Two lookups are needed: first the interface record is found by name to get its oid, then the
   * selection is probed by that oid.
   */
  String interfaceCondition(String name)
  {
    InterfaceDbo named = new InterfaceDbo(_f._wizard._db);
    named._name = name;
    InterfaceSelectionDbo probe = new InterfaceSelectionDbo(_f._wizard._db);
    probe._interfaceOid = ((InterfaceDbo) _f._wizard._db.findByName(named))._oid;
    return recorded(_f._wizard._db, probe);
  }

  /**
   * Interfaces belong to the simulation's interface manager rather than to a region, unlike the
   * boundaries above.
   */
  BoundaryInterface iface(String name)
  {
    return (BoundaryInterface) _f._spo.getSimulation().getInterfaceManager().getObject(name);
  }

  // ---------------------------------------------------------------------------------------------------- boundaries

  @Test
  void theBoundaryTypesFollowTheMouldAndTheSimulationType() throws Exception
  {
    // With a sand mould, gravity pouring and solidification, the fluid types carry the 5 suffix
    // and the inlet and outlet types carry 3.
    _f = WizardFixture.open(_dir, "casting.txt", "Sand", "Gravity", SOLIDIFICATION);
    _boundaries = _f.tab(4);
    assertEquals(List.of("ADIABIATIC_FLUID_WALL5_BOUNDARY", "ADIABIATIC_SOLID_WALL_BOUNDARY", "FIXED_TEMPERATURE_FLUID5_BOUNDARY",
      "FIXED_TEMPERATURE_SOLID_BOUNDARY", "FLUID_WALL5_BOUNDARY", "HEAT_FLUX_TO_FLUID5_BOUNDARY", "HEAT_FLUX_TO_SOLID_BOUNDARY",
      "MASS_FLOW_INLET3_BOUNDARY", "PRESSURE_OUTLET3_BOUNDARY", "SOLID_WALL_BOUNDARY", "SYMMETRY_BOUNDARY",
      "VELOCITY_INLET3_BOUNDARY"), typesOffered(_boundaries._boundTypeCbx));

    // Changing the casting choices refills the same combo: a permanent die with pure thermal gives
    // the 4-suffixed fluid types and the unsuffixed inlet and outlet types.
    _f.casting("Permanent Die", "Gravity", "Pure Thermal");
    assertEquals(List.of("ADIABIATIC_FLUID_WALL4_BOUNDARY", "ADIABIATIC_SOLID_WALL_BOUNDARY", "FIXED_TEMPERATURE_FLUID4_BOUNDARY",
      "FIXED_TEMPERATURE_SOLID_BOUNDARY", "FLUID_WALL4_BOUNDARY", "HEAT_FLUX_TO_FLUID4_BOUNDARY", "HEAT_FLUX_TO_SOLID_BOUNDARY",
      "MASS_FLOW_INLET_BOUNDARY", "PRESSURE_OUTLET_BOUNDARY", "SOLID_WALL_BOUNDARY", "SYMMETRY_BOUNDARY",
      "VELOCITY_INLET_BOUNDARY"), typesOffered(_boundaries._boundTypeCbx));

    // Isothermal filling drops every solid, fixed-temperature and heat-flux type, leaving five.
    _f.casting("Permanent Die", "Gravity", "Isothermal Filling");
    assertEquals(List.of("ADIABIATIC_FLUID_WALL3_BOUNDARY", "MASS_FLOW_INLET2_BOUNDARY", "PRESSURE_OUTLET2_BOUNDARY",
      "SYMMETRY_BOUNDARY", "VELOCITY_INLET2_BOUNDARY"), typesOffered(_boundaries._boundTypeCbx));
  }

  @Test
  void aBoundaryConditionSetsTheBoundaryAndIsRecorded() throws Exception
  {
    _f = WizardFixture.open(_dir, "casting.txt", "Sand", "Gravity", SOLIDIFICATION);
    _boundaries = _f.tab(4);
    _f.show(4);
    assertFalse(_boundaries._mainTabPne.isEnabledAt(1)); // no selections before every region has a material
    _f.show(3);
    _f.material(CASTING, "A356");
    _f.material(RegionsTabTest.MOULD, "Silica Sand");
    // Once both regions hold a material, the Selections tab (index 1) is enabled.
    _f.show(4);
    assertTrue(_boundaries._mainTabPne.isEnabledAt(1));

    // Property rows by index: row 0 is the ambient temperature 40, row 1 takes its contact angle
    // from the material database, and row 2 is the heat transfer coefficient 500, as the
    // assertions on the wall read back.
    createBoundaryCondition("Wall", "Fluid Wall Boundary", none -> {
      value(_boundaries._propertyPnl, 0, "40");
      _f.option(_boundaries._propertyPnl, 1, "Material DBS");
      value(_boundaries._propertyPnl, 2, "500");
    });
    // Row 1 is the heat transfer coefficient 20 and row 2 the emissivity 0.8.
    createBoundaryCondition("Outside", "Solid Wall Boundary", none -> {
      value(_boundaries._propertyPnl, 1, "20");
      value(_boundaries._propertyPnl, 2, "0.8");
    });
    // Row 0 is given 700 and row 1 the velocity vector, written as text in brackets.
    createBoundaryCondition("Pour", "Velocity Inlet Boundary", none -> {
      value(_boundaries._propertyPnl, 0, "700");
      value(_boundaries._propertyPnl, 1, "[0.0, 0.0, -1.0]");
    });
    createBoundaryCondition("Vent", "Pressure Outlet Boundary", none -> { });
    // What a row offers depends on the region behind it: the mould's outside offers only the solid
    // wall condition, while the casting wall offers the three fluid-side conditions in creation
    // order.
    assertEquals(List.of("Outside"), _f.offered(_boundaries._boundariesTbl, boundaryRow("MouldOutside"), 1));
    assertEquals(List.of("Wall", "Pour", "Vent"), _f.offered(_boundaries._boundariesTbl, boundaryRow("CastingWall"), 1));

    // Picking a condition in column 1 is what applies it to the simulation's boundary.
    _f.pick(_boundaries._boundariesTbl, boundaryRow("CastingWall"), 1, item(_boundaries._conditionMdl, "Wall"));
    _f.pick(_boundaries._boundariesTbl, boundaryRow("MouldOutside"), 1, item(_boundaries._conditionMdl, "Outside"));
    _f.pick(_boundaries._boundariesTbl, boundaryRow("Inlet"), 1, item(_boundaries._conditionMdl, "Pour"));
    _f.pick(_boundaries._boundariesTbl, boundaryRow("Riser"), 1, item(_boundaries._conditionMdl, "Vent"));

    Boundary wall = boundary("Casting", "CastingWall");
    assertTrue(wall.getBoundaryType() instanceof WallBoundary);
    // The fluid wall and solid wall conditions select different thermal options; the asserted
    // indexes are the ones each condition sets.
    assertEquals(3, wall.getConditions().get(WallThermalOption.class).getSelected());
    assertEquals(40.0, constant(wall.getValues().get(AmbientTemperatureProfile.class)).getValue());
    assertEquals(500.0, constant(wall.getValues().get(HeatTransferCoefficientProfile.class)).getValue());
    // the contact angle from the melt's wetting-angle table
    ContactAngleProfile angle = wall.has(PhaseConditionsManager.class).getPhaseConditions("Casting_Phase_Interaction")
      .getPhaseValueManager().get(ContactAngleProfile.class);
    // Both names join the condition's name to fixed text: the function is the interpolation prefix
    // plus "Wall", and the table is "Wall" + "Fluid Wall Boundary" + "Contact Angle".
    UserFieldFunction wetting = _f.function("Casting_Material_ContactAngle_Temperature_InterpolationWall");
    assertSame(wetting, angle.getMethod(FunctionScalarProfileMethod.class).getObject("FieldFunction"));
    assertEquals("interpolateTable(@Table(\"WallFluid Wall BoundaryContact Angle\"), \"Temperature\", LINEAR, \"WettingAngle\", $Temperature)",
      wetting.getDefinition());
    // The table is written as a CSV in _dir, and its first line is the quoted header with units.
    assertEquals("\"WettingAngle (deg)\",\"Temperature (K)\"", Files.readAllLines(_dir.resolve("WallFluid Wall BoundaryContact Angle.csv")).get(0));

    Boundary outside = boundary("Mould", "MouldOutside");
    assertTrue(outside.getBoundaryType() instanceof WallBoundary);
    assertEquals(4, outside.getConditions().get(WallThermalOption.class).getSelected());
    assertEquals(20.0, constant(outside.getValues().get(HeatTransferCoefficientProfile.class)).getValue());
    // the mould's continuum radiates: the emissivity reaches the wall
    assertEquals(0.8, constant(outside.getValues().get(ExternalEmissivityProfile.class)).getValue());

    Boundary inlet = boundary("Casting", "Inlet");
    assertTrue(inlet.getBoundaryType() instanceof InletBoundary);
    // The text "[0.0, 0.0, -1.0]" reaches the inlet as this constant vector.
    assertEquals(new DoubleVector(new double[] {0.0, 0.0, -1.0}),
      inlet.getValues().get(VelocityProfile.class).getMethod(ConstantVectorProfileMethod.class).getQuantity().getObject("Constant"));
    assertTrue(boundary("Casting", "Riser").getBoundaryType() instanceof PressureBoundary);

    // Each boundary's record names the condition picked on it, looked up by the boundary's index.
    assertEquals("Wall", boundaryCondition(wall));
    assertEquals("Outside", boundaryCondition(outside));
    assertEquals("Pour", boundaryCondition(inlet));
    assertEquals("Vent", boundaryCondition(boundary("Casting", "Riser")));
  }

  /**
   * Two velocity-inlet conditions that both use a time table must end up with separate table
   * files; with a shared file, one inlet would read the other's rows.
   */
  @Test
  void eachInletConditionKeepsItsOwnVelocityTable() throws Exception
  {
    openWithMaterials("casting.txt", SOLIDIFICATION);
    _f.show(4);
    createBoundaryCondition("Pour", "Velocity Inlet Boundary", none -> {
      _f.option(_boundaries._propertyPnl, 1, "Table (Time)");
      // Pour gets one row, time 0 and vector (0, 0, -1); Top gets two rows, at times 0 and 5.
      RegionsTabTest.rows(_f, _boundaries._tablePnl, new String[] {"0", "0", "0", "-1"});
    });
    createBoundaryCondition("Top", "Velocity Inlet Boundary", none -> {
      _f.option(_boundaries._propertyPnl, 1, "Table (Time)");
      RegionsTabTest.rows(_f, _boundaries._tablePnl, new String[] {"0", "0", "0", "-2"}, new String[] {"5", "0", "0", "-1"});
    });
    _f.pick(_boundaries._boundariesTbl, boundaryRow("Inlet"), 1, item(_boundaries._conditionMdl, "Pour"));
    _f.pick(_boundaries._boundariesTbl, boundaryRow("Riser"), 1, item(_boundaries._conditionMdl, "Top"));

    FileTable pour = (FileTable) boundary("Casting", "Inlet").getValues().get(VelocityProfile.class)
      .getMethod(TimeTabularVectorProfileMethod.class).getObject("Table");
    FileTable top = (FileTable) boundary("Casting", "Riser").getValues().get(VelocityProfile.class)
      .getMethod(TimeTabularVectorProfileMethod.class).getObject("Table");
    assertEquals("0,0,0,-1", Files.readAllLines(pour.getFile().toPath()).get(1));
    assertEquals("5,0,0,-1", Files.readAllLines(top.getFile().toPath()).get(2));
  }

  @Test
  void aConditionCanBeDeselected() throws Exception
  {
    openWithMaterials("foundry.txt", SOLIDIFICATION);
    _f.show(4);
    createBoundaryCondition("Outside", "Solid Wall Boundary", none -> { });
    // Swing components are driven on the event thread; the Modify button follows the list
    // selection and is enabled only while a condition is selected.
    _f.onEdt(() -> _boundaries._conditionLst.setSelectedIndex(0));
    assertTrue(_boundaries._modifyBtn.isEnabled());
    _f.onEdt(() -> _boundaries._conditionLst.clearSelection());
    assertFalse(_boundaries._modifyBtn.isEnabled());

    // The same rule is checked on the Interfaces tab with a solid-to-solid condition.
    _f.show(5);
    createInterfaceCondition("Contact", "Solid to Solid", none -> { });
    _f.onEdt(() -> _interfaces._conditionLst.setSelectedIndex(0));
    assertTrue(_interfaces._modifyBtn.isEnabled());
    _f.onEdt(() -> _interfaces._conditionLst.clearSelection());
    assertFalse(_interfaces._modifyBtn.isEnabled());
  }

  @Test
  void aBoundaryOrInterfaceTakenOutOfTheSimulationLeavesTheSelectionOnTheSameRow() throws Exception
  {
    openWithMaterials("foundry.txt", SOLIDIFICATION);
    _f.show(4);
    // The row's object is kept so it can be compared by identity after the rows shift.
    Object outside = _boundaries._bndTblMdl.getValueAt(boundaryRow("MouldOutside"), 0);
    _f.onEdt(() -> _boundaries._boundariesTbl.setRowSelectionInterval(boundaryRow("MouldOutside"), boundaryRow("MouldOutside")));
    // Removing Riser and CastingRunner changes the row counts of both tables while a row is
    // selected.
    _f.region("Casting").getBoundaryManager().removeObjects(boundary("Casting", "Riser"));
    _f.show(5);
    BoundaryInterface core = iface("MouldCore");
    _f.onEdt(() -> _interfaces._interfacesTbl.setRowSelectionInterval(interfaceRow("MouldCore"), interfaceRow("MouldCore")));
    _f._spo.getSimulation().getInterfaceManager().removeObjects(iface("CastingRunner"));

    // Showing each tab again rebuilds it from the simulation; the selected row must still hold the
    // same object even though its index may have changed.
    _f.show(4);
    assertSame(outside, _boundaries._boundariesTbl.getValueAt(_boundaries._boundariesTbl.getSelectedRow(), 0));
    _f.show(5);
    assertSame(core, _interfaces._interfacesTbl.getValueAt(_interfaces._interfacesTbl.getSelectedRow(), 0));
  }

  @Test
  void aModifiedBoundaryConditionIsReappliedAndCannotBeDeletedWhileInUse() throws Exception
  {
    openWithMaterials("casting.txt", SOLIDIFICATION);
    _f.show(4);
    // A single solid wall condition with heat transfer coefficient 20 is picked on two boundaries,
    // so modifying it must reach both.
    createBoundaryCondition("Outside", "Solid Wall Boundary", none -> value(_boundaries._propertyPnl, 1, "20"));
    _f.pick(_boundaries._boundariesTbl, boundaryRow("MouldOutside"), 1, item(_boundaries._conditionMdl, "Outside"));
    _f.pick(_boundaries._boundariesTbl, boundaryRow("MouldInside"), 1, item(_boundaries._conditionMdl, "Outside"));

    _f.onEdt(() -> _boundaries._conditionLst.setSelectedIndex(0));
    _f.onEdt(() -> {
      value(_boundaries._propertyPnl, 1, "35");
      _boundaries._modifyBtn.doClick();
    });
    // The quantities are fetched once and then polled, because Modify applies the new value of 35
    // in a background task.
    ScalarPhysicalQuantity inside = constant(boundary("Mould", "MouldInside").getValues().get(HeatTransferCoefficientProfile.class));
    ScalarPhysicalQuantity outside = constant(boundary("Mould", "MouldOutside").getValues().get(HeatTransferCoefficientProfile.class));
    _f.waitFor(() -> inside.getValue() == 35.0 && outside.getValue() == 35.0, "the modified condition on both boundaries");
    // Pending tasks are drained so the delete below does not interleave with the reapply.
    _f.waitForTasks();

    _f.onEdt(() -> _boundaries._deleteBtn.doClick());
    // _messages holds the dialogs the wizard raised; deleting a condition that is still picked is
    // refused with this message.
    assertEquals(List.of("This condition cannot be deleted because it is in use."), _f._messages);
    assertEquals("[Outside]", _boundaries._conditionMdl.toString());
    // The refusal leaves both the list and the database with their single condition.
    assertEquals(1, _f._wizard._db.getConditions().size());
  }

  // ---------------------------------------------------------------------------------------------------- interfaces

  @Test
  void theInterfaceTypesFollowTheSimulationType() throws Exception
  {
    _f = WizardFixture.open(_dir, "foundry.txt", "Sand", "Gravity", SOLIDIFICATION);
    _interfaces = _f.tab(5);
    // Solidification offers three interface types; pure thermal swaps the 3-suffixed fluid-solid
    // type for the plain one, and isothermal filling keeps only flow through.
    assertEquals(List.of("FLOW_THROUGH_INTERFACE", "FLUID_SOLID3_INTERFACE", "SOLID_SOLID_INTERFACE"), typesOffered(_interfaces._interfaceCbx));
    _f.casting("Sand", "Gravity", "Pure Thermal");
    assertEquals(List.of("FLOW_THROUGH_INTERFACE", "FLUID_SOLID_INTERFACE", "SOLID_SOLID_INTERFACE"), typesOffered(_interfaces._interfaceCbx));
    _f.casting("Sand", "Gravity", "Isothermal Filling");
    assertEquals(List.of("FLOW_THROUGH_INTERFACE"), typesOffered(_interfaces._interfaceCbx));
  }

  @Test
  void anInterfaceConditionFollowsTheRegionsItJoins() throws Exception
  {
    openWithMaterials("foundry.txt", SOLIDIFICATION);
    _f.show(5);
    // Row 0's 150 becomes the fluid side's contact angle, and row 1's 1000 becomes the definition
    // of the gap's conduction heat transfer coefficient function.
    createInterfaceCondition("Gap", "Fluid to Solid", none -> {
      value(_interfaces._propertyPnl, 0, "150");
      value(_interfaces._propertyPnl, 1, "1000");
    });
    createInterfaceCondition("Contact", "Solid to Solid", none -> value(_interfaces._propertyPnl, 0, "500"));
    createInterfaceCondition("Open", "Flow Through", none -> { });
    // Each interface offers only the condition that fits the regions it joins: casting-mould is
    // fluid to solid, mould-core is solid to solid, and casting-runner is flow through.
    assertEquals(List.of("Gap"), _f.offered(_interfaces._interfacesTbl, interfaceRow("CastingMould"), 1));
    assertEquals(List.of("Contact"), _f.offered(_interfaces._interfacesTbl, interfaceRow("MouldCore"), 1));
    assertEquals(List.of("Open"), _f.offered(_interfaces._interfacesTbl, interfaceRow("CastingRunner"), 1));

    _f.pick(_interfaces._interfacesTbl, interfaceRow("CastingMould"), 1, item(_interfaces._conditionMdl, "Gap"));
    _f.pick(_interfaces._interfacesTbl, interfaceRow("MouldCore"), 1, item(_interfaces._conditionMdl, "Contact"));
    _f.pick(_interfaces._interfacesTbl, interfaceRow("CastingRunner"), 1, item(_interfaces._conditionMdl, "Open"));

    // fluid-solid: the contact resistance is 1/HTC through field functions; the fluid side gets the wall settings
    BoundaryInterface gap = iface("CastingMould");
    assertTrue(gap.getInterfaceType() instanceof ContactInterface);
    assertEquals("1000.0", _f.function("Heat_Transfer_Coefficient_Conduction_Gap").getDefinition());
    UserFieldFunction resistance = _f.function("Thermal_Contact_Resistance_Total_Gap");
    // For an HTC of 1000 the resistance is 1 / (1000 + 1e-10), about 0.001; the 1e-10 term keeps
    // the division defined when the HTC is 0.
    assertEquals("1.0 / (abs(${HeatTransferCoefficientConductionGap}) + 1e-10)", resistance.getDefinition());
    assertSame(resistance, gap.getValues().get(ThermalContactResistanceProfile.class).getMethod(FunctionScalarProfileMethod.class)
      .getObject("FieldFunction"));
    InterfaceBoundary fluidSide = (InterfaceBoundary) _f.region("Casting").getBoundaryManager().getObject("CastingMould");
    assertEquals(150.0, constant(fluidSide.has(PhaseConditionsManager.class).getPhaseConditions("Casting_Phase_Interaction")
      .getPhaseValueManager().get(ContactAngleProfile.class)).getValue());
    // Only the fluid region's side of the interface gets phase conditions; the mould's side has
    // none.
    assertNull(_f.region("Mould").getBoundaryManager().getObject("CastingMould").has(PhaseConditionsManager.class));

    // solid-solid: the contact resistance is 1/HTC; flow through: an internal interface
    BoundaryInterface contact = iface("MouldCore");
    assertTrue(contact.getInterfaceType() instanceof ContactInterface);
    // The 500 entered becomes a constant resistance of 1/500 = 0.002.
    assertEquals(0.002, constant(contact.getValues().get(ThermalContactResistanceProfile.class)).getValue());
    assertTrue(iface("CastingRunner").getInterfaceType() instanceof InternalInterface);

    assertEquals("Gap", interfaceCondition("CastingMould"));
    assertEquals("Contact", interfaceCondition("MouldCore"));
    assertEquals("Open", interfaceCondition("CastingRunner"));
  }

  @Test
  void aModifiedInterfaceConditionIsReappliedAndCannotBeDeletedWhileInUse() throws Exception
  {
    openWithMaterials("foundry.txt", SOLIDIFICATION);
    _f.show(5);
    createInterfaceCondition("Contact", "Solid to Solid", none -> value(_interfaces._propertyPnl, 0, "500"));
    _f.pick(_interfaces._interfacesTbl, interfaceRow("MouldCore"), 1, item(_interfaces._conditionMdl, "Contact"));

    _f.onEdt(() -> _interfaces._conditionLst.setSelectedIndex(0));
    _f.onEdt(() -> {
      value(_interfaces._propertyPnl, 0, "250");
      _interfaces._modifyBtn.doClick();
    });
    ScalarPhysicalQuantity resistance = constant(iface("MouldCore").getValues().get(ThermalContactResistanceProfile.class));
    // Modifying the HTC to 250 must reapply the condition as 1/250 = 0.004.
    _f.waitFor(() -> resistance.getValue() == 0.004, "the modified condition on the interface");
    _f.waitForTasks();

    // The condition is still picked on MouldCore, so the delete is refused and the list keeps it.
    _f.onEdt(() -> _interfaces._deleteBtn.doClick());
    assertEquals(List.of("This condition cannot be deleted because it is in use."), _f._messages);
    assertEquals("[Contact]", _interfaces._conditionMdl.toString());
  }
}
