/*
 * Drives the Import/Export tab (tab 0) of the wizard through WizardFixture and reaches its private
 * widgets by field name. The import table lists each condition as "name / type", and the kind
 * check boxes in _compArray filter which conditions export and import take. File choices and
 * dialog answers are queued in the fixture's _answers before each click, in the order the dialogs
 * ask for them.
 */
package star.casting.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.casting.ui.WizardFixture.field;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Import/Export tab: condition settings moved to and from *.cast.xml files, by kind. */
@Tag("wizard")
class ImportExportTest
{
  @TempDir
  Path _dir;

  /**
   * Resolved against the working directory of the test run.
   */
  private static final Path SAMPLE = Path.of("stubs/samples/conditions.cast.xml").toAbsolutePath();

  /** Unticks the condition filter's check box of that kind. */
  private static void untick(WizardFixture f, String kind) throws Exception
  {
    // Boxes are matched by their label, such as "Boundaries" or "Regions"; the change is made on
    // the event dispatch thread.
    for (Object box : (List<?>) field(f.tab(0), "_compArray"))
    {
      if (((JCheckBox) box).getText().equals(kind))
      {
        f.onEdt(() -> ((JCheckBox) box).setSelected(false));
      }
    }
  }

  private static void click(WizardFixture f, String button) throws Exception
  {
    f.click((AbstractButton) field(f.tab(0), button));
  }

  private static List<String> names(CastDbo db)
  {
    List<String> names = new ArrayList<>();
    for (ConditionDbo c : db.getConditions())
    {
      names.add(c._name);
    }
    return names;
  }

  private static List<String> rows(WizardFixture f)
  {
    TableModel table = (TableModel) field(f.tab(0), "_importMdl");
    List<String> rows = new ArrayList<>();
    for (int r = 0; r < table.getRowCount(); r++)
    {
      // Column 0 is the condition name and column 1 its type.
      rows.add(table.getValueAt(r, 0) + " / " + table.getValueAt(r, 1));
    }
    return rows;
  }

  @Test
  void exportWritesTheConditionsOfTheTickedKinds() throws Exception
  {
    WizardFixture f = new WizardFixture(_dir, "casting.txt", spo -> {
      try
      {
        // Copied next to the casting before the wizard opens, so tab 0 starts with the sample's
        // four conditions.
        Files.copy(SAMPLE, _dir.resolve("casting.cast.xml"));
      }
      catch (IOException e)
      {
        // The setup lambda cannot throw a checked exception, so it is wrapped.
        throw new UncheckedIOException(e);
      }
    });
    assertEquals(List.of("Mould_Start / Solid Region", "Mid_Plane / Symmetry Plane Boundary", "Casting_Mould / Flow Through",
        "Die_Shot / High Pressure Die Casting"), rows(f));
    // Drops Mid_Plane, the only Symmetry Plane Boundary; the other three conditions remain.
    untick(f, "Boundaries");
    // The file is chosen as out.xml, but the export is read back from out.cast.xml.
    f._answers.add(_dir.resolve("out.xml").toFile());
    click(f, "_exportBtn");
    CastDbo exported = new CastDbo();
    exported.loadFile(_dir.resolve("out.cast.xml").toString());
    assertEquals(List.of("Mould_Start", "Casting_Mould", "Die_Shot"), names(exported));
    assertEquals(null, exported.getProcess());

    // an existing file is overwritten only when the user agrees
    untick(f, "Regions");
    f._answers.add(_dir.resolve("out.cast.xml").toFile());
    f._answers.add(JOptionPane.NO_OPTION);
    click(f, "_exportBtn");
    assertTrue(f._messages.contains("Do you want to overwrite the existing file ?"));
    exported.loadFile(_dir.resolve("out.cast.xml").toString());
    assertEquals(List.of("Mould_Start", "Casting_Mould", "Die_Shot"), names(exported));
    // nor when the question is closed
    f._answers.add(_dir.resolve("out.cast.xml").toFile());
    // A closed dialog is expected to act like NO_OPTION.
    f._answers.add(JOptionPane.CLOSED_OPTION);
    click(f, "_exportBtn");
    exported.loadFile(_dir.resolve("out.cast.xml").toString());
    assertEquals(List.of("Mould_Start", "Casting_Mould", "Die_Shot"), names(exported));
    f.close();
  }

  @Test
  void importAddsTheConditionsOfTheTickedKindsAndTheTabsReload() throws Exception
  {
    WizardFixture f = new WizardFixture(_dir, "casting.txt");
    // Export stays disabled while the casting has no conditions.
    assertFalse(((AbstractButton) field(f.tab(0), "_exportBtn")).isEnabled());
    f.casting("Sand", "Gravity", "Filling and Solidification");
    BoundariesTabPanel boundaries = f.tab(4);
    f.show(4);
    assertEquals(0, boundaries._conditionMdl.size());

    f.show(0);
    // Mould_Start, a Solid Region, is left out of the import.
    untick(f, "Regions");
    f._answers.add(SAMPLE.toFile());
    click(f, "_importBtn");
    assertEquals(List.of("Mid_Plane", "Casting_Mould", "Die_Shot"), names(f._wizard._db));
    assertEquals(List.of("Mid_Plane / Symmetry Plane Boundary", "Casting_Mould / Flow Through", "Die_Shot / High Pressure Die Casting"),
        rows(f));
    assertTrue(((AbstractButton) field(f.tab(0), "_exportBtn")).isEnabled());
    f.show(4);
    // Once shown again, the Boundaries tab lists only Mid_Plane, the one boundary among the
    // imported conditions.
    assertEquals("[Mid_Plane]", boundaries._conditionMdl.toString());
    f.close();
  }
}
