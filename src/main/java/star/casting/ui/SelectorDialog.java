/*
 * Wraps an ObjectSelector for a simulation in a modal, always-on-top dialog with OK and Cancel
 * buttons. The selector is built once, by buildView, from the simulation and the filter set
 * beforehand. setSelectedItems needs buildView to have run first, because it writes into the
 * selector. On OK, setSelectedSource copies the selection into _selectedItems and writes it to the
 * source component: as bracketed, truncated text and as an HTML tooltip. The dialog then hides and
 * fires a property change named by REGION, with the dialog as the new value. Cancel only hides the
 * dialog.
 */
package star.casting.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import star.base.neo.CsoKeyProvider;
import star.common.FilterModel;
import star.common.Region;
import star.common.Simulation;
import star.coremodule.objectselector.ObjectSelector;
import star.coremodule.objectselector.SelectorDescriptor;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * Modal dialog with an object selector; the chosen objects are shown
 * as text and tooltip on the source component.
 */
public class SelectorDialog extends JDialog
{
	@StarField("Ok")
	private static final String OK 				= Localizer.getField("OK");
	@StarField("Cancel")
	private static final String CANCEL 			= Localizer.getField("CANCEL");
	@StarField("REGION")
	private static final String REGION 				= Localizer.getField("REGION");
	
	GridBagLayout     	_layout;
	LayoutConstraint    _constr;		     // to use format elements in the GridBagLayout

	JComponent			_source;

	boolean 			_silentEvent 	= false;
	
	Simulation			_sim 			= null;
	ObjectSelector		_objSelector 	= null;

	JButton		       	_okBtn;
	JButton		       	_cancelBtn;
	
	JComponent       	_component;
	
	Object[]       		_selectedItems;
	
	/**
	 * Read only inside buildView, so changing it after the first build does not change the
	 * selector.
	 */
	FilterModel			_filter			= null;

	/**
	 * Constructor for the dialog
	 */
	SelectorDialog(Simulation sim_)
	{
		_layout 	= new GridBagLayout();
		_constr 	= new LayoutConstraint();

		setLayout (_layout);				// set the layout
		
		_sim = sim_;

		setSize(new Dimension(400, 400));		// set initial size
		
		// Being modal, setVisible(true) blocks the caller until OK or Cancel hides the dialog.
		setModal(true);
		setAlwaysOnTop(true);
	}
	
	/**
	 * Typically we construct the view once, but change its content on each
	 * entry.
	 */
	public void buildView()
	{
		// Later calls return here, so the selector, buttons and listeners are added only once and
		// keep the filter present at the first build.
		if(_objSelector != null)
			return;
		
		_sim.getRegionManager().getRegions();
		
		SelectorDescriptor.Builder builder = new SelectorDescriptor.Builder(_sim, _filter);
		SelectorDescriptor descriptor = builder.build();
		_objSelector = new ObjectSelector(descriptor);
		
		JLabel filler = new JLabel("  ");
		
		_okBtn = new JButton(OK);
		_cancelBtn = new JButton(CANCEL);
		
		Insets inset = new Insets(1,5,1,10);

		_constr.set (0,0, 3,2, 1,1,GridBagConstraints.BOTH, null);
		add (_objSelector, _constr);
		
        _constr.set (0,2, 1,1, 4,1,GridBagConstraints.HORIZONTAL, null);
        add(filler, _constr);
        
        _constr.set (1,2, 1,1, 1,1,GridBagConstraints.HORIZONTAL, null);
        add(_okBtn, _constr);
        
        _constr.set (2,2, 1,1, 1,1,GridBagConstraints.HORIZONTAL, inset);
        add(_cancelBtn, _constr);
        
        _okBtn.addActionListener(new OkListener());
        _cancelBtn.addActionListener(new CancelListener());
	}
	
	public void setFilter(FilterModel filter_)
	{
		_filter = filter_;
	}
	
	Object[] getSelectedItems()
	{
		return _selectedItems;
	}
	
	/**
	 * Throws NullPointerException if buildView has not yet created the selector. The source
	 * component is updated at once to show the preset selection.
	 */
	public void setSelectedItems(Vector regions_)
	{
		Collection<Region> selectedItems = regions_;
		_objSelector.setSelected(selectedItems);
		setSelectedSource();
	}

	/**
	 * Example: with items A and B the text becomes "[A, B]". If the joined text passes 30
	 * characters, it is cut to 30 and "..." is added before the closing bracket. The tooltip still
	 * lists every item on its own line. A source that is neither a JTextField nor a JButton,
	 * including null, gets nothing, but _selectedItems is still refreshed.
	 */
	void setSelectedSource()
	{
		boolean	truncate	= false;

		String 	val 		= "[";
		String	tip			= "<html><b><u>Selected Functions</b></u><br>";

		Collection<? extends CsoKeyProvider> selected = _objSelector.getSelected();
		// Replaces the previous snapshot each time, so getSelectedItems reflects the latest OK or
		// preset.
		_selectedItems = selected.toArray();
		
		int i = 0;
		for(Object obj : _selectedItems)
		{
			if(i > 0)
				val += ", ";

			val += obj.toString();
			tip += obj.toString();
			tip += "<br>";
			
			i++;
		}
		
		if(val.length() > 30)
		{
			val = val.substring(0, 30);
			val += "...";
		}

		val += "]";
		tip += "</html>";
		
		if(_source instanceof JTextField)
		{
			JTextField txt = (JTextField)_source;
			txt.setText(val);
			_source.setToolTipText(tip);
		}
		
		else if(_source instanceof JButton)
		{
			JButton button = (JButton)_source;
			button.setText(val);
			button.setToolTipText(tip);
		}
	}
	
	public void setSource(JComponent _txt)
	{
		_source = _txt;
	}

	class OkListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			setSelectedSource();
			setVisible(false);
			// Fires after setSelectedSource so listeners reading getSelectedItems see the new
			// selection. The null old value means the event is always delivered.
			firePropertyChange (REGION, null, SelectorDialog.this);
		}
	}

	class CancelListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Leaves _selectedItems and the source component's text as they were.
			setVisible(false);
		}
	}	
}
