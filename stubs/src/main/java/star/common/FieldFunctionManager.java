// Stand-in for the STAR-CCM+ host class star.common.FieldFunctionManager: holds the field functions of a simulation.
package star.common;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class FieldFunctionManager extends ClientServerObjectManager
{
  public FieldFunctionManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The function of that function name; a primitive function of that name is made on first use. */
  public FieldFunction getFunction(String name)
  {
    for (FieldFunction f : getObjectsOf(FieldFunction.class))
    {
      if (f.getFunctionName().equals(name))
      {
        return f;
      }
    }
    PrimitiveFieldFunction f = createObject(PrimitiveFieldFunction.class, name);
    f.set("FunctionName", name);
    return f;
  }

  public UserFieldFunction createFieldFunction()
  {
    return createObject(UserFieldFunction.class, "UserFieldFunction");
  }

  public Collection<FieldFunction> getScalarFieldFunctions()
  {
    return functionsOfType(0);
  }

  public Collection<FieldFunction> getVectorFieldFunctions()
  {
    return functionsOfType(1);
  }

  private Collection<FieldFunction> functionsOfType(int type)
  {
    Vector<FieldFunction> found = new Vector<>();
    for (FieldFunction f : getObjectsOf(FieldFunction.class))
    {
      if (f.getTypeOption().getSelected() == type)
      {
        found.add(f);
      }
    }
    return found;
  }
}
