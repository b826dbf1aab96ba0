/*
 * Imports or exports the table of a ConditionPanel as a CSV file. actionPerformed opens a
 * save-style chooser, makes it a save or open dialog depending on whether the panel's type combo
 * selection contains the localized Export text, and then either writes or reads the chosen file
 * through a new CsvFile. Export writes the model's header with units followed by its non-blank
 * cells after checking that rows are complete. Import fills each header column from the file
 * column of the same name and copies the file's temperature units into the unit combo and the
 * model.
 */
package star.casting.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import star.base.neo.NeoFileChooser;
import star.base.neo.NeoFileUtils;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.StarFileSaveChooser;
import star.locale.Localizer;
import star.locale.annotation.StarField;

class FileActionListener implements ActionListener {
	
    @StarField("Export") 
	private static final String EXPORT = Localizer.getField("EXPORT");
	@StarField("csv") 
	private static final String CSV = Localizer.getField("CSV");
	@StarField("The table contains missing cell data.  Please make sure to press Enter after each input.") 
	private static final String MISSING_DATA = Localizer.getField("MISSING_DATA");
	@StarField("The number of rows in the file exceeds maximum allowable rows.   Twenty rows were imported.") 
	private static final String LIMIT_ERROR = Localizer.getField("LIMIT_ERROR");
	/**
	 * Used only as the initial capacity of the export data vector; it does not limit how many rows
	 * are written.
	 */
	private final int MAX_ROW = 20;
	final String KELVIN = "K";
	final String CELSIUS = "C";
	final String FAHRENHEIT = "F";
	/**
	 * Header columns whose name contains this text take their units from the imported file.
	 */
	final String TEMPERATURE = "Temperature";

	ConditionPanel _tablePnl;
	SimulationProcessObject _simObj;
	FileActionListener (SimulationProcessObject simObj_,ConditionPanel panel_) {
		_simObj = simObj_;
		_tablePnl = panel_;
    }
    
    /**
     * Replaced by each action; saveCsvFile and loadCsvFile read it, so it must be set first.
     */
    CsvFile csvfile = null;
    public void actionPerformed (ActionEvent e) {
    	
    	Simulation sim = _simObj.getSimulation();
         
    	// Remote sessions start the chooser in the working directory, local ones at the
    	// simulation's file.
    	File file = _simObj.isRemote() ? NeoFileUtils.getPwd() : _simObj.getFile();
   	 
    	
   	    NeoFileChooser chooser=null;
   	    	
   	    chooser = new StarFileSaveChooser (new String[] {CSV},new String[] {CSV},file,sim,true);
    	    
   	      
	    Object selectedItem = _tablePnl._tabTypeCbx.getSelectedItem();
	    // The combo's selection must be a String; text containing EXPORT selects saving, anything
	    // else loading.
	    String command = (String)selectedItem;
	    if (command.contains(EXPORT)) {
   	 
   	    	chooser.setDialogType(JFileChooser.SAVE_DIALOG);
   	    } 
   	    else {
   	    	
   	       	chooser.setDialogType(JFileChooser.OPEN_DIALOG);
   	    } 
   	   
    	 
   	    if (chooser.fileIsSelected()) {
    		File selectedFile = chooser.getSelectedFile();
            String fileName = selectedFile.getAbsolutePath();
    		
            if (command.contains(EXPORT)) {
    			
    			// Stays 0, the YES answer, when the file is new; answering No or closing the
    			// prompt gives a non-zero value and skips the save.
    			int write = 0;	
    			if (selectedFile.exists())
    				write = JOptionPane.showConfirmDialog(_tablePnl,"Do you want to overwrite the existing file ?", "Save", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE); 
    			
                if (write ==0) {
    				csvfile= new CsvFile ();
    				csvfile.setFile(fileName);
                	saveCsvFile ();
                }	
    		}
    		else {
    			
    			csvfile= new CsvFile ();
				csvfile.setFile(fileName);
                // Only a successful read is loaded; a failed read shows no message here.
                boolean read = csvfile.read ();
                if (read) {
    	        	boolean good =loadCsvFile ();
    	        	if (!good) {
    	        		String msg = "The data type in "+ fileName +" does not match with the current table.";
    	        	    JOptionPane.showMessageDialog(_tablePnl,  msg, "error", JOptionPane.ERROR_MESSAGE);
    	        	}
                }
    		}	
    	}
    }
    
    
    private boolean saveCsvFile () {
    	
    	boolean write =true;

    	ConditionModel currentModel = (ConditionModel) _tablePnl.getCurrentModel();
    	String[] header = currentModel.getHeaderWithUnits ();
    	
    	csvfile.setColumnName(header);
    	write = saveData(currentModel);
	 
	   return write;
	 
    }
 
