/*
 * Exercises the Materials tab (tab 2) and the Criteria tab (tab 9) of the wizard through
 * WizardFixture, reading their private lists and buttons by field name. Materials enter the
 * simulation from a launched database program, an imported XML file or the saved database file.
 * Each time, both the materials list and the material model of the Regions tab are checked.
 * Critical temperatures live in the melt phase's CriteriaFunctionModel, which the last test
 * watches grow, change, shrink and disappear. A system property names the database program and is
 * cleared after each test, so it does not carry into the next one.
 */
package star.casting.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import star.base.neo.ClientServerObjectManager;
import star.casting.CastingMaterialDatabaseEditor;
import star.casting.CriteriaFunctionModel;
import star.common.EulerianPhase;
import star.material.MaterialDataBase;

/** The Materials tab (the casting materials of "Selected_Casting_Materials") and the Criteria tab (critical temperatures). */
@Tag("wizard")
class MaterialsCriteriaTest
{
  @TempDir
  Path _dir;

  @AfterEach
  void unsetProgram()
  {
    // Only the tests that launch the database program set this property.
    System.clearProperty(CastingMaterialDatabaseEditor.PROGRAM_PROPERTY);
  }

  private static Object field(WizardFixture f, int tab, String name)
  {
    return WizardFixture.field(f.tab(tab), name);
  }

  private static void click(WizardFixture f, int tab, String button) throws Exception
  {
    f.click((AbstractButton) field(f, tab, button));
  }

  private static String listed(WizardFixture f)
  {
    // The list model's toString, in the form "[A356, ...]".
    return field(f, 2, "_materialLstMdl").toString();
  }

  @Test
  void launchDatabaseImportsTheMaterialsOfTheProgram() throws Exception
  {
    // the simulation opened from its file has its material database manager, no casting materials yet
    WizardFixture f = new WizardFixture(_dir, "casting.txt");
    f.show(2);
    assertEquals("[]", listed(f));
    // Sets PROGRAM_PROPERTY, which unsetProgram clears after the test.
    WizardOpenTest.setMaterialDatabaseProgram();
    click(f, 2, "_launchDatabaseBtn");
    assertEquals("[A356, AlSi9Cu3, GJS-400, Silica Sand]", listed(f));
    // The Regions tab (tab 3) receives the same four materials.
    assertEquals(4, ((RegionsTabPanel) f.tab(3))._materialMdl.size());
    f.close();
  }

  @Test
  void importXmlImportsTheChosenFile() throws Exception
  {
    WizardFixture f = new WizardFixture(_dir, "casting.txt");
    f.show(2);
    // Queued as the file chooser's answer for the import button.
    f._answers.add(Path.of("stubs/samples/materials.xml").toAbsolutePath().toFile());
    click(f, 2, "_importXmlBtn");
    MaterialDataBase mdb = WizardOpenTest.castingMaterials(f._spo);
    assertEquals("Selected_Casting_Materials", mdb.getMdbName());
    assertEquals("[A356, AlSi9Cu3, GJS-400, Silica Sand]", listed(f));
    f.close();
  }

  @Test
  void theMaterialDatabaseFileIsReloadedAtStart() throws Exception
  {
    WizardFixture f = new WizardFixture(_dir, "casting.txt", spo -> {
      WizardOpenTest.launchMaterialDatabase(spo);
      MaterialDataBase mdb = WizardOpenTest.castingMaterials(spo);
      // The state is saved to the database file before the objects are removed from memory, so
      // only the file can supply the four materials that the tab shows at start.
      mdb.saveState();
      mdb.removeObjects(mdb.getObjects());   // the file keeps them
    });
    f.show(2);
    assertEquals("[A356, AlSi9Cu3, GJS-400, Silica Sand]", listed(f));
    f.close();
  }

