/*
 * Tests the condition library that several wizard tabs share. Buttons and lists are used on the
 * event thread (onEdt, click, act), and the results are checked in the list model, in the wizard
 * database through stored, and in the Simulation. The Regions tab (index 3) gets the full Create,
 * Copy, Modify, Delete and Reset cycle and the rules for refused names and empty tables. library
 * runs a shorter cycle on the other tab panels, finding their widgets by field name. The CSV test
 * answers file choosers and overwrite prompts from _answers, and messages the wizard shows are
 * compared in _messages.
 */
package star.casting.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.casting.ui.RegionsTabTest.CASTING;
import static star.casting.ui.RegionsTabTest.SOLIDIFICATION;
import static star.casting.ui.RegionsTabTest.createRegionCondition;
import static star.casting.ui.RegionsTabTest.regionCondition;
import static star.casting.ui.RegionsTabTest.rows;
import static star.casting.ui.RegionsTabTest.value;
import static star.casting.ui.WizardFixture.field;
import static star.casting.ui.WizardFixture.item;
import static star.casting.ui.WizardFixture.items;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import star.common.ConstantScalarProfileMethod;
import star.common.RegionInitialConditionManager;
import star.energy.StaticTemperatureProfile;
import star.vis.PointPart;

/**
 * The condition library of the tabs (Create, Copy, Modify, Delete, Reset and what they refuse), tested in full in the
 * Regions tab and for what differs in the others; and the condition table's CSV import and export.
 */
@Tag("wizard")
class ConditionLibraryTest
{
  @TempDir
  Path _dir;
  /**
   * Set by each test through openWithMelt or directly; stays null if a test fails before opening,
   * which the close below allows for.
   */
  WizardFixture _f;
  RegionsTabPanel _regions;

  @AfterEach
  void close()
  {
    if (_f != null)
    {
      _f.close();
    }
  }

  void openWithMelt() throws Exception
  {
    // Sand mould, Gravity process, the solidification simulation type and only the melt material
    // A356.
    _f = WizardFixture.open(_dir, "casting.txt", "Sand", "Gravity", SOLIDIFICATION).materials("A356");
    _regions = _f.tab(3);
  }

  ConditionDbo stored(String name)
  {
    // A condition record carrying only a name serves as the lookup key; findByName returns null
    // when no stored condition has that name.
    ConditionDbo probe = new ConditionDbo(_f._wizard._db);
    probe._name = name;
    return (ConditionDbo) _f._wizard._db.findByName(probe);
  }

  /**
   * Returns the first property with the given name, as stored text such as "700.0", or null if the
   * condition has none.
   */
  static String storedValue(ConditionDbo condition, String property)
  {
    for (Object p : condition._propertyList)
    {
      if (((PropertyDbo) p)._name.equals(property))
      {
        return ((PropertyDbo) p)._value;
      }
    }
    return null;
  }

  double castingTemperature()
  {
    // The constant initial static temperature of the Casting region, where an applied condition's
    // temperature is expected to appear.
    return _f.region("Casting").get(RegionInitialConditionManager.class).get(StaticTemperatureProfile.class)
      .getMethod(ConstantScalarProfileMethod.class).getQuantity().getValue();
  }

  /** Picks the condition in the list; one already picked is picked again after another, as the user's clicks do. */
  void select(int index) throws Exception
  {
    // Setting the index that is already selected fires no selection change, so another index is
    // selected first to make the list load the condition again.
    if (_regions._conditionLst.getSelectedIndex() == index)
    {
      _f.onEdt(() -> _regions._conditionLst.setSelectedIndex(index == 0 ? 1 : 0));
    }
    _f.onEdt(() -> _regions._conditionLst.setSelectedIndex(index));
  }

  // --------------------------------------------------------------------------------------------------- Regions tab

