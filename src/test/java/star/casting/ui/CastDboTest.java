/*
 * Tests CastDbo, the condition database behind the wizard. It builds a database holding each
 * record kind, commits it to a file and reloads it, imports and exports through a CastingFilter,
 * finds which selection uses a condition, and adds and deletes by key. Records are plain objects
 * whose public fields are set directly, with helpers for a condition with a constant temperature,
 * a time table, a parameter set and a phase selection. Round trips compare the toXml text of the
 * original and the reloaded database, so a field lost in writing or reading shows up as a string
 * difference.
 */
package star.casting.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The casting condition database: its file, import and export, and its keyed store. */
class CastDboTest
{
  @TempDir
  File _dir;

  private static ConditionDbo condition(int oid, String name, String type)
  {
    // Every condition built here starts with one constant Temperature of 700.0 C. That is why
    // later checks read an added property at index 1 and the import check finds 700.0.
    ConditionDbo c = new ConditionDbo();
    c._oid = oid;
    c._name = name;
    c._type = type;
    c._propertyList.add(constant("Temperature", "700.0", "C"));
    return c;
  }

  private static PropertyDbo constant(String name, String value, String units)
  {
    PropertyDbo p = new PropertyDbo();
    p._name = name;
    p._option = "Constant";
    p._value = value;
    p._units = units;
    return p;
  }

  private static PropertyDbo table()
  {
    PropertyDbo p = new PropertyDbo();
    p._name = "Velocity";
    p._option = "Table (Time)";
    // A 2 x 2 table of strings: times 0.0 and 2.0 in column 0, speeds in column 1, with one unit
    // per column in _unitsList.
    p._table = new ConditionModel(2, 2);
    String[][] cells = {{"0.0", "1.0"}, {"2.0", "0.5"}};
    for (int i = 0; i < 2; i++)
    {
      for (int j = 0; j < 2; j++)
      {
        p._table.setValueAt(cells[i][j], i, j);
      }
    }
    p._colCnt = 2;
    p._unitsList.add("s");
    p._unitsList.add("m/s");
    return p;
  }

  private static PropertyDbo parameterSet()
  {
    PropertyDbo p = new PropertyDbo();
    p._name = "Time Steps";
    p._option = "Automatic";
    p._parameterType = "CFL_FLOW";
    // Each row is name, option, units and value. The value stays text, such as the "[1.3, 2.0]"
    // range checked after reload.
    String[][] params = {{"Min-Max Limit", "N/A", "s", "[1.3, 2.0]"}, {"Smoothing Steps", "N/A", "No", "4"}};
    for (String[] v : params)
    {
      ParameterDbo q = new ParameterDbo();
      q._name = v[0];
      q._option = v[1];
      q._units = v[2];
      q._value = v[3];
      p._paramList.add(q);
    }
    return p;
  }

  private static PhaseSelectionDbo phaseSelection(CastDbo db, int phase, int setting, int criteria)
  {
    PhaseSelectionDbo s = new PhaseSelectionDbo(db);
    s._phaseOid = phase;
    s._settingOid = setting;
    s._criteriaOid = criteria;
    return s;
  }

  private static List<String> names(CastDbo db)
  {
    List<String> names = new ArrayList<>();
    for (ConditionDbo c : db.getConditions())
    {
      // Each condition as "oid name", in the order getConditions returns them.
      names.add(c._oid + " " + c._name);
    }
    return names;
  }

  private String save(CastDbo db, String simName)
  {
    // The name comes from the simulation path: casting.sim in the temp directory gives
    // casting.cast.xml beside it. It is set before commit writes the file.
    String file = db.getDatabaseName(new File(_dir, simName + ".sim").getPath(), simName);
    db.setFileName(simName, file);
    db.commit();
    return file;
  }

