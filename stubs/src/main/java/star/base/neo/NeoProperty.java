// Stand-in for the STAR-CCM+ host class star.base.neo.NeoProperty: named arguments and results of a server command.
package star.base.neo;

import java.util.HashMap;

public class NeoProperty extends HashMap<String, Object>
{
  public int getInt(String name)
  {
    Object v = get(name);
    return v == null ? 0 : ((Number) v).intValue();
  }
}
