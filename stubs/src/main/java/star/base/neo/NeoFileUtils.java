// Stand-in for the STAR-CCM+ host class star.base.neo.NeoFileUtils: file helpers.
package star.base.neo;

import java.io.File;

public class NeoFileUtils
{
  /** The working folder of the process. */
  public static File getPwd()
  {
    return new File(System.getProperty("user.dir"));
  }
}