  @Test
  void aFullDatabaseSurvivesCommitAndReload()
  {
    CastDbo db = new CastDbo();
    CastingProcessDbo process = new CastingProcessDbo(db);
    process._name = "Sand";
    process._propertyList.add(constant("Casting Temperature", "720.0", "C"));
    db.addProcess(process);
    ConditionDbo melt = condition(1, "Melt", "FLUID_REGION");
    melt._propertyList.add(table());
    db.add(melt);
    ConditionDbo solver = condition(2, "Solver", "SOLVER_CONDITION");
    solver._propertyList.add(parameterSet());
    db.add(solver);
    PhaseDbo phase = new PhaseDbo(db);
    phase._oid = 1;
    phase._name = "Filling";
    db.add(phase);
    InterfaceDbo contact = new InterfaceDbo(db);
    contact._oid = 4;
    contact._name = "Melt/Mold";
    db.add(contact);
    RegionSelectionDbo region = new RegionSelectionDbo(db);
    region._regionOid = 3;
    // -1 leaves the region without a material.
    region._materialOid = -1;
    region._conditionOid = 1;
    db.add(region);
    db.add(phaseSelection(db, 1, 2, -1));
    BoundarySelectionDbo wall = new BoundarySelectionDbo(db);
    wall._boundaryOid = 5;
    wall._conditionOid = 1;
    db.add(wall);
    InterfaceSelectionDbo gap = new InterfaceSelectionDbo(db);
    gap._interfaceOid = 4;
    gap._conditionOid = 1;
    db.add(gap);
    ModelSelectionDbo model = new ModelSelectionDbo(db);
    model._modelOid = 6;
    model._conditionOid = 1;
    db.add(model);
    ProcessSelectionDbo tilt = new ProcessSelectionDbo(db);
    tilt._regionOid = 3;
    tilt._conditionOid = 1;
    db.add(tilt);

    String file = save(db, "casting");
    assertEquals(new File(_dir, "casting.cast.xml").getPath(), file);

    CastDbo loaded = new CastDbo();
    loaded.loadFile(file);
    // Equal XML text shows every record kind survived the round trip, beyond the spot checks that
    // follow.
    assertEquals(db.toXml().toString(), loaded.toXml().toString());
    // Index 1 is the time table, since index 0 is the helper's Temperature. Cell (1, 1) is the
    // second row's speed, "0.5".
    PropertyDbo velocity = (PropertyDbo) ((ConditionDbo) loaded.find(new ConditionDbo(1)))._propertyList.get(1);
    assertEquals("0.5", velocity._table.getValueAt(1, 1));
    PropertyDbo steps = (PropertyDbo) ((ConditionDbo) loaded.findByName(solver))._propertyList.get(1);
    assertEquals("[1.3, 2.0]", ((ParameterDbo) steps._paramList.get(0))._value);
    assertEquals("720.0", ((PropertyDbo) loaded.getProcess()._propertyList.get(0))._value);
  }

  @Test
  void namesWithMarkupCharactersSurviveCommitAndReload()
  {
    CastDbo db = new CastDbo();
    db.add(condition(1, "Melt & Pour", "FLUID_REGION"));
    PhaseDbo phase = new PhaseDbo(db);
    phase._oid = 1;
    // The & and < characters must be escaped when written and restored when read. Equal XML and
    // the name list below show they come back unchanged.
    phase._name = "Fill <1>";
    db.add(phase);
    InterfaceDbo contact = new InterfaceDbo(db);
    contact._oid = 4;
    contact._name = "Casting&Mould";
    db.add(contact);
    RegionDbo region = new RegionDbo(db);
    region._oid = 3;
    region._name = "Mould & Core";
    db.add(region);

    CastDbo loaded = new CastDbo();
    loaded.loadFile(save(db, "casting"));
    assertEquals(db.toXml().toString(), loaded.toXml().toString());
    assertEquals(List.of("1 Melt & Pour"), names(loaded));
  }

  @Test
  void importTakesTheFilteredKindsAndRenumbersAndRenamesClashes()
  {
    CastDbo source = new CastDbo();
    source.add(condition(1, "Melt", "FLUID_REGION"));
    source.add(condition(7, "Mold", "SOLID_REGION"));
    source.add(condition(8, "Solver", "SOLVER_CONDITION"));
    String file = save(source, "source");

    CastDbo db = new CastDbo();
    db.add(condition(1, "Melt", "FLUID_REGION"));
    CastingFilter regions = new CastingFilter();
    // Only region conditions pass the filter, so Solver, a solver condition, is not imported.
    regions.setConditionType(CastingFilter.ConditionType.REGION, true);
    db.setFilter(regions);
    assertTrue(db.importFile(file));

    // The imported Melt clashes in oid and name with the existing one, so it gets oid 2 and the
    // name "Melt 2". Mold keeps oid 7 because nothing clashes.
    assertEquals(List.of("1 Melt", "2 Melt 2", "7 Mold"), names(db));
    assertEquals("700.0", ((PropertyDbo) ((ConditionDbo) db.find(new ConditionDbo(2)))._propertyList.get(0))._value);
    // Here 8, one above the highest oid now held, 7.
    assertEquals(8, db.getNextConditionOid());
  }

