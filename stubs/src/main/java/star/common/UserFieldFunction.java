// Stand-in for the STAR-CCM+ host class star.common.UserFieldFunction: a field function the user defines; keeps its settings.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class UserFieldFunction extends FieldFunction
{
  public UserFieldFunction(ClientServerObjectKey key)
  {
    super(key);
  }

  public String getFunctionName()
  {
    return getString("FunctionName");
  }

  public void setFunctionName(String name)
  {
    set("FunctionName", name);
  }

  public String getDefinition()
  {
    return getString("Definition");
  }

  public void setDefinition(String definition)
  {
    set("Definition", definition);
  }

  public void setDimensions(Dimensions dimensions)
  {
    set("Dimensions", dimensions);
  }

  public void setIgnoreBoundaryValues(boolean ignore)
  {
    set("IgnoreBoundaryValues", ignore);
  }
}
