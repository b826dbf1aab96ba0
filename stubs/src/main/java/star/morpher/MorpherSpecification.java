// Stand-in for the STAR-CCM+ host class star.morpher.MorpherSpecification: keeps how the morpher treats a boundary; a displacement has a displacement specification beside it.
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

  /** A displacement has a displacement specification beside it, the other types none. */
  @Override
  public void setSelected(int selected)
  {
    super.setSelected(selected);
    DisplacementSpecification displacement = getParent().has(DisplacementSpecification.class);
    if (selected == Type.DISPLACEMENT.ordinal())
    {
      getParent().get(DisplacementSpecification.class);
    }
    else if (displacement != null)
    {
      displacement.setSelected(-1);
      getParent().removeChild(displacement);
    }
  }

  public Type getSelectedElement()
  {
    return Type.values()[getSelected()];
  }
}
