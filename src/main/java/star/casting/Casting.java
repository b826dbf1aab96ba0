package star.casting;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

/**
 * Cast element that holds the casting tools of a simulation.
 */
@StarBean(display = "Casting", hint = "Casting tools.")
public class Casting extends ClientServerObject
{
  /**
   * Constant for the material database editor child
   */
  public static final String CASTING_MATERIAL_DATABASE_EDITOR = "CastingMaterialDatabaseEditor";

  public Casting(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * Casting material database editor.
   * @return the editor that launches the material database program
   */
  public CastingMaterialDatabaseEditor getCastingMaterialDatabaseEditor()
  {
    return (CastingMaterialDatabaseEditor)getClientServerObject(CASTING_MATERIAL_DATABASE_EDITOR);
  }

  @Override
  public String journalChild(ClientServerObject child)
  {
    String j = asJournalSymbol() + ".";
    if (child == getCastingMaterialDatabaseEditor())
    {
      j += "getCastingMaterialDatabaseEditor()";
    }
    else
    {
      j = super.journalChild(child);
    }
    return j;
  }
}
