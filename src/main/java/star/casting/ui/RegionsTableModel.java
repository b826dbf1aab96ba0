/*
 * Backs a Swing table that lists regions with a material and a ConditionSettings per row. Rows are
 * TableRowObject instances kept in a LinkedList, and the list index is the table row index. Cell
 * reads and writes go through getValueAt and setValueAt, and each change fires the matching table
 * event so the JTable repaints. disableAllExceptCurrent switches isCellEditable into a mode where
 * only one chosen cell accepts edits.
 */
package star.casting.ui;

import java.util.LinkedList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import star.common.Region;
import star.common.RegionType;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class RegionsTableModel extends AbstractTableModel 
{
	@StarField("Regions")
	private static final String	MAIN_NAME	= Localizer.getField("MAIN_NAME");
	@StarField("Conditions")
	private static final String	CONDITIONS	= Localizer.getField("CONDITIONS");
	/**
	 * Column headers in display order; column 0 maps to the region, 1 to the material, 2 to the
	 * condition.
	 */
	private final String[] 		columnName 	= new String[] {MAIN_NAME, "Materials", CONDITIONS};

	/**
	 * When true, isCellEditable allows edits only at (_curRow, _curCol); -1 matches no real cell.
	 */
	private boolean				_disable	= false;
	private int					_curRow		= -1;
	private int					_curCol		= -1;
	
	private LinkedList			objects   	= new LinkedList();
	private JTable 				_tbl 		= null;
	
	public RegionsTableModel(JTable tbl)
	{
		_tbl = tbl;
	}

	/**
	 * Rows at or past the end, and columns other than 0 to 2, yield an empty string rather than an
	 * exception.
	 */
	public Object getValueAt(int rInx, int cInx) 
	{
		if (rInx < objects.size()) 
		{
			if(cInx == 0)
			{
				Object row = objects.get(rInx);
				TableRowObject rowObj = (TableRowObject)row;
				Region region = rowObj.getRegion();
				return region;
			}
			
			else if(cInx == 1)
			{
				return ((TableRowObject)objects.get(rInx)).getMaterial();
			}
			
			else if(cInx == 2)
			{
				return ((TableRowObject)objects.get(rInx)).getCondition();
			}
		}

		return "";
	}
	
	/**
	 * Example: (true, 2, 1) makes only the material cell of row 2 editable; passing false restores
	 * the default rule that edits every column except 0.
	 */
	public void disableAllExceptCurrent(boolean state_, int row_, int col_)
	{
		_disable = state_;
		_curRow = row_;
		_curCol = col_;
	}

	/**
	 * val is cast to the column's type, so a mismatched value throws ClassCastException; the
	 * update event fires for any row inside the list.
	 */
	public void setValueAt(Object val, int row, int col) 
	{
		if (row < objects.size()) 
		{
			if(col == 0)
			{
				((TableRowObject)objects.get(row)).setRegion((Region)val);
			}
			
			else if(col == 1)
			{
				((TableRowObject)objects.get(row)).setMaterial((String)val);
			}
			
			else if(col == 2)
			{
				((TableRowObject)objects.get(row)).setCondition((ConditionSettings)val);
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
		if(_disable)
		{
			if(_curRow == rInx && _curCol == cInx)
				return true;
			else
				return false;
		}
		
		else
		{
			// Without the restricted mode the region column is read-only and the other two are
			// editable.
			if(cInx == 0)
				return false;
			else
				return true;			
		}
	}

	/**
	 * Rows are unique by region presentation name: a region whose name matches an existing row is
	 * silently ignored, and the new row's index equals the old size because add appends. The type
	 * is stored but no column shows it.
	 */
	public void addTableRowObject(Region r, RegionType t, String m, ConditionSettings c) 
	{
		boolean found = false;
		int nRows = objects.size();
		
		String newRegion = r.getPresentationName();
		
		for (int i = 0; i < nRows; i++)
		{
			Object obj = objects.get(i);
			
			if(obj instanceof TableRowObject)
			{
				TableRowObject rowObj = (TableRowObject)obj;
				Region region = rowObj.getRegion();
				String regionName = region.getPresentationName();
				
				if(regionName.equals(newRegion))
				{
					found = true;
					break;
				}
			}
		}
		
		if(!found)
		{
			objects.add(new TableRowObject(r, t, m, c));
			fireTableRowsInserted(nRows, nRows);
		}
	}

	/**
	 * LinkedList.remove throws IndexOutOfBoundsException for an index outside the list, before any
	 * event fires.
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
	
	/**
	 * Mutable holder for one row; getValueAt and setValueAt read and write it through the
	 * accessors.
	 */
	public class TableRowObject
	{
		private Region 		_reg;
		private RegionType 	_rtype;
		private String		_matl;
		private ConditionSettings 	_cond;
		
		public TableRowObject(Region rg, RegionType rgt, String matl, ConditionSettings cond)
		{
			_reg	= rg;
			_rtype	= rgt;
			_matl	= matl;
			_cond	= cond;
		}
		
		public Region getRegion() 
		{
			return _reg;
		}
		public void setRegion(Region reg) 
		{
			this._reg = reg;
		}
		public RegionType getType() 
		{
			return _rtype;
		}
		public void setType(RegionType rtype) 
		{
			this._rtype = rtype;
		}
		public String getMaterial() 
		{
			return _matl;
		}
		public void setMaterial(String matl) 
		{
			this._matl = matl;
		}
		public ConditionSettings getCondition() 
		{
			return _cond;
		}
		public void setCondition(ConditionSettings cond) 
		{
			this._cond = cond;
		}
	};
}
