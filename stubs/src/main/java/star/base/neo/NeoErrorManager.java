// Stand-in for the STAR-CCM+ host class star.base.neo.NeoErrorManager: the log level of messages meant for the user.
package star.base.neo;

import java.util.logging.Level;

public class NeoErrorManager
{
  public static final Level USER_WARNING = Level.WARNING;
}
