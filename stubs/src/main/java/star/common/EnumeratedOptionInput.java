// Stand-in for the STAR-CCM+ host class star.common.EnumeratedOptionInput: the selected entry that a property sheet edits.
package star.common;

public class EnumeratedOptionInput
{
  private final int _selected;

  public EnumeratedOptionInput(int selected)
  {
    _selected = selected;
  }

  public int getSelected()
  {
    return _selected;
  }
}
