package star.casting.ui;

import java.beans.IntrospectionException;

import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

import shell.ShellAction;

import star.base.neo.ui.ClientServerObjectNode;
import star.casting.CastingShellGenerator;

/**
 * Node for CastingShellGenerator
 */
public class CastingShellGeneratorNode extends ClientServerObjectNode {

    private CastingShellGenerator _csg;
    
    public CastingShellGeneratorNode(CastingShellGenerator _csg)
           throws IntrospectionException
    {
        super(_csg);
        this._csg = _csg;
    }

  
    /** Method to construct the menu action */
    @Override
    protected SystemAction[] createActions() {
        // ShellAction is the only context-menu action.
        return new SystemAction[]{
            SystemAction.get(ShellAction.class),
        };
    }
    
    /**
     * Method for enabling context-based Help for this object.
     *
     * @return a HelpCtx representing the help reference for
     *         this object
     */ 
    @Override
    public HelpCtx getHelpCtx() {
        // When nested under a parent, the help ID extends the parent's ID with
        // ".CastingShellGeneratorNode"; otherwise the bare name is used.
        if(null!=getParentNode()) {
            return new HelpCtx(getParentNode().getHelpCtx().getHelpID()+".CastingShellGeneratorNode");
        }
        
        return new HelpCtx("CastingShellGeneratorNode");
    }
    
}
