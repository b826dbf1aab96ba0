/*
 * Builds conditions the way the wizard's Create button does and executes them directly on a small
 * simulation assembled in code, without any wizard UI. It also tests how CsvFile writes and reads
 * tables. openSimulation runs before each test and creates a fluid region with a wall and a solid
 * region in one continuum. create gives a condition every allowable property with its default, and
 * a test may then override one property, as the time-table test does, before executing the
 * condition on a boundary or region. The assertions read back options, profile methods, values,
 * and the CSV files written beside the simulation file.
 */
package star.casting.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import star.casting.ui.CastConditionFactory.ConditionType;
import star.common.Boundary;
import star.common.ConstantScalarProfileMethod;
import star.common.FileTable;
import star.common.FluidRegion;
import star.common.InitialConditionOption;
import star.common.PhysicsContinuum;
import star.common.Region;
import star.common.RegionInitialConditionManager;
import star.common.Simulation;
import star.common.SolidRegion;
import star.common.TimeTabularScalarProfileMethod;
import star.common.WallBoundary;
import star.coremodule.SimulationProcessObject;
import star.energy.HeatFluxProfile;
import star.energy.StaticTemperatureProfile;
import star.energy.WallThermalOption;
import star.mixturemultiphase.SegregatedMmpTemperatureModel;

/** Conditions built as the wizard tabs build them, executed on the host's regions and boundaries; the CSV tables. */
class ConditionsTest
{
  /**
   * Holds the simulation file; condition tables are written as CSV files in the same folder.
   */
  @TempDir
  File _dir;

  SimulationProcessObject _spo;
  Region _casting;
  Region _mold;

  /** A pure thermal simulation: the melt continuum holds a fluid region with a wall and a solid region. */
  @BeforeEach
  void openSimulation() throws IOException
  {
    File simFile = new File(_dir, "cast.sim");
    // The simulation file only has to exist; it is written empty.
    Files.writeString(simFile.toPath(), "");
    Simulation sim = new Simulation(null);
    _spo = new SimulationProcessObject(sim, simFile);
    _casting = sim.getRegionManager().createObject(Region.class, "Casting");
    _casting.setRegionType(FluidRegion.class);
    _casting.getBoundaryManager().createObject(Boundary.class, "Wall");
    _mold = sim.getRegionManager().createObject(Region.class, "Mold");
    _mold.setRegionType(SolidRegion.class);
    PhysicsContinuum melt = sim.getContinuumManager().createContinuum(PhysicsContinuum.class);
    melt.setPresentationName("Melt");
    melt.enable(SegregatedMmpTemperatureModel.class);
    // Both regions join the same continuum, so conditions executed on either one see the
    // temperature model enabled above.
    melt.add(_casting);
    melt.add(_mold);
  }

  /** A new condition of that type with its default properties, as the tab's Create button makes it. */
  private ConditionSettings create(ConditionType type, String name)
  {
    ConditionSettings cs = CastConditionFactory.instance().build(type);
    cs.setSimulationObject(_spo);
    cs.setName(name);
    // Every allowable property gets its first allowable option, its units and its default value; a
    // test that needs another option adds that property again afterwards.
    for (String property : cs.getAllowableProperty())
    {
      cs.addProperty(property, cs.getAllowableOptions(property)[0], PropertyUnits.getUnits(property),
                     cs.getDefaultValue(property));
    }
    return cs;
  }

  @Test
  void fixedTemperatureWallTakesItsTemperatureFromATimeTable() throws IOException
  {
    ConditionSettings cs = create(ConditionType.FIXED_TEMPERATURE_FLUID1_BOUNDARY, "Hot");
    // The model has 20 rows and 2 columns, of which only the first two rows are filled below.
    ConditionModel table = new ConditionModel(20, 2);
    table.setHeader(cs.getTableHeader("Temperature", "Table (Time)"));
    table.setColumnsUnitsGroup(cs.getAssociatedColumns("Temperature", "Table (Time)"));
    // Kelvin is chosen so the written header reads Temperature(K).
    table.setSelectedUnits("K");
    String[][] cells = {{"0", "900"}, {"10", "850"}};
    for (int i = 0; i < cells.length; i++)
    {
      table.setValueAt(cells[i][0], i, 0);
      table.setValueAt(cells[i][1], i, 1);
    }
    cs.addProperty("Temperature", "Table (Time)", "K", table);
    Boundary wall = (Boundary) _casting.getBoundaryManager().getObject("Wall");

    // Executing the condition turns the plain boundary into a wall and sets its thermal option and
    // temperature profile.
    cs.execute(wall);

    assertTrue(wall.getBoundaryType() instanceof WallBoundary);
    assertEquals(1, wall.getConditions().get(WallThermalOption.class).getSelected());
    StaticTemperatureProfile profile = wall.getValues().get(StaticTemperatureProfile.class);
    TimeTabularScalarProfileMethod method = profile.getMethod(TimeTabularScalarProfileMethod.class);
    assertSame(method, profile.getObject("Method"));
    assertEquals("Temperature", method.getString("Data"));
    FileTable fileTable = (FileTable) method.getTable();
    // The file name joins the condition name, the type name and the property: "Hot" + "Fixed
    // Temperature Fluid Wall Boundary" + "Temperature".
    assertEquals(new File(_dir, "HotFixed Temperature Fluid Wall BoundaryTemperature.csv"), fileTable.getFile());
    assertEquals("\"Time(s)\",\"Temperature(K)\"", Files.readAllLines(fileTable.getFile().toPath()).get(0));
    // Only the two filled rows of the 20-row model count, and row 1, column 1 is the second
    // temperature, 850.
    assertEquals(2, fileTable.getNumRows());
    assertEquals(850.0, fileTable.getTableDataItem(1, 1));
  }

