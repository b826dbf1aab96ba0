/*
 * Edits and draws one table column of DoubleVectorWithUnits values, keeping a separate
 * DoubleVectorWithUnitsField for each row in _fieldVector and creating each one on first use. The
 * editor and renderer callbacks both go through getComponent, which enables or disables the row's
 * field from column 1 and loads the cell value into it. Releasing Enter or Tab in a field queues
 * commitEdit, which finds the field's row by identity and writes the field's vector into the table
 * model at that row and _editingColumn. getCellEditorValue reads the field of the row the table is
 * editing.
 */
package star.casting.ui;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import star.base.neo.DoubleVector;
import star.common.DoubleVectorWithUnits;
import star.common.Simulation;
import star.common.Units;
import star.common.ui.DoubleVectorWithUnitsField;

public class DoubleVectorWithUnitsFieldEditor extends AbstractCellEditor 
                             implements TableCellEditor, TableCellRenderer {

    /**
     * Indexed by row; a slot stays null until getDoubleVectorWithUnitsField(int) fills it, and the
     * vector grows but never shrinks.
     */
    final Vector _fieldVector = new Vector();
    /**
     * One listener instance is attached to every field this editor creates.
     */
    KeyListener _keyListener = new KeyListener ();
    private int _editingColumn;
    private Units _units;
    
    /**
     * Row counts, editing state and commits use this table, not the table passed to the callbacks.
     */
    JTable _table = null;
    Simulation _sim= null;
    
    public DoubleVectorWithUnitsFieldEditor (Simulation sim,JTable table, Units units, int editingColumn_) {
    	_sim = sim;
        _table = table;
        _editingColumn = editingColumn_;
        _units = units;

    }
    
    public Object getCellEditorValue () {
        
    	// Outside an edit of this editor's column there is no value to report, so null is
    	// returned.
    	if (_table.isEditing() && _table.getEditingColumn()==_editingColumn) {
    	    
    	    DoubleVectorWithUnitsField fld = getDoubleVectorWithUnitsField(_table.getEditingRow());
    	    
    	    Object fieldValue = fld.getValue();
    	   
            return fieldValue;
    	}
    	
        return null;
    }
    
    public Component getTableCellEditorComponent (JTable table, Object value, boolean isSelected, int row, int column) {
        
    	return getComponent(table, value, isSelected, false, row, column);
    }
    
    public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
       	
    	return getComponent(table, value, isSelected, hasFocus, row, column);
    }
    
    private Component getComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
       	
    	// Rows at or past the model's row count get no component.
    	if (row>= _table.getModel().getRowCount()) 
    		return null;
        
    	DoubleVectorWithUnitsField fld = getDoubleVectorWithUnitsField (row);

        // Column 1 holds the row's kind; a row whose kind equals "Table" gets a disabled field,
        // any other kind an enabled one.
        Object vartype= table.getValueAt(row, 1);
		
        if(vartype.equals("Table"))
      			fld.setEnabled(false);
        else
        	fld.setEnabled(true);
		
        
        // The same field object serves as both renderer and editor for its row, so each call
        // reloads it from the cell value.
        setValue(fld, value);

        return fld;
    }
    
    private DoubleVectorWithUnitsField getDoubleVectorWithUnitsField (int i) {
        
    	// Example: with size 2 and i = 4, setSize(5) adds null slots 2 to 4, and only slot 4 is
    	// filled below.
    	if (_fieldVector.size() <= i) 
            _fieldVector.setSize(i + 1);
        
    	DoubleVectorWithUnitsField fld = (DoubleVectorWithUnitsField) _fieldVector.get(i);
        
    	if (fld == null) {
            // A new field starts at the vector (0, 0, 0) in the units given to the constructor.
            double[] components = {0, 0, 0};
   	     	DoubleVector dv = new DoubleVector(components);
            fld = new DoubleVectorWithUnitsField(dv, _units);
            fld.addKeyListener(_keyListener);
            _fieldVector.set(i, fld);
        }
        return fld;
    }
    
    private DoubleVectorWithUnitsField getDoubleVectorWithUnitsField(Component c) {
        
    	// A key event may come from a component nested inside the field, so parents are walked
    	// until the field or null is reached.
    	while ((c != null) && !(c instanceof DoubleVectorWithUnitsField)) 
            c = c.getParent();
        return (DoubleVectorWithUnitsField) c;
    }
    
    public void setValue (DoubleVectorWithUnitsField fld, Object value) {

    	DoubleVectorWithUnits dvwu=null;
 
    	try {
    		// A value of any other type makes the cast throw, and the catch puts a zero vector in
    		// _units instead; a null value passes the cast and reaches the field as null.
    		dvwu = (DoubleVectorWithUnits) value;
        }
        catch (Exception ex) { 
        	
            double[] components = {0, 0, 0};
	     	DoubleVector dv = new DoubleVector(components);
	     	dvwu = new DoubleVectorWithUnits(dv, _units);
	     	
        }
        fld.setValue(dvwu);
    }
    
    private int getFieldIndex (Component source) {
        
    	for (int i = 0; i < _fieldVector.size(); i++) {
            // Matching is by identity; a field not in the vector yields row 0.
            if (_fieldVector.get(i) == source) 
                return i;
        }
        return 0;
    }
    
    private void commitEdit (final DoubleVectorWithUnitsField fld) {
       
    	// Deferring to the event queue lets the key event finish before the model is updated.
    	SwingUtilities.invokeLater(new Runnable() {
            
        	public void run () {
       
        		// set in model
        		setValue(fld, fld.getDoubleVectorWithUnits());          
                
        		// make sure we have the right row
                int row = getFieldIndex(fld);
                DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits) _table.getModel().getValueAt(row, _editingColumn);
                               
                // fire value changed
               	_table.getModel().setValueAt(fld.getDoubleVectorWithUnits(), row, _editingColumn);
                
            }
        });
    }

    private class KeyListener extends KeyAdapter {
        
    	public void keyReleased (KeyEvent e) {
            
    		Object source = e.getSource();
            
    		if (source instanceof Component) {
                DoubleVectorWithUnitsField fld = getDoubleVectorWithUnitsField((Component) source);
                
                // Only Enter and Tab commit; other keys change the field without touching the
                // model.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_TAB) {
                    commitEdit(fld);
                }
            }
        }
    }

}
