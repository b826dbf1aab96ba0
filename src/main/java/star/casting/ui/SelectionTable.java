/*
 * Extends JTable with two pieces of caller-managed state: a snapshot of the selected rows and an
 * active row/column pair. Callers store these values and read them back. JTable's own selection
 * and editing never consult them.
 */
package star.casting.ui;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A JTable that can remember a set of selected rows and an active cell.
 */
public class SelectionTable extends JTable
{
	/**
	 * Null until saveSteadyRows runs and again after resetSteadyRows, so callers of getSteadyRows
	 * must handle null.
	 */
	int[] 	_selectedRows 	= null;
	int 	_activeRow 		= -1;
	int 	_activeCol 		= -1;
	
	SelectionTable(int row_, int col_) 
	{
		super(row_, col_);
	}
	
	SelectionTable(AbstractTableModel model)
	{
		super(model);
	}

	/**
	 * Captures the selection at this moment; later selection changes do not alter the stored
	 * array.
	 */
	public void saveSteadyRows()
	{
		_selectedRows = super.getSelectedRows();
	}
	
	public int[] getSteadyRows()
	{
		return _selectedRows;
	}
	
	public void resetSteadyRows()
	{
		_selectedRows = null;
	}
	
	public void setActiveRow(int row_)
	{
		_activeRow = row_;
	}
	
	public int activeRow()
	{
		return _activeRow;
	}
	
	public void setActiveColumn(int col_)
	{
		_activeCol = col_;
	}
	
	public int activeColumn()
	{
		return _activeCol;
	}
}
