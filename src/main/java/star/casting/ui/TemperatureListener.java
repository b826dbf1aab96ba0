/*
 * Converts the values in a ConditionModel table when a user picks new temperature units in a combo
 * box. On a deselect event it remembers the old units; on the following select event it finds the
 * first unit-grouped column whose header contains "Temperature", converts each row from the old
 * units to the new ones, and stores the new unit name in the model's property link for every
 * grouped column. setSimulation and setModel must be called before any event arrives.
 */
package star.casting.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.logging.Logger;

import star.assistant.ui.AbstractTaskController;
import star.base.neo.NeoErrorManager;
import star.common.Simulation;
import star.common.Units;
import star.common.ui.DoubleWithUnitsField;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class TemperatureListener implements ItemListener
{
	String _prevUnits;
	String _currUnits;
	ConditionModel _model;
	Simulation _sim;
	int _foundColumn = -1;
	private static final Logger logger = Logger.getLogger( AbstractTaskController.class.getName() );
	@StarField("Table contains cell with invalid data.")
	private static final String INVALID_CELL = Localizer.getField( "INVALID_CELL" );

	public static final String TEMPERATURE = "Temperature";

	public void setSimulation( Simulation sim_ )
	{
		_sim = sim_;
	}

	public void setModel( ConditionModel model_ )
	{
		_model = model_;
	}

	public void itemStateChanged( ItemEvent e )
	{
		int stateChange = e.getStateChange();
		if ( stateChange == ItemEvent.DESELECTED )
		{
			// The SELECTED event that follows uses this value as the source units for the
			// conversion.
			_prevUnits = e.getItem().toString();
		}
		else  // SELECTED
		{
			_currUnits = e.getItem().toString();
			_foundColumn = -1;

			//  Find the temperature column among the unit-grouped columns.
			int[] columnsUnitsGroup = _model.getColumnsUnitsGroup();
			if ( columnsUnitsGroup == null )
			{
				return;
			}
			for ( int col : columnsUnitsGroup )
			{
				String columnHeader = _model.getColumnHeader( col );
				// Only the first matching column is converted. For example, with groups {2, 3} and
				// headers "Time" and "Max Temperature", _foundColumn becomes 3.
				if ( columnHeader.contains( TEMPERATURE ) )
				{
					_foundColumn = col;
					break;
				}
			}
			if ( _foundColumn < 0 )
			{
				return;
			}

			//  Perform the conversion and then update the propertyLink.
			convertUnits( _prevUnits, _currUnits );
			for ( int col : columnsUnitsGroup )
			{
				if ( _model._propertyLink.size() > 0 )
				{
					// Removing and then re-adding at the same index replaces the entry at position
					// col in place, so the other entries keep their positions.
					_model._propertyLink.remove( col );
					_model._propertyLink.add( col, _currUnits );
				}
			}
		}
	}

	private void convertUnits( String oldUnits_, String newUnits_ )
	{
		int rowCnt = _model.getRowCount();
		Units oldUnits = PropertyUnits.getTemperatureUnits( _sim, oldUnits_ );
		Units newUnits = PropertyUnits.getTemperatureUnits( _sim, newUnits_ );

		for ( int row = 0; row < rowCnt; row++ )
		{
			Object valueAt = _model.getValueAt( row, _foundColumn );

			try
			{
				String value = valueAt.toString();
				Double dvalue = Double.valueOf( value );
				DoubleWithUnitsField temp = new DoubleWithUnitsField( dvalue.doubleValue(), oldUnits );
				temp.setUnits( newUnits );
				double newdvalue = temp.getDoubleValue();
				// Locale.ROOT keeps '.' as the decimal separator, so Double.valueOf can parse the
				// result. For example, 373.15123 formats to "373.151".
				DecimalFormat format = new DecimalFormat( "#.###", DecimalFormatSymbols.getInstance( Locale.ROOT ) );
				Double rounded = Double.valueOf( format.format( newdvalue ) );
				String strdvalue = Double.toString( rounded.doubleValue() );
				_model.setValueAt( strdvalue, row, _foundColumn );
			}
			catch ( NullPointerException e )  // catch the exception caused when user adds a row to condition panel
			{
			}
			catch ( Exception ex )
			{
				// A cell that fails to parse is left unchanged, and the loop goes on to the next
				// row.
				logger.log( NeoErrorManager.USER_WARNING, INVALID_CELL );
			}
		}
	}
}
