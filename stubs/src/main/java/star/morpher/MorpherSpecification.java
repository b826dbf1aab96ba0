// Stand-in for the STAR-CCM+ host class star.morpher.MorpherSpecification: keeps how the morpher treats a boundary.
package star.morpher;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

public class MorpherSpecification extends EnumeratedOption
{
  public enum Type
  {
    FIXED, FLOATING, DISPLACEMENT
  }

  public MorpherSpecification(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setSelected(Type type)
  {
    setSelected(type.ordinal());
  }

  public Type getSelectedElement()
  {
    return Type.values()[getSelected()];
  }
}
