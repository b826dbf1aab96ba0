package star.casting.ui;

import java.beans.IntrospectionException;

import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

import star.base.neo.ui.ClientServerObjectNode;
import star.casting.Casting;
import star.coremodule.StarBeanNodeInstantiator;
import star.coremodule.actions.RefreshAction;
import star.vis.EdtUtils;

/**
 * Node for the Casting object.
 */
public class CastingNode extends ClientServerObjectNode
{
  private Casting _casting;

  public CastingNode(Casting cMgr) 
    throws IntrospectionException
      {
        super(cMgr, cMgr);
        _casting = cMgr;
      }

  public Casting getCasting()
  {
    return _casting;
  }

  /**
   * Returns the actions for this bean.
   */
  @Override
  protected SystemAction[] createActions()
  {
    return new  SystemAction[] { 
      SystemAction.get(RefreshAction.class),
      getEditAction()
      };
  }


  /**
   * Returns help context.
   */
  public HelpCtx getHelpCtx() {
    // The help ID is nested under the parent's ID. Without a parent, the bare name is used.
    if(null != getParentNode())
      return new HelpCtx(getParentNode().getHelpCtx().getHelpID() +".CastingNode");
    else
      return new HelpCtx("CastingNode");
  }

  /**
   * Accesses the simulation process node later on the event dispatch thread.
   */
  public void initialize() {

    // The lookup is deferred to the event dispatch thread, so initialize returns before it runs.
    EdtUtils.invokeLater(new Runnable()
    {
      @Override
      public void run() 
      {
               // The return value is discarded; the call is made only for its effect on the event
               // dispatch thread.
               getSimulationProcessObject().getSimulationProcessNode();
      }    
    });  
  }

  /**
   *  Creates a new node for the Casting object when the view is opened; the node itself is not kept.
   */

  public void notifyOpenView()
  {
    CastingNode newNode = null;
    try
    {
      // The instantiator must return a CastingNode or the cast throws. An IntrospectionException
      // leaves newNode null, and nothing else happens either way.
      newNode = (CastingNode)StarBeanNodeInstantiator.createNode(getCasting());
    }
    catch (IntrospectionException e) 
    {

    }
  }
}
