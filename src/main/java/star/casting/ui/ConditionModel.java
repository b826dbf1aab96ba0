/*
 * A Swing table model that holds a grid of condition values along with a column header array and a
 * unit array, both indexed by column, plus a list of property-unit strings. Constructors and copy
 * build a model from another one in one of three ways: a plain copy, a copy whose last column is
 * replaced by a numerator divided by each value, or, in "position" mode, a conversion of
 * position/speed rows into cumulative time/speed rows. setHeader looks up each header's unit
 * through PropertyUnits and fires header events so that tables redraw; the Silent variants change
 * the same arrays without firing events. setSelectedUnits writes one unit label to every column
 * listed in the units group.
 */
package star.casting.ui;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

public class ConditionModel extends DefaultTableModel
{
	/**
	 * Both arrays are sized from col_. Every unit starts as "No", which getHeaderWithUnits treats
	 * as having no unit suffix.
	 */
	ConditionModel (int row_, int col_)
	{
		super (row_, col_) ;
		_header = new String [col_] ;
		_units = new String [col_] ;
		
		for (int i = 0 ; i < _header.length ; i++)
		{
			_units [i] = "No" ;
			_header [i] = " " ;
		}
	}
	
	ConditionModel (ConditionModel mdl_)
	{
		this (mdl_.getRowCount(), mdl_.getColumnCount()) ;
		
		_name = mdl_._name ;
		_editable = mdl_._editable ;
		// setHeader assigns units found through PropertyUnits, but the loop below then overwrites
		// them with the source's own units, so the source's units win.
		setHeader (mdl_.getHeader()) ;
		
		for (int i = 0 ; i < getRowCount() ; i++)
		{
			for (int j = 0 ; j < getColumnCount() ; j++)
			{
				// Cell objects are passed across as they are, so both models hold the same value
				// instances.
				Object valueAt = mdl_.getValueAt (i, j) ;
				setValueAt (valueAt, i, j) ;
			}
		}
		
		int col = mdl_.getColumnCount() ;
		_units = new String [col] ;
		for (int j = 0 ; j < col ; j++)
		{
			_units [j] = mdl_._units [j] ;
		}
		
		if (mdl_._columnsUnitsGroup != null)
		{
			_columnsUnitsGroup = new int [mdl_._columnsUnitsGroup.length] ;
			for (int k = 0; k < mdl_._columnsUnitsGroup.length ; k++)
			{
				_columnsUnitsGroup [k] = mdl_._columnsUnitsGroup [k]  ;
			}
		}
		
		// The entries are appended to this model's own vector rather than sharing the source's
		// vector.
		_propertyLink.addAll (mdl_._propertyLink) ;
	}
	
	/**
	 * Only the last column is transformed. A non-empty value d is parsed and, when d != 0,
	 * replaced by numerator / d; for example, numerator 60 and "4" give "15.0". A zero stays as
	 * its text, null cells stay null, text that is not a number throws NumberFormatException, and
	 * _propertyLink stays empty.
	 */
	ConditionModel (ConditionModel mdl_, int numerator)
	{
		this (mdl_.getRowCount(), mdl_.getColumnCount()) ;
		
		_name = mdl_._name ;
		_editable = mdl_._editable ;
		setHeader (mdl_.getHeader()) ;
		
		for (int i = 0 ; i < getRowCount() ; i++)
		{
			for (int j = 0 ; j < getColumnCount() ; j++)
			{
				Object valueAt = mdl_.getValueAt (i, j) ;
				if (valueAt != null)
				{
					String dataStr = valueAt.toString () ;
					if ((j == getColumnCount() - 1) && !(dataStr.isEmpty()))
					{
						double data = Double.valueOf(dataStr) ;
						if (data != 0)
						{
							double newData = numerator / data ;
							dataStr = Double.toString(newData) ;
						}
					}
					
					setValueAt (dataStr, i, j) ;
				}
			}
		}
		
		int col = mdl_.getColumnCount() ;
		_units = new String [col] ;
		for (int j = 0 ; j < col ; j++)
		{
			_units [j] = mdl_._units [j] ;
		}
		
		if (mdl_._columnsUnitsGroup != null)
		{
			_columnsUnitsGroup = new int [mdl_._columnsUnitsGroup.length] ;
			for (int k = 0; k < mdl_._columnsUnitsGroup.length ; k++)
			{
				_columnsUnitsGroup [k] = mdl_._columnsUnitsGroup [k]  ;
			}
		}
	}
	