    private boolean saveData ( DefaultTableModel model_) {
    		
         // Holds every non-blank cell of every row in row order, one flat list.
         Vector <Object> data = new Vector <Object> (MAX_ROW); 	
         int colCount = model_.getColumnCount();
         int rowCount = model_.getRowCount();
         
         // Counts every non-blank cell seen in all rows so far, not only in the current row.
         int validRowCnt = 0;
         int valueCntFound=0;
         boolean missingCell = false;
         for (int i=0; i<rowCount; i++) {
         	valueCntFound=0;
        	 for (int j=0; j<colCount; j++) {
        		 
        		 Object valueAt = model_.getValueAt(i, j);
        		 if (valueAt != null) {
        		 
        			 // Each cell is expected to be a String.
        			 String val = (String) valueAt;
        			 val = val.trim();
        			 
        			 if (!val.isEmpty()) {
        				 data.add(valueAt);
        				 
        				 valueCntFound++;
        				 validRowCnt++; }
        			
        		 }
        	 	
        	 }
        	 
        	 // a row is complete when it has either no values or one for every column
        	 if (!(validRowCnt ==0)) {
        	 
        		 // Example with 3 columns: a row with 3 values gives 3 % 3 = 0 and continues,
        		 // while a row with 2 values gives 2 and stops the export with MISSING_DATA.
        		 if (! (valueCntFound % colCount > 0))
        			 continue;
        	 
        	 }
        	 
        	 missingCell = true;
        	 break;
         
         }
            
         if (missingCell) {
        	 JOptionPane.showMessageDialog(_tablePnl,  MISSING_DATA, "Error", JOptionPane.PLAIN_MESSAGE);
        	 return false;
         }
         // Nothing is written when any row failed the check above.
         csvfile.setData(data);
         boolean write = csvfile.write ();
         return write;
   
    }
    
   
    
    private boolean loadCsvFile () {
    	
    	ConditionModel currentModel = (ConditionModel) _tablePnl.getCurrentModel();
    	String[] header = null;
    	
    	header = currentModel.getHeader();
    
    	
        // Column index in the model, advanced once per header name.
        int i=0;
        boolean dropRow = false;
        for (String colName: header) {
        	
        	// also set the temperature units in the combo box
        	if (colName.contains(TEMPERATURE)) {
        		// The file's temperature units go both to the panel's unit combo and to that model
        		// column.
        		String units = csvfile.getTemperatureUnits();
    		    _tablePnl._unitCbx.setSelectedItem(units);
    		    currentModel.setColumnUnits(i, units);
        	}
        	
        	Object []columnData = csvfile.getColumnData(colName);
        	// A header name missing from the file clears the model, including columns already
        	// loaded, and reports a mismatch.
        	if (columnData == null) {
        		currentModel.clear();
        	  return false;
        	}	
        	
      	
        	TableModel model = (TableModel)_tablePnl._table.getModel();
        	  //simulate adding Rows
        	ConditionModel cmodel = (ConditionModel)model;
        	// The row count is set to each column's length in turn before that column is filled.
        	cmodel.setRowCount(columnData.length);
       
        	for (int row =0; row< columnData.length; row++) {
        		currentModel.setValueAt(columnData [row], row, i);
        	
        	}
        	i++;

        }   
        
        return true;
       
    }
}
