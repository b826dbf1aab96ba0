package star.casting;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

/**
 * Cast element that launches the 3rd party casting material database program.
 */
@StarBean(display = "Casting Material Database Editor", hint = "Launches the casting material database program.")
public class CastingMaterialDatabaseEditor extends ClientServerObject
{
  /**
   * The setting that holds the command line of the material database program
   */
  public static final String PROGRAM_PROPERTY = "star.casting.materialDatabaseProgram";
  private static final String EXPORT_STAR_EQUAL = "--export-star=";

  public CastingMaterialDatabaseEditor(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * Runs the material database program, which exports the casting materials to the given file, and waits for it.
   *
   * @param exportFilePath the file that the program writes
   * @return the exit value of the program; non-zero where it is not set up or cannot be started
   */
  public int launchCastingMaterialDatabaseEditor(String exportFilePath)
  {
    String program = System.getProperty(PROGRAM_PROPERTY, "").trim();
    if (program.isEmpty())
    {
      return -1;
    }
    List<String> command = new ArrayList<String>(Arrays.asList(program.split("\\s+")));
    command.add(EXPORT_STAR_EQUAL + exportFilePath);
    try
    {
      return new ProcessBuilder(command).inheritIO().start().waitFor();
    }
    catch (IOException e)
    {
      return -1;
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      return -1;
    }
  }
}