	//in "position" mode a position/speed table is turned into a time/speed table
	ConditionModel (ConditionModel mdl_, String mode)
	{
		this (mdl_.getRowCount(), mdl_.getColumnCount()) ;
		
		_name = mdl_._name ;
		_editable = mdl_._editable ;
		setHeader (mdl_.getHeader()) ;
			
		// For any other mode, or a column count other than two, no cells are copied, so only the
		// name, headers, units, group and links carry over.
		if (mode.equals("position"))
		{
			if (getColumnCount() == 2)
			{
				setColumnHeader(0, "Time" );
				
				double pos = 0.0;
				double posPrev = 0.0;
				double spd = 0.0;
				double spdPrev = 0.0;
				double num = 0.0;
				double den = 0.0;
				double totalTime = 0.0;
				
				for (int i = 0 ; i < getRowCount() ; i++)// i is row
				{
					Object valueAt0 = mdl_.getValueAt (i,0) ;
					Object valueAt1 = mdl_.getValueAt (i,1) ;
					if (valueAt0 != null && valueAt1 != null)
					{
						String dataStr0 = valueAt0.toString () ;
						String dataStr1 = valueAt1.toString () ;
						if (!(dataStr0.isEmpty()) && !(dataStr1.isEmpty()))
						{
							//parsing to double
							double data0 = Double.valueOf(dataStr0);//position at time i
							double data1 = Double.valueOf(dataStr1);//speed at time i
							
							//update values
							pos = data0;//new position value
							spd = data1;//new speed value
							// The time step is distance divided by the mean of the previous and
							// current speed. Example: rows (0,0), (10,2), (20,2). Row 0 has den 0
							// and is kept as it is. Row 1 gives 10/1 = 10, and row 2 gives 10/2 =
							// 5, so the rows become (0,0), (10.0,2.0), (15.0,2.0).
							num = pos - posPrev;//distance travelled between i and i-1
							den = spdPrev + 0.5*(spd-spdPrev);//avg speed during time i and i-1
							// When the mean speed is zero, the row keeps its original position and
							// speed text. posPrev and spdPrev are left unchanged, so the next
							// distance is measured from the last converted row.
							if (den != 0)
							{
								double newTimeIncr = num / den;//time taken to travel that distance
								totalTime = totalTime + newTimeIncr;//current time
								
								dataStr0 = Double.toString(totalTime) ;
								dataStr1 = Double.toString(spd) ;
								
								posPrev = pos;
								spdPrev = spd;
							}
						}
						// Rows with an empty cell are written back as their original text.
						setValueAt (dataStr0, i, 0);//setting value for t
						setValueAt (dataStr1, i, 1);//set value for v
					}
				}
			}
		}
		
		int col = mdl_.getColumnCount() ;
		_units = new String [col] ;
		for (int j = 0 ; j < col ; j++)
		{
			_units [j] = mdl_._units [j] ;
		}
		// The time column's unit becomes "s" only when the source column was in "m"; any other
		// unit is kept.
		if (mode.equals("position") && _units[0].equals("m"))
		{
			_units[0] = "s";
		}
		
		if (mdl_._columnsUnitsGroup != null)
		{
			_columnsUnitsGroup = new int [mdl_._columnsUnitsGroup.length] ;
			for (int k = 0; k < mdl_._columnsUnitsGroup.length ; k++)
			{
				_columnsUnitsGroup [k] = mdl_._columnsUnitsGroup [k]  ;
			}
		}
		
		_propertyLink.addAll (mdl_._propertyLink) ;
	}
	
