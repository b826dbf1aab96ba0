// Stand-in for the STAR-CCM+ host option classes (star.flow.UpwindOption and the like): keeps the selected entry.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class EnumeratedOption extends ClientServerObject
{
  public EnumeratedOption(ClientServerObjectKey key)
  {
    super(key);
  }

  public int getSelected()
  {
    return getInt("Selected");
  }

  public void setSelected(int selected)
  {
    set("Selected", selected);
  }

  public EnumeratedOptionInput getSelectedInput()
  {
    return new EnumeratedOptionInput(getSelected());
  }

  public void setSelectedInput(EnumeratedOptionInput input)
  {
    setSelected(input.getSelected());
  }
}