  @Test
  void solidWallsWithoutRadiationTakeTheirTemperatureAndHeatFlux()
  {
    Boundary fixed = _mold.getBoundaryManager().createObject(Boundary.class, "Fixed");
    Boundary flux = _mold.getBoundaryManager().createObject(Boundary.class, "Flux");

    create(ConditionType.FIXED_TEMPERATURE_SOLID_BOUNDARY, "Cold").execute(fixed);
    create(ConditionType.HEAT_FLUX_TO_SOLID_BOUNDARY, "Heated").execute(flux);

    // No property is overridden here, so 27 and 30 are the defaults create put in.
    assertEquals(27.0, BoundariesInterfacesTest.constant(fixed.getValues().get(StaticTemperatureProfile.class)).getValue());
    assertEquals(30.0, BoundariesInterfacesTest.constant(flux.getValues().get(HeatFluxProfile.class)).getValue());
  }

  @Test
  void solidRegionStartsAtItsConstantTemperature()
  {
    ConditionSettings cs = create(ConditionType.SOLID_REGION, "Mold");

    cs.execute(_mold);

    // The solid region's initial condition becomes a constant temperature of 30 in degrees C,
    // again from the defaults.
    assertEquals(1, _mold.getConditions().get(InitialConditionOption.class).getSelected());
    StaticTemperatureProfile profile =
        _mold.get(RegionInitialConditionManager.class).get(StaticTemperatureProfile.class);
    ConstantScalarProfileMethod method = profile.getMethod(ConstantScalarProfileMethod.class);
    assertSame(method, profile.getObject("Method"));
    assertEquals(30.0, method.getQuantity().getValue());
    assertEquals("C", method.getQuantity().getUnits().getPresentationName());
  }

  /** A CSV file in the simulation's folder holding the text, not read yet. */
  private CsvFile csvFile(String name, String text) throws IOException
  {
    File file = new File(_dir, name);
    Files.writeString(file.toPath(), text);
    return new CsvFile(file.getPath());
  }

  @Test
  void csvFileReadsBackItsColumnsAndTheTemperatureUnitsOfItsHeader()
  {
    String fileName = new File(_dir, "cooling.csv").getPath();
    CsvFile written = new CsvFile(fileName);
    written.setColumnName(new String[] {"Time (s)", "Temperature (K)"});
    // The data is flat and row by row: (0, 900) then (10, 850).
    written.setData(new Vector<Object>(List.of("0", "900", "10", "850")));
    assertTrue(written.write());

    CsvFile read = new CsvFile(fileName);
    assertTrue(read.read());
    assertArrayEquals(new Object[] {"Time (s)", "Temperature (K)"}, read.getColumnName());
    // The temperature units come from the "(K)" in the header; the column is found by its name
    // without units.
    assertEquals("K", read.getTemperatureUnits());
    assertArrayEquals(new Object[] {"900", "850"}, read.getColumnData("Temperature"));
  }

  @Test
  void csvFileReadsAHeaderSeparatedBySpaces() throws IOException
  {
    // A header separated by spaces is split into four names even though the data row uses commas.
    CsvFile read = csvFile("spaced.csv", "X Y Z Temperature\n0,0,0,700\n");
    assertTrue(read.read());
    assertArrayEquals(new Object[] {"X", "Y", "Z", "Temperature"}, read.getColumnName());
  }

  @Test
  void csvFileKeepsAnEmptyCellInItsColumn() throws IOException
  {
    CsvFile read = csvFile("gap.csv", "\"Time (s)\",\"Temperature (C)\",\"Flux\"\n0,,5\n10,700,6\n");
    assertTrue(read.read());
    // The empty cell stays as "" in its column, so later columns keep their rows aligned.
    assertArrayEquals(new Object[] {"", "700"}, read.getColumnData("Temperature"));
    assertArrayEquals(new Object[] {"5", "6"}, read.getColumnData("Flux"));
  }

  @Test
  void csvFileRefusesARowWithAMissingCell() throws IOException
  {
    CsvFile read = csvFile("incomplete.csv", "\"Time (s)\",\"Temperature (C)\"\n0,700\n10\n");
    // The second data row has one cell for two columns, so read fails and leaves no data.
    assertFalse(read.read());
    assertTrue(read.getData().isEmpty());
  }
}