	/**
	 * copy reshapes this model in place to the source's size, and DefaultTableModel fires its own
	 * events as it does so. Link entries are appended to the existing list, so repeated copies add
	 * duplicates.
	 */
	void copy (ConditionModel mdl_)
	{
		setRowCount (mdl_.getRowCount()) ;
		setColumnCount (mdl_.getColumnCount()) ;
		_header = new String [mdl_.getColumnCount()] ;
		_units = new String [mdl_.getColumnCount()] ;
		
		_name = mdl_._name ;
		_editable = mdl_._editable ;
		setHeader (mdl_.getHeader()) ;
		
		for (int i = 0 ; i < getRowCount() ; i++)
		{
			for (int j = 0 ; j < getColumnCount() ; j++)
			{
				Object valueAt = mdl_.getValueAt (i, j) ;
				setValueAt (valueAt, i, j) ;
			}
		}
		
		int col = mdl_.getColumnCount() ;
		_units = new String [col] ;
		for (int j = 0 ; j < col ; j++)
		{
			_units [j] = mdl_._units [j] ;
		}
		
		if (mdl_._columnsUnitsGroup != null)
		{
			_columnsUnitsGroup = new int [mdl_._columnsUnitsGroup.length] ;
			for (int k = 0; k < mdl_._columnsUnitsGroup.length ; k++)
			{
				_columnsUnitsGroup [k] = mdl_._columnsUnitsGroup [k]  ;
			}
		}
		
		_propertyLink.addAll (mdl_._propertyLink) ;
	}
	
	public void setName (String name_)
	{
		_name = name_ ;
	}
	
	public String getName ()
	{
		return _name ;
	}
	
	public void setEditable (boolean editable_)
	{
		_editable = editable_ ;
	}
	
	/**
	 * A single flag governs every cell, whatever the row and column.
	 */
	public boolean isCellEditable (int row_, int col_)
	{
		return _editable ;
	}
	
	/**
	 * Cells become empty strings; the row and column counts do not change.
	 */
	public void clear ()
	{
		for (int i = 0 ; i < getRowCount() ; i++)
		{
			for (int j = 0 ; j < getColumnCount() ; j++)
			{
				setValueAt ("", i, j) ;
			}
		}
	}
	
	/**
	 * header_ must be no longer than the header and unit arrays, or the lookup throws
	 * ArrayIndexOutOfBoundsException. Each column fires two events, one for the header and one for
	 * the units.
	 */
	public void setHeader (String [] header_)
	{
	
		for (int col = 0 ; col < header_.length ; col++)
		{
			String units = PropertyUnits.getUnits(header_[col]) ;
			
			setColumnHeader (col, header_[col]) ;
			setColumnUnits (col, units) ;
		}
	}
	
	/**
	 * No events are fired, so the caller must notify listeners before views show the change.
	 */
	public void setHeaderSilent (String [] header_)
	{
	
		for (int col = 0 ; col < header_.length ; col++)
		{
			String units = PropertyUnits.getUnits(header_[col]) ;
			
			setColumnHeaderSilent (col, header_[col]) ;
			setColumnUnitsSilent (col, units) ;
		}
	}
	
	public String [] getHeader ()
	{
		return _header ;
	}
	
	public String [] getUnits ()
	{
		return _units ;
	}
	
	public void setColumnHeader (int col_, String header_)
	{
		_header [col_] = header_ ;
		
		// A first row of HEADER_ROW tells listening tables that this column's header changed.
		TableModelEvent e = new TableModelEvent (this, TableModelEvent.HEADER_ROW, TableModelEvent.HEADER_ROW, col_, TableModelEvent.HEADER_ROW) ;
		fireTableChanged (e);
	}
	
	public void setColumnHeaderSilent (int col_, String header_)
	{
		_header [col_] = header_ ;
		
	}
	
	public void setColumnUnits (int col_, String units_)
	{
		_units [col_] = units_ ;
		
		// A unit change is reported as an update to rows 0 through 1 of the column rather than as
		// a header event.
		TableModelEvent e = new TableModelEvent (this, 0, 1, col_, TableModelEvent.HEADER_ROW) ;
		fireTableChanged (e);
	}
	
