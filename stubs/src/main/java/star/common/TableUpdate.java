// Stand-in for the STAR-CCM+ host class star.common.TableUpdate: when a table is brought up to date.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class TableUpdate extends ClientServerObject
{
  public TableUpdate(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setEnabled(boolean enabled)
  {
    set("Enabled", enabled);
  }

  public void setAutoExtract(boolean autoExtract)
  {
    set("AutoExtract", autoExtract);
  }
}
