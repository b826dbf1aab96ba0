/*
 * Shows a modal, always-on-top dialog with a two-column function table: a Boolean check in column
 * 0 and a name in column 1, plus a Close button. Callers install a FunctionsModel, set the source
 * component and preset checks with setSelectedItem, setSelectedItems or clear, each of which marks
 * the event silent. Close clears the silent flag and calls setSelectedSource, which sends the
 * checked names to the SolutionHistory as scalars or vectors depending on column 1's header,
 * writes a shortened bracketed list and an HTML tooltip into the source text field or button, and
 * hides the dialog.
 */
package star.casting.ui;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.post.SolutionHistory;

public class FunctionsDialog extends JDialog {

	@StarField("Close")
	private static final String CLOSE = Localizer.getField("CLOSE");

	FunctionsModel _model;
	JTable _table;
	JButton _closeBtn;
    GridBagLayout _layout;
    LayoutConstraint _constr;
    JComponent _source;
    /**
     * When true, setSelectedSource skips the SolutionHistory update.
     */
    boolean _silentEvent = false;
    SolutionHistory _solHist = null;
    
    FunctionsDialog (SolutionHistory solHist) {
        
    	_solHist = solHist;
    	_layout = new GridBagLayout();
        _constr = new LayoutConstraint();
        setLayout(_layout);
        
        _table= new JTable ();
        _table.setShowGrid(false);    
        
        _table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        _table.setRowHeight(20);
        JScrollPane spane= new JScrollPane();
        spane.setViewportView(_table);

        _closeBtn= new JButton (CLOSE);

        _constr.set(0, 0, 5, 5, 1, 1, 1, null);  
        add(spane, _constr);
        
       _constr.set(4, 6, 1, 1, 1, 0, 0, null); 
       add(_closeBtn, _constr);
       
       setSize(new Dimension(400, 300));
       // Being modal, showing the dialog blocks the caller until setSelectedSource hides it.
       setModal(true);
       setAlwaysOnTop(true);
       _closeBtn.addActionListener(new CloseListener());
        
    }
      
    public void setSource (JComponent _txt) {
    	
    	_source = _txt;
    } 
    
    public void setSilentEvent (boolean state_) {
    	
    	_silentEvent= state_;

    }
    
    public boolean isSilentEvent () {
    	
    	return _silentEvent;
    }
    
    /**
     * The model must be a FunctionsModel with at least two columns; the widths are for the check
     * and name columns.
     */
    public void setModel (DefaultTableModel model_) {
        
    	_table.setModel(model_);
        
        _model = (FunctionsModel)model_;
        
        TableColumn col = _table.getColumnModel().getColumn(0);
        col.setPreferredWidth(70);
        
        col = _table.getColumnModel().getColumn(1);
        col.setPreferredWidth(300);
        
    }
  
    
 /**
  * Requires setModel first, since _model is null until then.
  */
 public void setHeader (String []hdr_) {
    
    	_model.setHeader(hdr_);
    	
    }
 
 Object[] getSelectedItems () {
	 
	    ArrayList<Object> list = new ArrayList<Object>(10);
	
		try {
			  for (int i= 0; i< _model.getRowCount(); i++) {
				
				Object valueAt = _model.getValueAt(i, 0);
				// A check cell that is not a Boolean true skips the row; a null cell throws during
				// unboxing and the catch returns only the items gathered so far.
				Boolean check = (Boolean)valueAt;
				if (check) {
				   valueAt = _model.getValueAt(i, 1);
				   list.add(valueAt);
				
				}
		    }
		
	  }catch (NullPointerException e) {}
		
	Object [] items = list.toArray();
	return items;
		
 }
 
 
 void setSelectedItem (Object item) {
	 
		try {
			
			for (int i= 0; i < _model.getRowCount(); i++) {
				 // Matching compares toString results; matching rows are checked and other rows
				 // keep their current state.
				 String searchItem  = item.toString();
			 	
				Object valueAt1 = _model.getValueAt(i, 1);
				
				if (valueAt1.toString().equals(searchItem)) {
							
				  Boolean check =true;
				  _model.setValueAt(check, i, 0);

			   }
			
		    }
			
			 _silentEvent = true;
			
		}catch (NullPointerException e) {}
		
	
 }
 
