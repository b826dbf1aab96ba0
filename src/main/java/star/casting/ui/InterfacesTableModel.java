/*
 * Keeps a list of rows, each pairing a boundary interface with its condition settings, and serves
 * them to a Swing table as two columns. Rows are added through addTableRowObject, which skips an
 * interface whose presentation name is already listed. Every change to the list fires the matching
 * table event so an attached table redraws. Only the condition column is editable.
 */
package star.casting.ui;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

import star.common.BoundaryInterface;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * A TableModel which maintains the content used to display each interface.
 * Each row will represent one interface and its condition.
 */

public class InterfacesTableModel extends AbstractTableModel{
    
    /**
     * Names of columns
     */
    
    @StarField("Interfaces")
    private static final String MAIN_NAME    = Localizer.getField("MAIN_NAME"); 

    @StarField("Conditions")
    private static final String CONDITIONS   = Localizer.getField("CONDITIONS"); 

    /**
     * The order here fixes the column indices used below: 0 is the interface, 1 is the condition.
     */
    private final String[] columnName = {  MAIN_NAME, CONDITIONS};
    /**
     * Holds TableRowObject entries whose list index is the table row index.
     */
    private LinkedList objects = new LinkedList();
    
   
    /**
     * Row indices past the end and any column other than 0 or 1 yield an empty string instead of
     * throwing.
     */
    public Object getValueAt(int rInx, int cInx){
        
        if(rInx<objects.size()){
            
            if(cInx==0){
                
                Object row = objects.get(rInx);   
                TableRowObject rowObj=(TableRowObject)row; 
                
                return rowObj.getBoundaryInterface();
            } 
            else if(cInx==1) 
                return ((TableRowObject)objects.get(rInx)).getCondition();
        }
        return "";
    }  
    
    /**
     * The value is cast to the type of the target column, so a value of another type throws
     * ClassCastException. An in-range row fires an update even when the column is neither 0 nor 1.
     */
    public void setValueAt(Object val, int row, int col){
        if(row<objects.size()){
            if(col==0)
               ((TableRowObject)objects.get(row)).setBoundaryInterface( (BoundaryInterface) val);
            else if(col==1)
               ((TableRowObject)objects.get(row)).setCondition( (ConditionSettings) val);
            fireTableRowsUpdated(row,row);
        }        
    }
    
    
    
    public int getColumnCount() {
        return columnName.length;
    }

    public int getRowCount() {
        return objects.size();
    }

    public String getColumnName(int column) {
        return columnName[column];
    }
    
    public void selectRow(int rInx){ 

    }
    public boolean isCellEditable(int rInx, int cInx)
    {
        
        if(cInx==0) return false;
        else return true;
    }
    
    /**
     * A null iface throws NullPointerException when its name is read.
     */
    public void addTableRowObject(BoundaryInterface iface, ConditionSettings cond)
    {
               
        boolean found = false;
        
        int nRows = objects.size();
        
        String newDirectBoundaryInterface = iface.getPresentationName();

        // The scan stops at the first row with an equal presentation name, and the new condition
        // is then dropped. With rows named A and B, adding B changes nothing, while adding C
        // appends it at index 2.
        for(int i = 0; i < nRows; i++)
        {
           
                Object obj = objects.get(i);

                if(obj instanceof TableRowObject)
                {
                    
                    TableRowObject rowObj=(TableRowObject)obj;
                    BoundaryInterface directBoundaryInterface =rowObj.getBoundaryInterface();
                    String directBoundaryInterfaceName = directBoundaryInterface.getPresentationName();

                    if(directBoundaryInterfaceName.equals(newDirectBoundaryInterface))
                    {
                        found = true;
                        break; 
                    }
                }
        }
        
        if(!found)
        {
            objects.add(new TableRowObject(iface, cond) );
            // nRows is the size before the add, so it is exactly the index of the appended row.
            fireTableRowsInserted(nRows, nRows); 
        }

    }

             
    /**
     * Later rows shift up by one. An index outside the list throws before any event is fired.
     */
    public void removeTableRowObject(int rInx)
    {
        objects.remove(rInx);
        fireTableRowsDeleted(rInx, rInx);
    }
      
    public void clear(){ 
        objects.clear();
        fireTableDataChanged();
    }
    
    /**
     * TableRowObject class. Each object corresponds to one row in the table.
     *
     */
    public class TableRowObject { 

        private BoundaryInterface _iface;
        private ConditionSettings _cond; 
        

        public TableRowObject(BoundaryInterface iface, ConditionSettings cond){
            _iface = iface;
            _cond = cond;
            
        }
        
        public BoundaryInterface getBoundaryInterface(){
            return _iface;
        }
        
        public void setBoundaryInterface(BoundaryInterface iface){
            _iface = iface;
        }
        
        public ConditionSettings  getCondition(){
            return _cond;
        }
        
        public void setCondition(ConditionSettings cond){
            _cond=cond;
        }

    }

}
