/*
 * Checks that the shell generator action is disabled without the star-cast licence, and that
 * running it anyway only prints a refusal line to standard output.
 */
package star.casting.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.openide.util.actions.SystemAction;

import star.coremodule.StarCcmHost;

/** The shell generator, behind the star-cast licence that the stand-in host never grants. */
class AccessShellGeneratorActionTest
{
  @Test
  void isRefusedByTheLicenceCheck()
  {
    StarCcmHost.open(new File("stubs/samples/casting.txt"));
    AccessShellGeneratorAction action = SystemAction.get(AccessShellGeneratorAction.class);
    assertFalse(action.isEnabled());

    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Standard output goes to a buffer, with autoflush so the line is in the buffer as soon as it
    // is printed. The finally block restores it even if performAction throws.
    System.setOut(new PrintStream(printed, true));
    try
    {
      action.performAction();
    }
    finally
    {
      System.setOut(out);
    }
    // trim drops the trailing line break before the exact message is compared.
    assertEquals("The add-on licence star-cast was not found: 'Access Shell Generator' command is not run.", printed.toString().trim());
  }
}
