/*
 * Backs a Swing table with one row per process phase, showing its name, a solver-settings
 * ConditionSettings and a stopping-criteria ConditionSettings. Rows are TableRowObject instances
 * in a LinkedList whose index is the table row index. Every mutator changes the list first and
 * then fires the matching table event, so the view sees the new state. The phase-name column is
 * read-only, and the two condition columns are editable.
 */
package star.casting.ui;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

import star.locale.Localizer;
import star.locale.annotation.StarField;

public class SolversTableModel extends AbstractTableModel
{
	@StarField("Process Phase")
	private static final String	MAIN_NAME		= Localizer.getField("MAIN_NAME");
	@StarField("Solver Settings")
	private static final String SOLVER_SETTINGS	= Localizer.getField("SOLVER_SETTINGS");
	@StarField("Stopping Criteria")
	private static final String STOPPING_CRITERIA= Localizer.getField("STOPPING_CRITERIA");
	/**
	 * Column order here fixes the column numbers used by getValueAt and setValueAt: 0 phase name,
	 * 1 solver settings, 2 stopping criteria.
	 */
	private final String[] 		columnName = new String[] {MAIN_NAME, SOLVER_SETTINGS, STOPPING_CRITERIA};
	private LinkedList 			objects    = new LinkedList();

	@Override
	public Object getValueAt(int rInx, int cInx)
	{
		// Rows past the end and unknown columns fall through to an empty string.
		if (rInx < objects.size()) 
		{
			if(cInx == 0)
			{
				Object row = objects.get(rInx);
				TableRowObject rowObj = (TableRowObject)row;
				return rowObj.getProcessPhaseName();
			}
			
			else if(cInx == 1)
			{
				return ((TableRowObject)objects.get(rInx)).getSolverSettingsCondition();
			}
			
			else if(cInx == 2)
			{
				return ((TableRowObject)objects.get(rInx)).getStoppingCriteriaCondition();
			}
		}

		return "";
	}

	/**
	 * Values are cast to the column's type, so a wrong type throws ClassCastException; rows at or
	 * past the end are ignored without an event.
	 */
	public void setValueAt(Object val, int row, int col) 
	{
		if (row < objects.size()) 
		{
			if(col == 0)
			{
				((TableRowObject)objects.get(row)).setProcessPhaseName((String)val);
			}
			
			else if(col == 1)
			{
				((TableRowObject)objects.get(row)).setSolverSettingsCondition((ConditionSettings)val);
			}
			
			else if(col == 2)
			{
				((TableRowObject)objects.get(row)).setStoppingCriteriaCondition((ConditionSettings)val);
			}
			
			fireTableRowsUpdated(row, row);
		}
	}

	public int getColumnCount() 
	{
		return columnName.length;
	}

	public int getRowCount() 
	{
		return objects.size();
	}

	public String getColumnName(int column) 
	{
		return columnName[column];
	}

	public void selectRow(int rInx) 
	{

	}

	public boolean isCellEditable(int rInx, int cInx) 
	{
		// Phase names can only come from addTableRowObject or setValueAt called in code, never
		// from a user edit.
		if(cInx == 0)
			return false;
		else
			return true;
	}

	/**
	 * Appends with no duplicate check; the new row's index is the size before the add.
	 */
	public void addTableRowObject(String processPhaseStr, ConditionSettings cond, ConditionSettings cond2)
	{
		int nRows = objects.size();
		objects.add(new TableRowObject(processPhaseStr, cond, cond2));
		fireTableRowsInserted(nRows, nRows);
	}

	/**
	 * Inserts at rInx and shifts later rows down by one, so rInx must lie between 0 and the
	 * current size or LinkedList throws. For example, with three rows, rInx 1 puts the new row
	 * second and the old second row becomes third.
	 */
	public void addTableRowObject(String processPhaseStr, ConditionSettings cond, ConditionSettings cond2, int rInx)
	{
		objects.add(rInx, new TableRowObject(processPhaseStr, cond, cond2));
		fireTableRowsInserted(rInx, rInx);
	}
	
	/**
	 * An index outside the list throws from LinkedList before the deletion event fires.
	 */
	public void removeTableRowObject(int rInx) 
	{
		objects.remove(rInx);
		fireTableRowsDeleted(rInx, rInx);
	}

	public void clear() 
	{
		objects.clear();
		fireTableDataChanged();
	}

	public class TableRowObject 
	{
		private String 				_processPhaseStr;
		private ConditionSettings 	_condSolvers;
		private ConditionSettings 	_condStopping;

		public TableRowObject(String processPhaseStr, ConditionSettings cond, ConditionSettings cond2) 
		{
			_processPhaseStr 	= processPhaseStr;
			_condSolvers 		= cond;
			_condStopping 		= cond2;
		}

		public String getProcessPhaseName() 
		{
			return _processPhaseStr;
		}

		public void setProcessPhaseName(String processPhaseStr) 
		{
			this._processPhaseStr = processPhaseStr;
		}

		public ConditionSettings getSolverSettingsCondition() 
		{
			return _condSolvers;
		}

		public void setSolverSettingsCondition(ConditionSettings cond) 
		{
			this._condSolvers = cond;
		}

		public ConditionSettings getStoppingCriteriaCondition() 
		{
			return _condStopping;
		}

		public void setStoppingCriteriaCondition(ConditionSettings cond) 
		{
			this._condStopping = cond;
		}
	};
}
