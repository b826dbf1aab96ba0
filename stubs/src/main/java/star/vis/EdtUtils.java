// Stand-in for the STAR-CCM+ host class star.vis.EdtUtils: runs code on the event dispatch thread.
package star.vis;

import javax.swing.SwingUtilities;

public class EdtUtils
{
  public static void invokeLater(Runnable r)
  {
    SwingUtilities.invokeLater(r);
  }
}