	public void setColumnUnitsSilent (int col_, String units_)
	{
		_units [col_] = units_ ;
	}
	
	public String getColumnUnits (int col_) 
	{
		return _units [col_] ;
	}
	
	public String getColumnHeader (int col_)
	{
		return _header [col_] ;
	}
	
	/**
	 * The unit is added in parentheses unless it is "No"; for example, "Time" with "s" gives
	 * "Time(s)". A null header with a unit yields text starting with "null", and a null unit
	 * throws NullPointerException.
	 */
	public String getHeaderWithUnits (int col_)
	{
		String header = null ;
		if (_header [col_] != null)
			header = _header [col_] ;
		
		if (!_units [col_].equals ("No"))
			header += "(" + _units [col_] + ")" ;
		
		return header ;
	}
	
	/**
	 * The loop follows getColumnCount, so the header and unit arrays must be at least that long.
	 */
	public String [] getHeaderWithUnits ()
	{
		int colCnt = getColumnCount() ;
		String [] header = new String [colCnt] ;
		
		for (int i = 0 ; i < colCnt ; i++)
		{
			header [i] = getHeaderWithUnits (i) ;
		}
		
		return header ;
	}
	
	public void setColumnsUnitsGroup (int [] cols_)
	{
		// The indexes are copied, so later changes to cols_ do not affect this model.
		_columnsUnitsGroup = new int [cols_.length] ;
		for (int i = 0 ; i < cols_.length ; i++)
		{
			
			_columnsUnitsGroup [i] = cols_ [i] ;
		}
	}
	
	public int [] getColumnsUnitsGroup ()
	{
		return _columnsUnitsGroup ;
	}
	
	/**
	 * Each grouped column gets units_.toString() and fires its own event. If no group is set, or
	 * units_ is null while the group is non-empty, the NullPointerException is caught and the call
	 * has no effect.
	 */
	public void setSelectedUnits (Object units_)
	{
		try
		{
			for (int col = 0 ; col < _columnsUnitsGroup.length ; col++)
			{
				setColumnUnits (_columnsUnitsGroup [col], units_.toString()) ;
			}
		}
		catch (NullPointerException e)
		{}
	}
	
	public void linkPropertyUnits (Vector<String> unitsList_)
	{
		// The vector is kept by reference, so later changes made through the caller's list show up
		// here.
		_propertyLink = unitsList_ ;
	}
	
	/**
	 * Prints the name, flags, arrays, links and every cell to standard output.
	 */
	public void debug ()
	{
		System.out.println ("      Model: " + _name) ;
		System.out.println ("      editable: " + _editable) ;
		if (_header != null)
			for (int i = 0 ; i < _header.length ; i++)
				System.out.println ("      header: " + _header [i]) ;
		if (_units != null)
			for (int i = 0 ; i < _header.length ; i++)
				System.out.println ("      units: " + _units [i]) ;
		if (_columnsUnitsGroup != null)
			for (int i = 0 ; i < _columnsUnitsGroup.length ; i++)
				System.out.println ("      column units: " + _columnsUnitsGroup [i]) ;
		if (_propertyLink != null)
			for (String item : _propertyLink)
				System.out.println ("      property link : " + item) ;
		for (int i = 0 ; i < getRowCount() ; i++)
		{
			for (int j = 0 ; j < getColumnCount() ; j++)
			{
				Object valueAt = getValueAt (i, j) ;
				System.out.println ("   " + i + ", " + j + " = " + valueAt) ;
			}
		}
		System.out.println ("      End Model: " + _name) ;
	}
	
	
	
	String _name ;
	boolean _editable = true ;
	String [] _header = null ;
	/**
	 * Holds one unit label per column, in step with _header.
	 */
	String [] _units = null ;
	/**
	 * Lists the column indexes that setSelectedUnits updates together.
	 */
	int [] _columnsUnitsGroup = null ;
	
	/**
	 * Holds the property-unit strings, starting with a capacity of 5; linkPropertyUnits can
	 * replace the vector.
	 */
	Vector <String> _propertyLink = new Vector<String> (5) ;
}
