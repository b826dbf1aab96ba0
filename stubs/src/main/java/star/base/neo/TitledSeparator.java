// Stand-in for the STAR-CCM+ host class star.base.neo.TitledSeparator: a label that shows a title.
package star.base.neo;

import javax.swing.JLabel;

public class TitledSeparator extends JLabel
{
  public TitledSeparator(String title)
  {
    super(title);
  }

  public TitledSeparator(String title, int alignment)
  {
    super(title, alignment);
  }
}
