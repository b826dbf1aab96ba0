/*
 * Tree node for a casting material database editor object, offering one context action that
 * launches the editor and imports the exported casting properties into the simulation's material
 * databases.
 */
package star.casting.ui;

import java.beans.IntrospectionException;

import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

import star.base.neo.ui.ClientServerObjectNode;
import star.casting.CastingMaterialDatabaseEditor;
import star.casting.actions.AccessMaterialDataBaseAction;

/**
 * Node for the casting material database editor.
 */
public class CastingMaterialDatabaseEditorNode extends ClientServerObjectNode
{
  private CastingMaterialDatabaseEditor _csg;

  public CastingMaterialDatabaseEditorNode(CastingMaterialDatabaseEditor csg) throws IntrospectionException
  {
    super(csg);
    _csg = csg;
  }

  /**
   * Returns the actions for this bean.
   */
  @Override
  protected SystemAction[] createActions()
  {
    return new  SystemAction[] {
      SystemAction.get(AccessMaterialDataBaseAction.class)
    };
  }

  /**
   * Returns help context.
   */
  public HelpCtx getHelpCtx() {
    // The help ID is nested under the parent's, so a parent ID of "Casting" gives
    // "Casting.CastingMaterialDatabaseEditorNode"; with no parent, the bare name is used.
    if(null != getParentNode())
      return new HelpCtx(getParentNode().getHelpCtx().getHelpID() +".CastingMaterialDatabaseEditorNode");
    else
      return new HelpCtx("CastingMaterialDatabaseEditorNode");
  }
}