  @Test
  void aConditionIsCreatedCopiedModifiedEverywhereItIsUsedAndDeletedOnlyWhenUnused() throws Exception
  {
    openWithMelt();
    // The new condition is stored with type FLUID_REGION and its first property, Temperature, as
    // "700.0".
    createRegionCondition(_f, "Hot", "Fluid Region", regions -> value(regions._propertyPnl, 0, "700"));
    assertEquals("[Hot]", _regions._conditionMdl.toString());
    assertEquals("FLUID_REGION", stored("Hot")._type);
    assertEquals("700.0", storedValue(stored("Hot"), "Temperature"));
    // Assigning the condition to the Casting row applies its 700 to the region's initial
    // temperature.
    _f.pick(_regions._regionTbl, CASTING, 2, item(_regions._conditionMdl, "Hot"));
    assertEquals(700.0, castingTemperature());

    select(0);
    // The copy takes the next free numbered name, "Hot 2", with the same stored value.
    _f.onEdt(() -> _regions._copyBtn.doClick());
    assertEquals("[Hot, Hot 2]", _regions._conditionMdl.toString());
    assertEquals("700.0", storedValue(stored("Hot 2"), "Temperature"));

    // Modify, with a new name and value: the condition is applied again to the region that uses it
    select(0);
    // Rename, new value and Modify run in one event-thread batch so the button sees both edits.
    _f.onEdt(() -> {
      _regions._condNameTxt.setText("Warm");
      value(_regions._propertyPnl, 0, "650");
      _regions._modifyBtn.doClick();
    });
    // Reapplying to the region happens asynchronously, so the test waits for the region value and
    // then for remaining tasks before checking the database.
    _f.waitFor(() -> castingTemperature() == 650.0, "the modified condition on the region");
    _f.waitForTasks();
    assertEquals("[Warm, Hot 2]", _regions._conditionMdl.toString());
    assertNull(stored("Hot"));
    assertEquals("650.0", storedValue(stored("Warm"), "Temperature"));
    assertEquals("700.0", storedValue(stored("Hot 2"), "Temperature"));
    // The region now refers to the condition by its new name, while the copy still holds 700.0.
    assertEquals("Warm", regionCondition(_f, _f.region("Casting")));

    // Warm is still selected and in use by the Casting region, so Delete is refused with a message
    // and the list is unchanged.
    _f.onEdt(() -> _regions._deleteBtn.doClick());
    assertEquals(List.of("This condition cannot be deleted because it is in use."), _f._messages);
    assertEquals("[Warm, Hot 2]", _regions._conditionMdl.toString());
    select(1);
    // Hot 2 is used by no region, so deleting it removes it from both the list and the database.
    _f.click(_regions._deleteBtn);
    assertEquals("[Warm]", _regions._conditionMdl.toString());
    assertNull(stored("Hot 2"));

    // Reset: the property sheet back to the type's defaults, no condition selected
    select(0);
    _f.onEdt(() -> _regions._resetBtn.doClick());
    assertEquals(-1, _regions._conditionLst.getSelectedIndex());
    // After Reset the first property shows the fluid region default 30.0 and Modify is disabled,
    // since no condition is selected.
    assertEquals("30.0", ((JTextField) _regions._propertyPnl.getFieldComponentAt(0, 2)).getText());
    assertFalse(_regions._modifyBtn.isEnabled());
  }

  @Test
  void emptyAndUsedNamesAndEmptyTablesAreRefused() throws Exception
  {
    openWithMelt();
    createRegionCondition(_f, "Hot", "Fluid Region", regions -> value(regions._propertyPnl, 0, "700"));
    createRegionCondition(_f, "Cold", "Fluid Region", regions -> value(regions._propertyPnl, 0, "100"));

    // A name of a single space counts as empty and is refused.
    createRegionCondition(_f, " ", "Fluid Region", regions -> { });
    // Choosing a time table with no rows entered is refused with a message naming the Temperature
    // table.
    createRegionCondition(_f, "Ramp", "Fluid Region", regions -> _f.option(regions._propertyPnl, 0, "Table (Time)"));
    assertEquals(List.of("The Condition name is empty.  Please enter a name.", "Please enter the data for the following table: Temperature"),
      _f._messages);
    assertEquals("[Hot, Cold]", _regions._conditionMdl.toString());
    // Neither refused Create reached the database, which still holds two conditions.
    assertEquals(2, _f._wizard._db.getConditions().size());

    // after a refused Create the list still loads the condition picked in it
    _f.onEdt(() -> _regions._conditionLst.setSelectedIndex(1));
    assertEquals("Cold", _regions._condNameTxt.getText());
    assertEquals("100.0", ((JTextField) _regions._propertyPnl.getFieldComponentAt(0, 2)).getText());

    _f._messages.clear();
    // Renaming to a name in use and then to an empty name are both refused, and Cold keeps its
    // stored 100.0.
    _f.onEdt(() -> {
      _regions._condNameTxt.setText("Hot");
      _regions._modifyBtn.doClick();
      _regions._condNameTxt.setText("");
      _regions._modifyBtn.doClick();
    });
    assertEquals(List.of("The new condition name is already being used.", "The Condition name is empty.  Please enter a name."),
      _f._messages);
    assertEquals("[Hot, Cold]", _regions._conditionMdl.toString());
    assertEquals("100.0", storedValue(stored("Cold"), "Temperature"));
  }

