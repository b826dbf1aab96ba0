// Stand-in for the STAR-CCM+ host class star.morpher.DisplacementSpecification: keeps what drives a displacement.
package star.morpher;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

public class DisplacementSpecification extends EnumeratedOption
{
  public enum Type
  {
    GRID_VELOCITY
  }

  public DisplacementSpecification(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setSelected(Type type)
  {
    setSelected(type.ordinal());
  }
}
