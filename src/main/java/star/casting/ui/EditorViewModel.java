/*
 * Holds a list of cell editors for each row index and returns the entry at a given row and column,
 * as an editor or as a renderer.
 */
package star.casting.ui;

import java.util.Hashtable;
import java.util.List;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

class EditorViewModel {
	
	private Hashtable _dataGrid = null;
	
	EditorViewModel () {
	    
		_dataGrid = new Hashtable();
		
	}
	
	 public void addEditors (int rInx, List <TableCellEditor> editorsList) {
	    
		 // A second call for the same row replaces its list; addEditors must run for a row before
		 // it is looked up.
		 _dataGrid.put(rInx, editorsList);
	    	
	    }
	
	 public TableCellEditor getEditor (int rInx, int cInx) {
	    	
		    List <TableCellEditor> lst = (List <TableCellEditor>)_dataGrid.get (rInx);
			return lst.get (cInx);
	    }
	    
	 public TableCellRenderer getRenderer (int rInx, int cInx) {
	    	
		    // Renderers come from the editor lists, so each stored object must also implement
		    // TableCellRenderer.
		    List <TableCellRenderer> lst = (List <TableCellRenderer>)_dataGrid.get(rInx); 
			return lst.get(cInx);
	    }
   
}
