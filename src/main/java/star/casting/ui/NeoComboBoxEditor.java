package star.casting.ui;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JTable;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.table.TableCellEditor;

import star.base.neo.NeoComboBox;

/**
 * The cell editor of a selection table column: a NeoComboBox of the
 * conditions (or materials) that can be picked for the row.
 *
 * The action listener of the tab is put on the combo box. Each edit start
 * fires exactly one action event (the combo box showing the cell's value);
 * the listeners count the events and act on every second one, the user's
 * choice. The mouse listener of the tab is put on the popup list, where
 * the user picks an item. On a SelectionTable the editor also records the
 * edited cell as the table's active row and column.
 */
public class NeoComboBoxEditor extends AbstractCellEditor implements TableCellEditor
{
	NeoComboBox<Object> _comboBox = new NeoComboBox<Object>();
	ConditionFilter _filter = null;
	Vector<?> _items = null;
	DefaultListModel<?> _itemsListModel = null;
	Vector<Object> _fixedItems = null;
	int _column = -1;

	/**
	 * An editor whose items depend on the row: filter_.getItems(row).
	 */
	public NeoComboBoxEditor(JTable table_, ConditionFilter filter_, ActionListener listener_,
			MouseListener mouseListener_, int column_)
	{
		this(listener_, mouseListener_, column_);
		_filter = filter_;
	}

	/**
	 * An editor with the same items on every row.
	 */
	public NeoComboBoxEditor(JTable table_, Vector<?> items_, ActionListener listener_,
			MouseListener mouseListener_, int column_)
	{
		this(listener_, mouseListener_, column_);
		_items = items_;
	}

	private NeoComboBoxEditor(ActionListener listener_, MouseListener mouseListener_, int column_)
	{
		_column = column_;

		if (listener_ != null)
		{
			_comboBox.addActionListener(listener_);
		}

		if (mouseListener_ != null)
		{
			Object popup = _comboBox.getUI().getAccessibleChild(_comboBox, 0);
			if (popup instanceof ComboPopup)
			{
				((ComboPopup) popup).getList().addMouseListener(mouseListener_);
			}
		}
	}

	/**
	 * Takes the items from the live list the item names were made of (the
	 * materials), so that each edit shows its current names. Items of the
	 * fixed list that are not one of those names (the blank choice) stay first.
	 */
	public void setComboBoxItemsListModel(DefaultListModel<?> model_)
	{
		_itemsListModel = model_;
		_fixedItems = new Vector<Object>();
		if (_items == null)
		{
			return;
		}

		Vector<String> names = new Vector<String>();
		for (int i = 0; i < model_.getSize(); i++)
		{
			names.add(model_.getElementAt(i).toString());
		}
		for (Object item : _items)
		{
			if (!names.contains(item))
			{
				_fixedItems.add(item);
			}
		}
	}

	@Override
	public Component getTableCellEditorComponent(JTable table_, Object value_, boolean isSelected_,
			int row_, int col_)
	{
		if (table_ instanceof SelectionTable)
		{
			SelectionTable selectionTable = (SelectionTable) table_;
			selectionTable.setActiveRow(table_.convertRowIndexToModel(row_));
			selectionTable.setActiveColumn(_column);
		}

		// a new model: filling the shown one would fire action events
		DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<Object>(getItems(row_));
		_comboBox.setModel(model);

		// the one action event of the edit start; a value that is not an item shows as no selection
		Object selected = (model.getIndexOf(value_) == -1) ? null : value_;
		_comboBox.setSelectedItem(selected);

		return _comboBox;
	}

	@Override
	public Object getCellEditorValue()
	{
		return _comboBox.getSelectedItem();
	}

	private Vector<Object> getItems(int row_)
	{
		Vector<Object> items = new Vector<Object>();
		if (_filter != null)
		{
			Collection<?> filtered = _filter.getItems(row_);
			if (filtered != null)
			{
				items.addAll(filtered);
			}
		}
		else if (_itemsListModel != null)
		{
			items.addAll(_fixedItems);
			for (int i = 0; i < _itemsListModel.getSize(); i++)
			{
				items.add(_itemsListModel.getElementAt(i).toString());
			}
		}
		else if (_items != null)
		{
			items.addAll(_items);
		}
		return items;
	}
}
