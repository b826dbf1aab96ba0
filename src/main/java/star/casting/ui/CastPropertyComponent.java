/*
 * Shows a property table as a grid of Swing editors, with a row of read-only header fields above
 * the data rows. Every editor is kept in one flat row-major list, so data cell (row, col) is entry
 * row * _col + col. Data row 0 is the first row below the header. Each row is padded out to _col
 * entries. One shared mouse listener maps a clicked editor back to its row. It highlights that
 * row's first cell and fires a "SELECT" vetoable change. Some calls need earlier setup:
 * setDimension before layout, and setHeader before clear, which re-adds the stored header fields.
 * The value of a row's column 1 decides whether its column 2 is enabled, both in setValueAt and in
 * vetoableChange.
 */
package star.casting.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.Exceptions;

import star.base.neo.DoubleVector;
import star.base.neo.NeoIntegerField;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.Units;
import star.common.ui.DoubleVectorWithUnitsField;
import star.common.ui.DoubleWithUnitsField;

/**
 *
 * This is the field table component. The user enters particular properties and
 * values for those properties here.
 */
public class CastPropertyComponent extends JPanel implements VetoableChangeListener {

    private static final String CONSTANT = "Constant";
    private static final String NO = "No";
    private static final String CHECK = "CHECK";
    private static final String TABLE = "Table";

    /**
     * Shared by every add, which places each child in its grid cell.
     */
    GridBagLayout _layout;

    /**
     * Reused for every add: set(...) is called again before each add, so no placement carries over
     * from an earlier call.
     */
    LayoutConstraint _constr;

    /**
     * Holds the data-row editors only, in row-major order, with exactly _col entries per row. All
     * index arithmetic and the shifting in removeRow depend on this.
     */
    Vector<JComponent> _editors;

    // initial table size.
    int _row = 3;
    /**
     * Entries per data row. It is also the stride used to turn a flat editor index into a row, as
     * in index / _col.
     */
    int _col = 3;

    /**
     * Grid row that the next added row will take. The header uses grid row 0, so this starts at 1
     * and always equals the number of data rows plus one.
     */
    int _rowCnt = 1;

    /**
     * Data row that is currently selected, or -1 when none is.
     */
    int _selectedRow;
    /**
     * Index in _editors of the first cell of the highlighted row, which is row * _col. It is 0
     * when nothing is selected.
     */
    int _hilightCell;

    /**
     * One listener instance is attached to all editors, so clear can detach it by reference.
     */
    SelectionListener _listener;

    JTextField[] _header = null;

    /**
     * Placed below the last row so it takes up the panel's spare space. It is moved down each time
     * a row is added.
     */
    JPanel _filler;

    CastPropertyComponent() {
        super();
        _editors = new Vector(9);
        _selectedRow = -1;
        _hilightCell = 0;
        _layout = new GridBagLayout();
        _constr = new LayoutConstraint();

        // Room for three column widths only, so column indices 0 to 2 are the only valid ones for
        // setDimension and setColumnWidth.
        _layout.columnWidths = new int[3];

        setLayout(_layout);
        _listener = new SelectionListener();
        _filler = new JPanel();
    }

// ----------------------------------------------------------------------------

    /**
     * Set the component dimension
     *
     * @param row
     * @param col
     */
    public void setDimension(int row, int col) {
        _row = row;
        _col = col;

        // With three columns the widths are 155, 100 and 100. With any other count only the first
        // two are set, to 200 each, and the third keeps its earlier value.
        if (_col == 3) {
            _layout.columnWidths[0] = 155;
            _layout.columnWidths[1] = 100;
            _layout.columnWidths[2] = 100;
        } else {
            _layout.columnWidths[0] = 200;
            _layout.columnWidths[1] = 200;
        }
    }

// ----------------------------------------------------------------------------

    /**
     * Set the component column width
     *
     * @param col The column index.
     * @param width
     */
    public void setColumnWidth(int col, int width) {
        // col must be 0 to 2, since columnWidths has three slots. Any other index throws
        // ArrayIndexOutOfBoundsException.
        _layout.columnWidths[col] = width;
    }

// ----------------------------------------------------------------------------