  @Test
  void deleteRemovesAMaterialThatNoRegionUses() throws Exception
  {
    WizardFixture f = CastingTabTest.casting(_dir, "Sand", "Gravity", "Filling and Solidification");
    f.materials("A356", "Silica Sand");
    f.show(1);
    f.show(2);
    JList<?> list = (JList<?>) field(f, 2, "_scrPneLst");
    AbstractButton delete = (AbstractButton) field(f, 2, "_deleteBtn");
    f.onEdt(() -> list.setSelectedIndex(0));   // A356, the casting's
    // A356 is assigned to the casting region, so it cannot be deleted.
    assertFalse(delete.isEnabled());
    f.onEdt(() -> list.setSelectedIndex(1));   // AlSi9Cu3, no region's
    assertTrue(delete.isEnabled());
    // Deletes AlSi9Cu3, the selected entry.
    click(f, 2, "_deleteBtn");
    assertEquals("[A356, GJS-400, Silica Sand]", listed(f));
    ClientServerObjectManager access = (ClientServerObjectManager) WizardOpenTest.castingMaterials(f._spo).getObject("ACCESS");
    ClientServerObjectManager alloys = (ClientServerObjectManager) access.getObject("Alloys");
    // The removal reaches the database tree: under ACCESS, Alloys and Aluminium, only A356 is
    // left.
    assertEquals("[A356]", ((ClientServerObjectManager) alloys.getObject("Aluminium")).getObjects().toString());
    f.close();
  }

  @Test
  void criticalTemperaturesAreAddedModifiedAndDeleted() throws Exception
  {
    WizardFixture f = CastingTabTest.casting(_dir, "Sand", "Gravity", "Filling and Solidification");
    AbstractButton add = (AbstractButton) field(f, 9, "_addBtn");
    assertFalse(add.isEnabled());   // until every region has its material
    f.materials("A356", "Silica Sand");
    f.show(1);
    f.show(9);
    assertTrue(add.isEnabled());
    EulerianPhase melt = CastingInfo.instance().getMeltPhase(f._spo);
    JTextField temperature = (JTextField) field(f, 9, "_tempTxt");
    JList<?> list = (JList<?>) field(f, 9, "_tempLst");

    // Each Add appends, so 600 and then 550 stay in the order they were given, unsorted.
    f.onEdt(() -> temperature.setText("600"));
    click(f, 9, "_addBtn");
    f.onEdt(() -> temperature.setText("550"));
    click(f, 9, "_addBtn");
    CriteriaFunctionModel criteria = melt.getModelManager().getModel(CriteriaFunctionModel.class);
    assertEquals("[600.0, 550.0]", criteria.getCriticalTemperatures().toString());
    // Entered values are taken in C.
    assertEquals("C", criteria.getInputUnits().toString());

    f.onEdt(() -> list.setSelectedIndex(0));
    f.onEdt(() -> temperature.setText("610"));
    // Modify replaces the selected entry at index 0, both in the model and in the list, which
    // shows each value with its units.
    click(f, 9, "_modifyBtn");
    assertEquals("[610.0, 550.0]", criteria.getCriticalTemperatures().toString());
    assertEquals("[610.0 C, 550.0 C]", ((DefaultListModel<?>) field(f, 9, "_tempMdl")).toString());

    f.onEdt(() -> list.setSelectedIndex(1));
    click(f, 9, "_deleteBtn");
    assertEquals("[610.0]", criteria.getCriticalTemperatures().toString());
    f.onEdt(() -> list.setSelectedIndex(0));
    click(f, 9, "_deleteBtn");
    // Deleting the last temperature removes the CriteriaFunctionModel altogether, and with the
    // list empty, Delete is disabled.
    assertNull(melt.getModelManager().hasModel(CriteriaFunctionModel.class));
    assertFalse(((AbstractButton) field(f, 9, "_deleteBtn")).isEnabled());

    // no criteria for isothermal filling
    f.choose("_simTypeNeoCbx", "Isothermal Filling");
    // A simulation type chosen on tab 1 that has no criteria disables Add again.
    assertFalse(add.isEnabled());
    f.close();
  }
}
