package star.casting.ui;

import javax.swing.table.DefaultTableModel;

/**
 * The table model of FunctionsDialog and of the ListButton dialog: column 0
 * is the "Selected" check box (a Boolean), column 1 the item it selects (a
 * field function or a probe condition).
 */
public class FunctionsModel extends DefaultTableModel
{
	public FunctionsModel()
	{
		super();
	}

	/**
	 * Sets the column names; FunctionsDialog reads the kind of functions
	 * ("Scalar" or "Vector") back from the name of column 1.
	 */
	public void setHeader(String[] hdr_)
	{
		setColumnIdentifiers(hdr_);
	}

	/**
	 * Column 0 shows and edits as a check box, and its values stay Booleans
	 * (FunctionsDialog casts them to Boolean).
	 */
	@Override
	public Class<?> getColumnClass(int col_)
	{
		if (col_ == 0)
		{
			return Boolean.class;
		}
		return Object.class;
	}

	/**
	 * Only the check box is edited; column 1 keeps the listed objects.
	 */
	@Override
	public boolean isCellEditable(int row_, int col_)
	{
		return (col_ == 0);
	}
}