 void setSelectedItems(Object [] items) {
	 
		try {
			 
			 // Every row is rewritten: checked if its name matches any item by toString, unchecked
			 // otherwise.
			 for (int i= 0; i < _model.getRowCount(); i++) {
				
			   Object valueAt1 = _model.getValueAt(i, 1);
			
			   Boolean check =false;
		
			   for (Object searchItem : items) {
			
				 
				     if (valueAt1.toString().equals(searchItem.toString())) {
						check =true;
						break;
				     }
			   }
		    
			   _model.setValueAt(check, i, 0);
			   
			}		
			 
			 _silentEvent = true;
			
	    }catch (NullPointerException e) {}
	
     }
 
 
 void clear() {
	 
	    for (int i=0; i<_model.getRowCount(); i++) {
  	    
		    Boolean check =false;
			_model.setValueAt(check, i, 0);

	    }
	 
	    // Presetting checks is marked silent so it does not by itself update the SolutionHistory.
	    _silentEvent = true;
	 
 }
     void setSelectedSource () {
        
    	boolean truncate = false;
 	    // Example: checked "a" and "b" give "[a, b]"; a list longer than 30 characters before the
 	    // closing bracket is cut to 30 characters, then "..." and "]" are added, giving 34
 	    // characters.
 	    String val ="[";
 	    String tip ="<html><b><u>Selected Functions</b></u><br>";

 	    Object []selectedItems = getSelectedItems ();
 	    

 	    if (!_silentEvent) {
 	    
	 	    List lst = Arrays.asList(selectedItems);
	 	    Vector vtr = new Vector(lst);
	 	    
 	 	    String type = (String)_model.getColumnName(1);
 	    	// Column 1's header picks the destination, with "Scalar" tested first; a header
 	    	// containing neither sends nothing.
 	    	if (type.contains("Scalar")) {
 		  
 				 _solHist.setAutoRecord(true);
 	    		 _solHist.setScalars(vtr);
 	    			
 	    	}
 	    	else if (type.contains("Vector")) {
 	    	
 		    	 _solHist.setAutoRecord(true);
 	    		 _solHist.setVectors(vtr);
 	    		
 	    	}
 	    	
 	 	  
 	    }    
 	    	
 	    int i=0;
 	    for (Object obj: selectedItems) {
 	    	
 	    	if (i>0)
 	    		val = val + ", ";
 	    	
 	    	val = val + obj.toString();
 	    	tip = tip + obj.toString();
 	    	tip = tip + "<br>";	
 	    	i++;
 	    }
	
 	    if (val.length() > 30) {
 	    	
		 	val = val.substring(0, 30);
		 	val =val + "...";
 	    }
	
     	val = val +"]";
     	tip = tip + "</html>";
       	
 	    // Only a JTextField or JButton source receives the summary and tooltip; any other source
 	    // gets neither.
 	    if (_source instanceof JTextField) {
 	    	
 	    	JTextField txt = (JTextField)_source;
 	    	txt.setText(val);
 	    	 _source.setToolTipText(tip);
 	    	
 	    }
 	    else if (_source instanceof JButton ) {
 		   
 		   JButton button = (JButton)_source; 
 		   button.setText(val);
 		    button.setToolTipText(tip);
 	    
 	    }
 	    
		setVisible(false);
 		
 }

 public class CloseListener implements ActionListener {
  	
 	public void actionPerformed (ActionEvent e) {
 		
 		// Clearing the flag first means closing always pushes the current selection to the
 		// SolutionHistory.
 		_silentEvent = false;
 	    setSelectedSource ();
 	
 	}
 } 

}