  // ---------------------------------------------------------------------------------------------- condition table

  @Test
  void aConditionTableIsExportedToAndImportedFromCsv() throws Exception
  {
    openWithMelt();
    ConditionPanel table = _regions._tablePnl;
    _f.option(_regions._propertyPnl, 0, "Table (Time)");
    rows(_f, table, new String[] {"0", "700"}, new String[] {"10", "650"});
    // The file button does nothing useful in Tabulate mode and is disabled.
    assertFalse(table._fileBtn.isEnabled()); // Tabulate

    File csv = _dir.resolve("ramp.csv").toFile();
    _f.onEdt(() -> table._tabTypeCbx.setSelectedItem("Export .csv"));
    _f._answers.add(csv);
    _f.onEdt(() -> table._fileBtn.doClick());
    // The header quotes each column name with its units in parentheses; cell values are written as
    // entered, e.g. "0,700".
    assertEquals(List.of("\"Time(s)\",\"Temperature(C)\"", "0,700", "10,650"), Files.readAllLines(csv.toPath()));

    // an existing file is kept unless the user agrees; a row with a missing cell is not written
    rows(_f, table, new String[] {"0", "710"});
    _f._answers.add(csv);
    // The chosen file already exists and NO is answered at the overwrite prompt, so the file still
    // holds the earlier row 0,700.
    _f._answers.add(JOptionPane.NO_OPTION);
    _f.onEdt(() -> table._fileBtn.doClick());
    assertEquals("0,700", Files.readAllLines(csv.toPath()).get(1));
    // The third row has an empty temperature cell, so no file is created and the missing-cell
    // message is shown last.
    rows(_f, table, new String[] {"0", "710"}, new String[] {"10", "650"}, new String[] {"20", ""});
    File incomplete = _dir.resolve("incomplete.csv").toFile();
    _f._answers.add(incomplete);
    _f.onEdt(() -> table._fileBtn.doClick());
    assertFalse(incomplete.exists());
    assertEquals("The table contains missing cell data.  Please make sure to press Enter after each input.",
      _f._messages.get(_f._messages.size() - 1));

    // import: any of the delimiters, columns found by name, the temperature units from the header
    Path kelvin = Files.writeString(_dir.resolve("kelvin.csv"), "\"Time (s)\";\"Temperature (K)\"\n0;973.15\n5;923.15\n");
    _f.onEdt(() -> table._tabTypeCbx.setSelectedItem("Import .csv"));
    _f._answers.add(kelvin.toFile());
    _f.onEdt(() -> table._fileBtn.doClick());
    ConditionModel model = table.getCurrentModel();
    assertEquals(2, model.getRowCount());
    assertEquals(List.of("0", "973.15", "5", "923.15"),
      List.of(model.getValueAt(0, 0), model.getValueAt(0, 1), model.getValueAt(1, 0), model.getValueAt(1, 1)));
    // The table's temperature unit switches to K from the header, and the values are kept as the
    // text in the file.
    assertEquals("K", table._unitCbx.getSelectedItem());
    assertEquals("K", model.getColumnUnits(1));

    _f.onEdt(() -> table._tabTypeCbx.setSelectedItem("Tabulate"));
    assertFalse(table._fileBtn.isEnabled());
  }

  // --------------------------------------------------------------------------------------------------- other tabs

