/*
 * Registers the casting shell generator as a client-server object; it has no members of its own
 * beyond a constructor that passes its key up.
 */
package star.casting;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

/**
 * Cast element for the shell generator.
 */
@StarBean(display = "Shell Generator", hint = "Casting shell generator.")
public class CastingShellGenerator extends ClientServerObject
{
  public CastingShellGenerator(ClientServerObjectKey key)
  {
    super(key);
  }
}