  @Test
  void exportWritesOnlyTheFilteredConditions()
  {
    CastDbo db = new CastDbo();
    db.addProcess(new CastingProcessDbo(db));
    db.add(condition(1, "Melt", "FLUID_REGION"));
    db.add(condition(2, "Solver", "SOLVER_CONDITION"));
    db.add(phaseSelection(db, 1, 2, -1));
    CastingFilter solvers = new CastingFilter();
    solvers.setConditionType(CastingFilter.ConditionType.SOLVER, true);
    db.setFilter(solvers);
    String file = new File(_dir, "export.cast.xml").getPath();
    assertTrue(db.exportFile(file));

    CastDbo exported = new CastDbo();
    exported.loadFile(file);
    // Only the solver condition is written: neither the process nor the phase selection reaches
    // the exported file.
    assertEquals(List.of("2 Solver"), names(exported));
    assertNull(exported.getProcess());
    assertTrue(exported.getAll(new PhaseSelectionDbo(exported)).isEmpty());
    // A directory is not a writable file, so export reports failure with false.
    assertFalse(db.exportFile(_dir.getPath()));
  }

  @Test
  void aConditionInUseIsFoundAndUnsetPhaseOidsNeverMatch()
  {
    CastDbo db = new CastDbo();
    BoundarySelectionDbo wall = new BoundarySelectionDbo(db);
    wall._boundaryOid = 5;
    wall._conditionOid = 1;
    db.add(wall);
    PhaseSelectionDbo filling = phaseSelection(db, 1, 2, -1);
    db.add(filling);
    PhaseSelectionDbo cooling = phaseSelection(db, 2, -1, 3);
    db.add(cooling);

    BoundarySelectionDbo probe = new BoundarySelectionDbo(db);
    probe._conditionOid = 1;
    // The result is the selection using the condition, or null when none does.
    assertSame(wall, db.isConditionInUsed(probe));
    probe._conditionOid = 2;
    assertNull(db.isConditionInUsed(probe));

    PhaseSelectionDbo setting = new PhaseSelectionDbo(db);
    setting._settingOid = 2;
    assertSame(filling, db.isConditionInUsed(setting));
    // A phase selection matches on its setting or its criteria oid. The probe with -1 and 4
    // returns null even though cooling also has setting -1, so an unset -1 is never a match.
    assertSame(cooling, db.isConditionInUsed(phaseSelection(db, 0, -1, 3)));
    assertNull(db.isConditionInUsed(phaseSelection(db, 0, -1, 4)));
  }

  @Test
  void addReplacesAndDeleteRemovesByKey()
  {
    CastDbo db = new CastDbo();
    db.add(condition(1, "A", "FLUID_REGION"));
    db.add(condition(2, "B", "FLUID_REGION"));
    db.add(condition(1, "C", "SOLID_REGION"));
    // Adding with an existing oid replaces that condition, so "1 A" is gone and only its key
    // decides.
    assertEquals(List.of("1 C", "2 B"), names(db));
    db.delete(new ConditionDbo(1));
    assertEquals(List.of("2 B"), names(db));

    for (int[] v : new int[][] {{3, 1}, {4, 1}, {3, 2}})
    {
      RegionSelectionDbo selection = new RegionSelectionDbo(db);
      selection._regionOid = v[0];
      selection._conditionOid = v[1];
      db.add(selection);
    }
    // Region selections are keyed by region oid, so the later (3, 2) replaced (3, 1) while region
    // 4 kept its own entry.
    assertEquals(2, ((RegionSelectionDbo) db.find(new RegionSelectionDbo(3)))._conditionOid);
    db.delete(new RegionSelectionDbo(3));
    assertNull(db.find(new RegionSelectionDbo(3)));
    // as the Processes tab clears its selections: deleting while going through getAll
    for (RegionSelectionDbo s : db.getAll(new RegionSelectionDbo(db)))
    {
      db.delete(s);
    }
    // The test passes only if deleting inside this loop throws nothing and the loop leaves no
    // selection behind.
    assertTrue(db.getAll(new RegionSelectionDbo(db)).isEmpty());
  }
}
