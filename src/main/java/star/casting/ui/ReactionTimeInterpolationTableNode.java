/*
 * Tree node for a ReactionTimeInterpolationTable: the superclass presents its interpolation
 * parameters, and this class passes the wrapped object's table and material table out through
 * TableProvider and MaterialTableProvider, giving null for both when no table is held.
 */
package star.casting.ui;

import java.beans.IntrospectionException;

import star.base.profile.ui.TableInterpolationParametersNode;
import star.casting.ReactionTimeInterpolationTable;
import star.common.MaterialTableProvider;
import star.common.Table;
import star.common.TableProvider;

public class ReactionTimeInterpolationTableNode extends TableInterpolationParametersNode implements TableProvider, MaterialTableProvider 
{
  ReactionTimeInterpolationTable _table = null;
  
    public ReactionTimeInterpolationTableNode (ReactionTimeInterpolationTable table_, boolean hasKids_) throws IntrospectionException
    { 
        super(table_ ,hasKids_);
        _table = table_;
    }
    
    public ReactionTimeInterpolationTableNode (ReactionTimeInterpolationTable table_) throws IntrospectionException
    {
        // Defaults hasKids_ to true; the assignment after this(...) stores the same object again.
        this(table_,true);
        _table = table_;
    }
    
    public Table getTable() {
      if (_table !=null ) {
        return _table.getTable();
      }
      else 
        return null; 
    }

    public Table getMaterialTable() {
      if (_table !=null ) {
        return _table.getMaterialTable();
      }
      else 
        return null; 
    }
    //no children, so no need for getChildrenKeys()
    
}