  /**
   * Creates, copies, renames and deletes a condition with the library buttons of a tab, checking what they store (each
   * tab has its own library widgets of the same names).
   */
  void library(Object panel, String name, String copy) throws Exception
  {
    JTextField nameField = (JTextField) field(panel, "_condNameTxt");
    JList<?> list = (JList<?>) field(panel, "_conditionLst");
    DefaultListModel<?> conditions = (DefaultListModel<?>) field(panel, "_conditionMdl");
    JButton create = (JButton) field(panel, "_createBtn");
    // Creates a condition with the given name, then tries an empty name; that refusal is the one
    // message expected at the end.
    _f.onEdt(() -> {
      nameField.setText(name);
      create.doClick();
    });
    _f.onEdt(() -> {
      nameField.setText("");
      create.doClick();
    });
    // A new condition is appended at the end of the list.
    assertEquals(name, conditions.get(conditions.size() - 1).toString());
    assertTrue(stored(name) != null, name);

    _f.onEdt(() -> list.setSelectedIndex(conditions.size() - 1));
    // The copy is named after the original with " 2" and has the same condition type.
    _f.onEdt(() -> ((JButton) field(panel, "_copyBtn")).doClick());
    assertEquals(copy, conditions.get(conditions.size() - 1).toString());
    assertEquals(stored(name)._type, stored(copy)._type);

    // the copy, picked in the list, is loaded and renamed
    _f.onEdt(() -> list.setSelectedIndex(conditions.size() - 1));
    assertEquals(copy, nameField.getText());
    // act is used here because the rename is checked in the database right after the click.
    _f.act(() -> {
      nameField.setText(copy + "b");
      ((JButton) field(panel, "_modifyBtn")).doClick();
    });
    assertNull(stored(copy));
    assertTrue(stored(copy + "b") != null, copy + "b");

    _f.onEdt(() -> list.setSelectedIndex(conditions.size() - 1));
    // Deleting the renamed copy leaves the original as the last entry in the list.
    _f.click((JButton) field(panel, "_deleteBtn"));
    assertEquals(name, conditions.get(conditions.size() - 1).toString());
    assertNull(stored(copy + "b"));
    assertEquals(List.of("The Condition name is empty.  Please enter a name."), _f._messages);
    _f._messages.clear();
  }

  @Test
  void theOtherTabsLibrariesStoreTheirConditions() throws Exception
  {
    // Investment mould with Centrifugal process and both materials, so every tab below has content
    // for its library.
    _f = WizardFixture.open(_dir, "casting.txt", "Investment", "Centrifugal", SOLIDIFICATION).materials("A356", "Silica Sand");
    _regions = _f.tab(3);

    // Each tab is shown before its library widgets are used.
    _f.show(4);
    library(_f.tab(4), "Wall", "Wall 2");
    _f.show(5);
    library(_f.tab(5), "Gap", "Gap 2");

    _f.show(6);
    ProcessesTabPanel processes = _f.tab(6);
    library(processes, "Spin", "Spin 2");
    assertEquals("CAST_CENTRIFUGAL_PROCESS", stored("Spin")._type);
    // A condition created in the Processes library is offered in that tab's condition combo box.
    List<String> offered = items(processes._conditionCbx.getModel());
    assertTrue(offered.contains("Spin"), offered.toString());

    _f.show(7);
    library(_f.tab(7), "Model", "Model 2");

    _f.show(8);
    SolversTabPanel solvers = _f.tab(8);
    // The Solvers tab has two libraries, settings and stopping criteria, each storing its own
    // condition type.
    library(solvers._settingPnl, "Steps", "Steps 2");
    assertEquals("SOLVER_CONDITION", stored("Steps")._type);
    // The first property of the solver condition has parameter type CAST_GRAVITY.
    assertEquals("CAST_GRAVITY", ((PropertyDbo) stored("Steps")._propertyList.get(0))._parameterType);
    library(solvers._criteriaPnl, "Stop", "Stop 2");
    assertEquals("STOP_CONDITION", stored("Stop")._type);

    _f.show(10);
    PostTabPanel post = _f.tab(10);
    library(post, "Probe", "Probe 2");
    // A condition in the Post tab creates a point part of the same name, and the deleted renamed
    // copy leaves no part behind.
    assertTrue(_f._spo.getSimulation().getPartManager().getObject("Probe") instanceof PointPart);
    assertNull(_f._spo.getSimulation().getPartManager().hasObject("Probe 2b"));
  }
}
