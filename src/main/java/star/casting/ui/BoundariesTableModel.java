/*
 * A Swing table model that lists boundaries, each paired with its condition settings, as rows of
 * two columns. Column 0 shows the boundary and is read-only; column 1 holds the conditions and can
 * be edited. A boundary is added only when no existing row has a boundary with the same toString
 * text. Each change fires the matching table event so that attached views refresh.
 */
package star.casting.ui;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

import star.common.Boundary;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class BoundariesTableModel extends AbstractTableModel {

    @StarField("Boundaries")
    private static final String MAIN_NAME = Localizer.getField("MAIN_NAME"); //"Boundaries"
    @StarField("Conditions")
    private static final String CONDITIONS = Localizer.getField("CONDITIONS"); //"Conditions"
    /**
     * The order of the headers fixes the column indices used everywhere below: 0 is the boundary
     * and 1 is the conditions.
     */
    private final String columnName[] = new String[]{MAIN_NAME, CONDITIONS};
    /**
     * Holds the TableRowObject entries in display order, so a list index is also the row index.
     */
    private LinkedList objects = new LinkedList();

    @Override
    public Object getValueAt(int rInx, int cInx) {
        // A row past the end, or a column other than 0 or 1, reads as an empty string instead of
        // throwing.
        if (rInx < objects.size()) {
            if (cInx == 0) {
                final Object row = objects.get(rInx);
                final TableRowObject rowObj = (TableRowObject) row;
                final Boundary boundary = rowObj.getBoundary();
                return boundary;
            } else if (cInx == 1) {
                return ((TableRowObject) objects.get(rInx)).getCondition();
            }
        }
        return "";
    }

    @Override
    public void setValueAt(Object val, int row, int col) {
        if (row < objects.size()) {
            if (col == 0) {
                ((TableRowObject) objects.get(row)).setBoundary((Boundary) val);
            } else if (col == 1) {
                ((TableRowObject) objects.get(row)).setCondition((ConditionSettings) val);
            }
            fireTableRowsUpdated(row, row);
        }
    }

    @Override
    public int getColumnCount() {
        return columnName.length;
    }

    @Override
    public int getRowCount() {
        return objects.size();
    }

    @Override
    public String getColumnName(int column) {
        // There is no bounds check, so any column other than 0 or 1 throws
        // ArrayIndexOutOfBoundsException.
        return columnName[column];
    }

    public void selectRow(int rInx) {
    }

    @Override
    public boolean isCellEditable(int rInx, int cInx) {
        if (cInx == 0) {
            return false;
        } else {
            return true;
        }
    }

    public void addTableRowObject(Boundary bnd, ConditionSettings cond) {
        boolean found = false;
        final int nRows = objects.size();
        // Rows are matched by toString text, not by identity. If an existing boundary prints the
        // same name, the new boundary and its conditions are dropped. A null bnd throws
        // NullPointerException here.
        final String newBoundary = bnd.toString();
        for (int i = 0; i < nRows; i++) {
            final Object obj = objects.get(i);
            if (obj instanceof TableRowObject) {
                final TableRowObject rowObj = (TableRowObject) obj;
                final Boundary boundary = rowObj.getBoundary();
                final String boundaryName = boundary.toString();
                if (boundaryName.equals(newBoundary)) {
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            objects.add(new TableRowObject(bnd, cond));
            // The new row lands at index nRows, the old size, so the insert event covers only that
            // index.
            fireTableRowsInserted(nRows, nRows);
        }
    }

    public void removeTableRowObject(int rInx) {
        // The index must be in range, or LinkedList.remove throws IndexOutOfBoundsException.
        objects.remove(rInx);
        fireTableRowsDeleted(rInx, rInx);
    }

    public void clear() {
        objects.clear();
        fireTableDataChanged();
    }

    public class TableRowObject {

        private Boundary _bnd;
        private ConditionSettings _cond;

        public TableRowObject(Boundary bnd, ConditionSettings cond) {
            _bnd = bnd;
            _cond = cond;
        }

        public Boundary getBoundary() {
            return _bnd;
        }

        public void setBoundary(Boundary bnd) {
            _bnd = bnd;
        }

        public ConditionSettings getCondition() {
            return _cond;
        }

        public void setCondition(ConditionSettings cond) {
            _cond = cond;
        }
    }
}
