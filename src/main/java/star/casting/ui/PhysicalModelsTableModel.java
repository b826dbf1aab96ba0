package star.casting.ui;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * Table model extension for the physical models page of the dialog.
 */
public class PhysicalModelsTableModel extends AbstractTableModel {

  @StarField("Physical Models")
  private final static String MAIN_NAME = Localizer.getField("MAIN_NAME");

  @StarField("Conditions")
  private final static String CONDITIONS = Localizer.getField("CONDITIONS");

  private final String[] columnName = { MAIN_NAME, CONDITIONS };
  private LinkedList objects = new LinkedList();

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getValueAt(int, int)
   */
  @Override
  public Object getValueAt(int rInx, int cInx) {
    Object rtn = "";
    if (rInx < objects.size()) {
      if (cInx == 0) {
        Object row = objects.get(rInx);
        TableRowObject rowObj = (TableRowObject) row;
        String name = rowObj.getModelName();
        rtn = name;
      }
      else if (cInx == 1) {
        rtn = ((TableRowObject) objects.get(rInx)).getCondition();
      }
    }
    return rtn;
  }

  /*
   * (non-Javadoc)
   * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
   */
  @Override
  public void setValueAt(Object val, int row, int col) {
    if (row < objects.size()) {
      if (col == 0) {
        ((TableRowObject) objects.get(row)).setModelName((String) val);
      }
      else if (col == 1) {
        ((TableRowObject) objects.get(row)).setCondition((ConditionSettings)val);
      }
      fireTableRowsUpdated(row, row);
    }
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getColumnCount()
   */
  @Override
  public int getColumnCount() {
    return columnName.length;
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getRowCount()
   */
  @Override
  public int getRowCount() {
    return objects.size();
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getColumnName(int)
   */
  @Override
  public String getColumnName(int column) {
    return columnName[column];
  }

  /**
   * Selects the corresponding row.
   *
   * @param rInx index of the selected row
   */
  public void selectRow(int rInx) {
    // need to implement this
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#isCellEditable
   * (int, int)
   */
  @Override
  public boolean isCellEditable(int rInx, int cInx) {
    if (cInx == 0) {
      return false;
    }
    else {
      return true;
    }
  }

  /**
   * Add a row to the table.
   *
   * @param modelStr physical model string
   * @param cond condition
   */
  public void addTableRowObject(String modelStr, ConditionSettings cond) {
    boolean found = false;
    int nRows = objects.size();

    //Check that duplicate model is not entered
    for (int i = 0; i < nRows; i++) {
      Object obj = objects.get(i);
      if (obj instanceof TableRowObject) {
        TableRowObject rowObj = (TableRowObject) obj;
        String modelName = rowObj.getModelName();
        if (modelName.equals(modelStr)) {
          found = true;
          break;
        }
      }
    }

    if (!found) {
      objects.add(new TableRowObject(modelStr, cond));
      fireTableRowsInserted(nRows, nRows);
    }
  }

  /**
   * Remove selected row from the table.
   *
   * @param rInx Index of row to be removed
   */
  public void removeTableRowObject(int rInx) {
    objects.remove(rInx);
    fireTableRowsDeleted(rInx, rInx);
  }

  /**
   * Clears all rows from the table.
   */
  public void clear() {
    objects.clear();
    fireTableDataChanged();
  }

  /**
   * Sort the rows by name.
   */
  public void sort() {
    Collections.sort(objects, new TableRowObjectComparator());
    fireTableDataChanged();
  }

  /**
   * Sorting routine by name.
   */
  public class TableRowObjectComparator implements Comparator<TableRowObject> {

    @Override
    public int compare(TableRowObject tro1, TableRowObject tro2) {
      String value1 = tro1.getModelName();
      String value2 = tro2.getModelName();
      return value1.compareTo(value2);
    }
  }

  /**
   * Model-related data used within table.
   */
  public class TableRowObject {

    private String _mdlString;
    private ConditionSettings _cond;

    /**
     * Constructor
     *
     * @param mdlString Name of the physical model
     * @param cond condition
     */
    public TableRowObject(String mdlString, ConditionSettings cond) {
      _mdlString = mdlString;
      _cond = cond;

    }

    /**
     * Gets name.
     *
     * @return model name
     */
    public String getModelName() {
      return _mdlString;
    }

    /**
     * Sets name.
     *
     * @param mdlString new model name
     */
    public void setModelName(String mdlString) {
      _mdlString = mdlString;
    }

    public ConditionSettings getCondition() {
      return _cond;
    }

    public void setCondition(ConditionSettings cond) {
      _cond = cond;
    }
  }
}
