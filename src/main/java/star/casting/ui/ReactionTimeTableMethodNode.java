/*
 * Tree node wrapping a ReactionTimeTableMethod whose single child key is the method's
 * interpolation table.
 */
package star.casting.ui;

import java.beans.IntrospectionException;
import java.util.Collection;
import java.util.Vector;

import star.base.neo.ui.ClientServerObjectNode;
import star.casting.ReactionTimeTableMethod;

public class ReactionTimeTableMethodNode extends  ClientServerObjectNode {
  ReactionTimeTableMethod _method = null;
   
    public ReactionTimeTableMethodNode (ReactionTimeTableMethod method_, boolean hasKids_) throws IntrospectionException
    { 
        super(method_ ,hasKids_);
        _method =
                method_;
    }
    
    public ReactionTimeTableMethodNode (ReactionTimeTableMethod method_) throws IntrospectionException
    {
        this(method_,true);
        _method =
                method_;
    }
    
   /**
    * Builds a new one-element list on each call, so the key follows whatever table the method
    * returns at that moment.
    */
   protected Collection getChildrenKeys()
    { 
        Vector keys = new Vector();
        keys.add(_method.getInterpolationTable());
        return keys;
    }   
    
}