    /**
     * Provides a hook to enable editing
     *
     */
    @Override
    public void setEnabled(boolean state) {
        // _rowCnt - 1 is the number of data rows. Column 0 is left as it is, and only the value
        // cells in columns 1 and 2 change. super.setEnabled is not called, so the panel's own
        // enabled flag does not change.
        for (int i = 0; i < _rowCnt - 1; i++) {
            JComponent comp1 = (JComponent) getFieldComponentAt(i, 1);
            comp1.setEnabled(state);
            if (_col == 3) {
                JComponent comp2 = (JComponent) getFieldComponentAt(i, 2);
                comp2.setEnabled(state);
            }
        }
    }

// ----------------------------------------------------------------------------
    /**
     * Set a row enabled
     *
     * @param state
     */
    public void setEnabledRow(int row, boolean state) {
        // Changes every column of the row, including column 0, unlike setEnabled.
        for (int i = 0; i < _col; i++) {
            JComponent comp0 = (JComponent) getFieldComponentAt(row, i);
            comp0.setEnabled(state);
        }
    }

// ----------------------------------------------------------------------------
    /**
     * Set header for the string columns
     *
     */
    public void setHeader(String[] header) {
        // The loop runs over _col, not header.length, so header must have at least _col entries.
        _header = new JTextField[header.length];
        for (int i = 0; i < _col; i++) {
            _header[i] = new JTextField(header[i]);
            _header[i].setEditable(false);
            _header[i].setBackground(Color.lightGray);
            _constr.set(i, 0, 1, 1, 1, 0, 1, null);
            add(_header[i], _constr);
        }

        // Placed in grid row 1, which is empty until the first addRow moves the filler below the
        // new row.
        _constr.set(1, 1, 1, 1, 1, 1, 1, null);
        add(_filler, _constr);
    }

// ----------------------------------------------------------------------------
    /**
     * Add row.
     *
     */
    public void addRow(JComponent[] editor) {
        // A null array adds nothing and leaves the row count unchanged.
        if (editor == null) {
            return;
        }

        int i = 0;
        for (i = 0; i < editor.length; i++) {
            // Column 0 of each row is placed with a different argument in that slot than the other
            // columns.
            if (i % 3 == 0) {
                _constr.set(i, _rowCnt, 1, 1, 1, 0, 0, 3, 1, null);
            } else {
                _constr.set(i, _rowCnt, 1, 1, 1, 0, 0, 0, 1, null);
            }

            add(editor[i], _constr);
            _editors.add(editor[i]);

            // Only these editor types get the selection listener. Any other component is laid out
            // but cannot select its row by mouse.
            if (editor[i] instanceof JComboBox) {
                JComboBox box = (JComboBox) editor[i];
                box.addMouseListener(_listener);
            } else if (editor[i] instanceof JCheckBox) {
                JCheckBox box = (JCheckBox) editor[i];
                box.addMouseListener(_listener);
            } else if (editor[i] instanceof NeoIntegerField) {
                NeoIntegerField field = (NeoIntegerField) editor[i];
                field.addMouseListener(_listener);
            } else if (editor[i] instanceof JButton) {
                JButton button = (JButton) editor[i];
                button.addMouseListener(_listener);
            } else if (editor[i] instanceof JTextField) {
                JTextField field = (JTextField) editor[i];
                field.addMouseListener(_listener);
            }
        }

        // Short rows are padded with blank text fields so the row still holds _col entries. For
        // example, with _col = 3 and two editors, one empty field goes into column 2.
        for (; i < _col; i++) {
            JTextField field = new JTextField();
            _constr.set(i, _rowCnt, 1, 1, 1, 0, 1, null);
            add(field, _constr);
            _editors.add(field);
            field.addMouseListener(_listener);
        }

        // Adding the filler again at the new last grid row moves it below the row just added.
        _rowCnt++;
        _constr.set(0, _rowCnt, 1, 1, 1, 1, 1, null);
        add(_filler, _constr);
    }

// ----------------------------------------------------------------------------
    /**
     * Remove row from table.
     *
     */
    public void removeRow(int row) {
        // The row's entries are startInx through startInx + _col - 1. For example, with _col = 3,
        // row 1 covers indices 3 to 5.
        int startInx = row * _col;
        int size = _editors.size();
        int endInx = startInx + _col - 1;
        JComponent get;
        // The loop runs from the highest index down, so the next index to read is not shifted by
        // the removals before it.
        for (int i = endInx; i >= startInx; i--) {
            get = _editors.get(i);
            _layout.removeLayoutComponent(get);
            remove(get);
            _editors.remove(get);
        }
        // After removal, the later rows slide down into startInx. Each of their grid rows is moved
        // up by one to close the gap in the layout.
        for (int i = startInx; i < _editors.size(); i++) {
            get = _editors.get(i);
            GridBagConstraints c = _layout.getConstraints(get);
            c.gridy--;
            _layout.setConstraints(get, c);
        }
        // Selection is reset, not adjusted, because flat indices have shifted.
        _selectedRow = -1;
        _hilightCell = 0;
        _rowCnt--;
    }

// ----------------------------------------------------------------------------
    /**
     * Find a row.
     *
     */
    public int findRow(String property) {
        int row = -1;
        // Only column 0 of each row is checked, and only when it is a text field. The first exact
        // text match wins. For example, with _col = 3, a match at index 6 gives row 2, and no
        // match gives -1.
        for (int i = 0; i < _editors.size(); i += _col) {
            JComponent comp = _editors.get(i);
            if (comp instanceof JTextField) {
                JTextField field = (JTextField) comp;
                String val = field.getText();
                if (val.equals(property)) {
                    row = i / _col;
                    break;
                }
            }
        }
        return row;
    }

// ----------------------------------------------------------------------------
    /**
     * Clear row selection.
     *
     */
    public void clearSelection() {
        // Vector.get throws ArrayIndexOutOfBoundsException when there are no editors. That
        // exception is swallowed, and _selectedRow is then left as it was.
        try {
            JComponent comp = _editors.get(_hilightCell);
            if (comp != null) {
                comp.setBackground(Color.white);
                _hilightCell = 0;
            }
            _selectedRow = -1;
        } catch (ArrayIndexOutOfBoundsException e) {

        }
    }

// ----------------------------------------------------------------------------
    /**
     * Clear table. Set to initial state.
     *
     */
    public void clear() {
        clearSelection();
        for (int i = 0; i < _editors.size(); i++) {
            JComponent comp = _editors.get(i);
            if (comp instanceof JTextField) {
                JTextField field = (JTextField) comp;
                // The listener is removed here because removeAll below drops the components but
                // not their listeners.
                field.removeMouseListener(_listener);
            } else if (comp instanceof JComboBox) {
                JComboBox box = (JComboBox) comp;
                box.removeMouseListener(_listener);
            } else if (comp instanceof NeoIntegerField) {
                NeoIntegerField field = (NeoIntegerField) comp;
                field.removeMouseListener(_listener);
            }
        }

        _editors.clear();
        removeAll();

        // Needs setHeader to have run already, because the stored _header fields are reused here.
        for (int i = 0; i < _col; i++) {
            _constr.set(i, 0, 1, 1, 1, 0, 1, null);
            add(_header[i], _constr);
        }

        _constr.set(1, 1, 1, 1, 1, 1, 1, null);
        add(_filler, _constr);

        // Back to a header-only table, so the next addRow uses grid row 1.
        _rowCnt = 1;
    }

// ----------------------------------------------------------------------------
    /**
     *
     * @return Component at row r, column c.
     */
    public Object getFieldComponentAt(int row, int col) {
        // Out-of-range positions make Vector.get throw ArrayIndexOutOfBoundsException.
        int pos = row * _col + col;
        JComponent comp = _editors.get(pos);
        return comp;
    }

// ----------------------------------------------------------------------------
    /**
     *
     * @return Value at row r, column c.
     */
    public Object getValueAt(int row, int col) {
        int pos = row * _col + col;
        JComponent comp = _editors.get(pos);
        // The specific field types are tested before the JTextField branch, and the first match
        // decides. A component of any other type gives null.
        if (comp instanceof JComboBox) {
            JComboBox box = (JComboBox) comp;
            Object selectedItem = box.getSelectedItem();
            return (selectedItem);
        } else if (comp instanceof DoubleWithUnitsField) {
            DoubleWithUnitsField field = (DoubleWithUnitsField) comp;
            DoubleWithUnits doubleWithUnits = field.getDoubleWithUnits();
            return (doubleWithUnits);
        } else if (comp instanceof DoubleVectorWithUnitsField) {
            DoubleVectorWithUnitsField field = (DoubleVectorWithUnitsField) comp;
            DoubleVectorWithUnits srcValue = field.getDoubleVectorWithUnits();
            // Returns a new vector object built from the field's value rather than the field's own
            // instance.
            DoubleVectorWithUnits vector = new DoubleVectorWithUnits(srcValue);
            return (vector);
        } else if (comp instanceof NeoIntegerField) {
            NeoIntegerField field = (NeoIntegerField) comp;
            Object value = field.getValue();
            return (value);
        } else if (comp instanceof JTextField) {
            JTextField field = (JTextField) comp;
            String text = field.getText();
            return (text);
        } else if (comp instanceof JCheckBox) {
            // A checkbox is reported as the string "True" or "False", which is the form setValueAt
            // expects back.
            JCheckBox field = (JCheckBox) comp;
            String text;
            boolean selected = field.isSelected();
            if (selected == false) {
                text = "False";
            } else {
                text = "True";
            }
            return (text);
        }
        return (null);
    }

// ----------------------------------------------------------------------------
    /**
     * Set value at row r, column c.
     *
     */
    public void setValueAt(Object val, int row, int col) {
        int pos = row * _col + col;
        JComponent comp = _editors.get(pos);
        // Each branch expects val to have the type that its editor uses. The text-field, checkbox
        // and column-1 branches also need a non-null val, because they call toString or equals on
        // it.
        if (comp instanceof JComboBox) {
            JComboBox box = (JComboBox) comp;
            box.setSelectedItem(val);
        } else if (comp instanceof DoubleWithUnitsField) {
            DoubleWithUnitsField field = (DoubleWithUnitsField) comp;
            DoubleWithUnits value = (DoubleWithUnits) val;
            field.setValue(value);
        } else if (comp instanceof DoubleVectorWithUnitsField) {
            DoubleVectorWithUnitsField field = (DoubleVectorWithUnitsField) comp;
            DoubleVectorWithUnits value = (DoubleVectorWithUnits) val;
            field.setValue(value);
        } else if (comp instanceof NeoIntegerField) {
            NeoIntegerField field = (NeoIntegerField) comp;
            field.setValue(val);
        } else if (comp instanceof JTextField) {
            JTextField wid = (JTextField) comp;
            // Vectors are shown as their SI values followed by their units text.
            if (val instanceof DoubleVectorWithUnits) {
                DoubleVectorWithUnits vect = (DoubleVectorWithUnits) val;
                DoubleVector sIValues = vect.getSIValues();
                Units units = vect.getUnits();
                String value = sIValues + " " + units;
                wid.setText(value);
            } else {
                wid.setText(val.toString());
            }
        } else if (comp instanceof JCheckBox) {
            JCheckBox wid = (JCheckBox) comp;
            // Only the exact string "True" checks the box, and any other value clears it.
            if (val.equals("True")) {
                wid.setSelected(true);
            } else {
                wid.setSelected(false);
            }
        }

        // In three-column tables the option in column 1 decides whether the value cell to its
        // right is editable. For example, "Constant" enables it, while "Off", "Yes", "Material
        // DBS" or any value containing "Table", such as "Table (Time)", disables it. Any other
        // option enables it.
        if (col == 1) {
            if (_col == 3) {
                JComponent comp2 = _editors.get(pos + 1);
                if (val.toString().contains(CastPropertyComponent.CONSTANT)) {
                    comp2.setEnabled(true);
                } else if (val.equals("Off")) {
                    comp2.setEnabled(false);
                } else if (val.equals("Yes")) {
                    comp2.setEnabled(false);
                } else if (val.equals("Material DBS")) {
                    comp2.setEnabled(false);
                } else if (val.toString().contains(CastPropertyComponent.TABLE)) {
                    comp2.setEnabled(false);
                } else {
                    comp2.setEnabled(true);
                }
            }
        }
    }

// ----------------------------------------------------------------------------
    /**
     * Get the selected row.
     *
     */
    public int getSelectedRow() {
        return (_selectedRow);
    }

// ----------------------------------------------------------------------------
    /**
     * Set the selected row.
     *
     * @param row The row number.
     */
    public void setSelectedRow(int row) {
        // The bound is _rowCnt, which counts the header too. The cell that was highlighted before
        // keeps its colour here.
        if (row < _rowCnt) {
            _selectedRow = row;
            _hilightCell = _selectedRow * _col;
            JComponent comp = _editors.get(_hilightCell);
            comp.setBackground(new Color(187, 208, 229));
            try {
                // Listeners get the row's first component as the new value.
                this.fireVetoableChange("SELECT", null, comp);
            } catch (PropertyVetoException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

// ----------------------------------------------------------------------------
    /**
     * Enable or disable the third cell of the selected row depending on the
     * option chosen in its second cell.
     */
    @Override
    public void vetoableChange(PropertyChangeEvent evt) {
        // The event is not read, so the result depends only on the selected row. A row must be
        // selected and the table must have a third column, or the lookups throw. Here "Constant"
        // and "No" must match exactly to enable the cell, while any value containing "Table"
        // disables it. For example, "Off" disables it.
        Object cell2 = getValueAt(_selectedRow, 1);
        Object cell3 = getFieldComponentAt(_selectedRow, 2);
        JComponent comp = (JComponent) cell3;
        if (cell2.toString().contains(CastPropertyComponent.TABLE)) {
            comp.setEnabled(false);
        } else if (cell2.toString().equals(CastPropertyComponent.CONSTANT)) {
            comp.setEnabled(true);
        } else if (cell2.toString().equals(CastPropertyComponent.NO)) {
            comp.setEnabled(true);
        } else {
            comp.setEnabled(false);
        }
    }

// ----------------------------------------------------------------------------
    /**
     * Return the number of rows.
     *
     * @return The row count.
     */
    public int getRowCount() {
        // Includes the header row, so it is one more than the number of data rows.
        return (_rowCnt);
    }

// ----------------------------------------------------------------------------
    /**
     * Return the number of columns.
     *
     * @return The column count.
     */
    public int getColumnCount() {
        return (_col);
    }

// ----------------------------------------------------------------------------
    /**
     * Set the component background color.
     *
     */
    public void setBackgroundColor(int row, int col, Color color) {
        JComponent comp = (JComponent) getFieldComponentAt(row, col);
        comp.setBackground(color);
    }

// ----------------------------------------------------------------------------
    /**
     *
     * A MouseListener to select table cell when a component is clicked.
     *
     */
    class SelectionListener implements MouseListener {

        // --------------------------------------------------------------------
        /**
         * Invoked when the mouse button has been clicked (pressed and released)
         * on a component.
         *
         * @param e
         */
        @Override
        public void mouseClicked(MouseEvent e) {
            JComponent comp;
            JComponent comp2;
            Component component = e.getComponent();
            // The clicked component is found by identity in the flat list, and its index divided
            // by _col gives its row.
            for (int i = 0; i < _editors.size(); i++) {
                JComponent get = _editors.get(i);
                if (component == get) {
                    // The old highlighted cell is looked up but not reset to white here, unlike in
                    // mousePressed.
                    comp = _editors.get(_hilightCell);
                    comp2 = _editors.get(_hilightCell + 1);
                    // now set the newly selected background color.
                    _selectedRow = i / _col;
                    _hilightCell = _selectedRow * _col;
                    comp = _editors.get(_hilightCell);
                    comp.setBackground(new Color(187, 208, 229));

                    try {
                        CastPropertyComponent.this.fireVetoableChange("SELECT", null, comp);
                    } catch (PropertyVetoException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                    break;
                }
            }
        }

// ----------------------------------------------------------------------------
        /**
         * Invoked when a mouse button has been pressed on a component.
         *
         * @param e
         */
        @Override
        public void mousePressed(MouseEvent e) {
            JComponent comp;
            JComponent comp2;
            Component component = (Component) e.getComponent();
            for (int i = 0; i < _editors.size(); i++) {
                JComponent get = _editors.get(i);
                // Same lookup as in mouseClicked, except that the old highlight is first reset to
                // white.
                if (component == get) {
                    comp = _editors.get(_hilightCell);
                    // set the current normal background color.
                    comp.setBackground(Color.white);
                    comp2 = _editors.get(_hilightCell + 1);
                    // now set the newly selected background color.
                    _selectedRow = i / _col;
                    _hilightCell = _selectedRow * _col;
                    comp = _editors.get(_hilightCell);
                    comp.setBackground(new Color(187, 208, 229));
                    try {
                        CastPropertyComponent.this.fireVetoableChange("SELECT", null, comp);
                    } catch (PropertyVetoException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                    break;
                }
            }
        }

// ----------------------------------------------------------------------------
        /**
         * Invoked when a mouse button has been released on a component.
         *
         * @param e
         */
        @Override
        public void mouseReleased(MouseEvent e) {
        }

// ----------------------------------------------------------------------------
        /**
         * Invoked when the mouse enters a component.
         *
         * @param e
         */
        @Override
        public void mouseEntered(MouseEvent e) {
        }

// ----------------------------------------------------------------------------
        /**
         * Invoked when the mouse exits a component.
         *
         * @param e
         */
        @Override
        public void mouseExited(MouseEvent e) {
        }
    }
}
