package star.casting.ui;

import java.beans.PropertyVetoException;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * The table of the number values of a condition property (a ConditionModel).
 * A value the user enters is stored as a String, and an edit that changes a
 * value of a clean table fires a vetoable change. ConditionPanel relays that
 * change to its tab and then sets the table clean again.
 */
public class NumberTable extends JTable
{
	private static final String VALUE_EDITED = "VALUE_EDITED";

	boolean _dirtyState = false;

	public NumberTable()
	{
		super();
	}

	public void setDirtyState(boolean dirty_)
	{
		_dirtyState = dirty_;
	}

	/**
	 * Stores the edited value as a String and reports the edit. A vetoed edit
	 * gives the cell its old value back.
	 */
	@Override
	public void editingStopped(ChangeEvent e_)
	{
		TableCellEditor editor = getCellEditor();
		if (editor == null)
		{
			return;
		}

		int row = getEditingRow();
		int col = getEditingColumn();
		Object oldValue = getValueAt(row, col);
		Object editedValue = editor.getCellEditorValue();
		removeEditor();

		String newValue = (editedValue == null) ? null : editedValue.toString();
		String oldText = (oldValue == null) ? null : oldValue.toString();
		if ((newValue == null) ? (oldText == null) : newValue.equals(oldText))
		{
			return;
		}

		setValueAt(newValue, row, col);

		if (_dirtyState)
		{
			return;
		}
		_dirtyState = true;
		try
		{
			fireVetoableChange(VALUE_EDITED, oldValue, newValue);
		}
		catch (PropertyVetoException ex)
		{
			setValueAt(oldValue, row, col);
			_dirtyState = false;
		}
	}
}
