/*
 * Tests that the material-database action runs the external program named in a system property and
 * imports the materials it exports into the simulation. Each test sets
 * CastingMaterialDatabaseEditor.PROGRAM_PROPERTY, opens a copy of the sample simulation in a
 * per-test directory and runs the action on it. The property is cleared after every test. The
 * successful case runs a Java program on the test's own classpath over a sample XML, then checks
 * the database, its materials and an exported density table. The failing case points the property
 * at a missing file and expects nothing imported.
 */
package star.casting.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.actions.SystemAction;

import star.casting.CastingMaterialDatabaseEditor;
import star.coremodule.SimulationProcessObject;
import star.coremodule.StarCcmHost;
import star.material.DataBaseMaterial;
import star.material.DataBaseMaterialManager;
import star.material.DataBaseMaterialPhase;
import star.material.DataBaseMaterialPropertyDensity;
import star.material.DataBaseMaterialTemperatureTablePropertyMethod;
import star.material.MaterialDataBase;
import star.material.MaterialDataBaseManager;

/** The casting material database editor: launched through the system property, as the README's command does. */
class AccessMaterialDataBaseActionTest
{
  /**
   * A fresh directory for each test: the action works on a copy of the sample, and the density CSV
   * is written here rather than next to stubs/samples.
   */
  @TempDir
  Path _dir;

  @AfterEach
  void unsetProgram()
  {
    // System properties are shared by the whole JVM, so without this the launch command of one
    // test would still be set for the next.
    System.clearProperty(CastingMaterialDatabaseEditor.PROGRAM_PROPERTY);
  }

  private SimulationProcessObject openSample() throws Exception
  {
    // Files.copy refuses an existing target, which is fine because the directory is new for each
    // test and this is called once per test.
    return StarCcmHost.open(Files.copy(Path.of("stubs/samples/casting.txt"), _dir.resolve("casting.txt")).toFile());
  }

  /** The materials three manager levels below each database, as the wizard walks them. */
  private static List<DataBaseMaterial> castingMaterials(MaterialDataBase mdb)
  {
    // Only materials held by managers exactly three levels deep are collected; materials on
    // shallower managers are skipped. The order follows getObjectsOf at each level.
    List<DataBaseMaterial> found = new ArrayList<>();
    for (DataBaseMaterialManager m1 : mdb.getObjectsOf(DataBaseMaterialManager.class))
    {
      for (DataBaseMaterialManager m2 : m1.getObjectsOf(DataBaseMaterialManager.class))
      {
        for (DataBaseMaterialManager m3 : m2.getObjectsOf(DataBaseMaterialManager.class))
        {
          found.addAll(m3.getMaterials());
        }
      }
    }
    return found;
  }

  @Test
  void importsTheMaterialsThatTheDatabaseProgramExports() throws Exception
  {
    // The path of the running java executable; get() throws if the platform does not report it.
    String java = ProcessHandle.current().info().command().get();
    // One command line that reruns the same JVM and classpath on access.MaterialDatabaseProgram.
    // The XML path is made absolute so it does not depend on the launched program's working
    // directory.
    System.setProperty(CastingMaterialDatabaseEditor.PROGRAM_PROPERTY, java + " -cp " + System.getProperty("java.class.path")
      + " access.MaterialDatabaseProgram " + new File("stubs/samples/materials.xml").getAbsolutePath());
    SimulationProcessObject spo = openSample();
    AccessMaterialDataBaseAction action = SystemAction.get(AccessMaterialDataBaseAction.class);
    // Running the action twice, followed by the check that the manager holds exactly one database,
    // shows that a second import does not add a second database.
    action.doAction(spo);
    action.doAction(spo);

    MaterialDataBaseManager mgr = spo.getSimulation().get(MaterialDataBaseManager.class);
    assertEquals(1, mgr.getObjects().size());
    MaterialDataBase mdb = (MaterialDataBase) mgr.getObject(AccessMaterialDataBaseAction.SELECTED_CASTING_MATERIALS);
    assertEquals(AccessMaterialDataBaseAction.SELECTED_CASTING_MATERIALS, mdb.getMdbName());
    List<DataBaseMaterial> materials = castingMaterials(mdb);
    // The list's toString gives the materials in walk order. The first is the melt and the fourth
    // is the sand, as the two phase checks below expect.
    assertEquals("[A356, AlSi9Cu3, GJS-400, Silica Sand]", materials.toString());
    assertEquals(DataBaseMaterialPhase.Type.LIQUID, materials.get(0).getDataBaseMaterialPhase());
    assertEquals(DataBaseMaterialPhase.Type.SOLID, materials.get(3).getDataBaseMaterialPhase());

    // the density table, exported as the Regions tab does
    DataBaseMaterialPropertyDensity density = (DataBaseMaterialPropertyDensity) materials.get(0).hasObject("DataBaseMaterialPropertyDensity");
    // The file is named DensityTable_<symbol>.csv, with the symbol of the first material.
    Path csv = _dir.resolve("DensityTable_" + materials.get(0).getSymbol() + ".csv");
    ((DataBaseMaterialTemperatureTablePropertyMethod) density.getMethod("DataBaseMaterialTemperatureTablePropertyMethod"))
      .getTable().export(csv.toString());
    // A quoted header naming each column with its units, then one density,temperature row per
    // table point: four points in all.
    assertEquals(List.of("\"Density (kg/m^3)\",\"Temperature (K)\"", "2670.0,298.0", "2510.0,828.0", "2390.0,888.0", "2370.0,1000.0"),
      Files.readAllLines(csv));
  }

  @Test
  void aFailedLaunchImportsNothing() throws Exception
  {
    // A name inside the new, empty temp directory, so the launch cannot find a program.
    System.setProperty(CastingMaterialDatabaseEditor.PROGRAM_PROPERTY, _dir.resolve("no-such-program").toString());
    SimulationProcessObject spo = openSample();
    SystemAction.get(AccessMaterialDataBaseAction.class).doAction(spo);
    // An empty manager shows that a failed launch creates no database at all.
    assertTrue(spo.getSimulation().get(MaterialDataBaseManager.class).isEmpty());
  }
}
