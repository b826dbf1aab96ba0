package star.casting.ui;

import java.util.LinkedList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import star.common.XYPlot;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * This class contains the table model for XY plots.
 */
public class PlotTableModel extends AbstractTableModel {

  @StarField("Name")
  private final static String NAME = Localizer.getField("NAME");

  @StarField("Scalar")
  private final static String SCALAR = Localizer.getField("SCALAR");

  @StarField("Input Probes")
  private final static String PROBES = Localizer.getField("PROBES");

  private final String[] columnName = { NAME, SCALAR, PROBES };
  private boolean _disable = false;
  private int _curRow = -1;
  private int _curCol = -1;
  private LinkedList objects = new LinkedList();
  private JTable _tbl = null;

  public PlotTableModel(JTable tbl) {
    _tbl = tbl;
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getValueAt(int, int)
   */
  @Override
  public Object getValueAt(int rInx, int cInx) {
    Object rtn = "";
    if ((rInx != -1) && (cInx != -1)) {
      if (rInx < objects.size()) {
        if (cInx == 0) {
          Object row = objects.get(rInx);
          TableRowObject rowObj = (TableRowObject) row;
          rtn = rowObj.getXYPlot();
        }
        else if (cInx == 1) {
          rtn = ((TableRowObject) objects.get(rInx)).getScalar();
        }
        else if (cInx == 2) {
          rtn = ((TableRowObject) objects.get(rInx)).getProbe();
        }
      }
    }
    return rtn;
  }

  public void disableAllExceptCurrent(boolean state_, int row_, int col_) {
    _disable = state_;
    _curRow = row_;
    _curCol = col_;
  }

  /*
   * (non-Javadoc)
   * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
   */
  @Override
  public void setValueAt(Object val, int row, int col) {
    if (row < objects.size()) {
      if (col == 0) {
        ((TableRowObject) objects.get(row)).setXYPlot((XYPlot) val);
      }
      else if (col == 1) {
        ((TableRowObject) objects.get(row)).setScalar(val.toString());
      }
      else if (col == 2) {
        ((TableRowObject) objects.get(row)).setProbe(val.toString());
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
    if (_disable) {
      if (_curRow == rInx && _curCol == cInx) {
        return true;
      }
      else {
        return false;
      }
    }
    else {
      if (cInx == 0) {
        return false;
      }
      else {
        return true;
      }
    }
  }

  /**
   * Add a row to the table.
   *
   * @param plot_ the XYPlot
   * @param scalar_ Scalar type
   * @param probe_ Input probe list
   */
  public void addTableRowObject(XYPlot plot_, String scalar_, String probe_) {
    boolean found = false;
    int nRows = objects.size();
    String newName = plot_.getPresentationName();

    //Check that duplicate plot is not entered
    for (int i = 0; i < nRows; i++) {
      Object obj = objects.get(i);
      if (obj instanceof TableRowObject) {
        TableRowObject rowObj = (TableRowObject) obj;
        XYPlot xyplot = rowObj.getXYPlot();
        String name = xyplot.getPresentationName();
        if (name.equals(newName)) {
          found = true;
          break;
        }
      }
    }

    if (!found) {
      objects.add(new TableRowObject(plot_, scalar_, probe_));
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
   * Plot Table-related data used within table.
   */
  public class TableRowObject {

    private XYPlot _plot;
    private String _scalar;
    private String _probeList;

    /**
     * Constructor
     *
     * @param plot_ the XYPlot
     * @param scalar_ Scalar type
     * @param probeList_ Input probe list
     */
    public TableRowObject(XYPlot plot_, String scalar_, String probeList_) {
      _plot = plot_;
      _scalar = scalar_;
      _probeList = probeList_;
    }

    /**
     * Gets the plot.
     *
     * @return the XYPlot
     */
    public XYPlot getXYPlot() {
      return _plot;
    }

    /**
     * Sets the plot.
     *
     * @param xyp new XYPlot
     */
    public void setXYPlot(XYPlot xyp) {
      _plot = xyp;
    }

    public String getScalar() {
      return _scalar;
    }

    public void setScalar(String scalar_) {
      _scalar = scalar_;
    }

    public String getProbe() {
      return _probeList;
    }

    public void setProbe(String probeList_) {
      _probeList = probeList_;
    }
  }
}
