/*
 * Builds a titled two-column Swing table of property names and value editors for the
 * melting/solidification time-step settings. The constructor makes either an editable or a
 * read-only table and caches one component pair per property in _editorList through
 * buildProperties. It then places the title above the table. setPropertyComponent builds a fresh
 * parameter set, keeps it for getCastParameterSet, and fills the table from the cached pairs in
 * the set's property order. The editable flag passed to setPropertyComponent must match the
 * constructor's flag, because only that table is created.
 */
package star.casting.ui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import star.base.neo.NeoIntegerField;
import star.base.neo.TitledSeparator;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.Units;
import star.common.ui.DoubleVectorWithUnitsField;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class CastCflMeltSolidPanel extends JPanel {

  private static final String PROPERTIES = "Properties";
  private static final String VALUES     = "Values";

  private static final String CFL_MELT_SOLID_CONST = "Melting/Solidification";

  @StarField( CFL_MELT_SOLID_CONST )
  private static final String TITLE = Localizer.getField("TITLE");

  /**
   * Maps each property name to its pair of name field and value editor. It is filled once and
   * shared by every later setPropertyComponent call, so entered values stay in these components.
   */
  HashMap<String,JComponent[]> _editorList;
  SimulationProcessObject      _simProcessObj;

  CastPropertyComponent _propertyPnl;

  CastPropertyComponent _rdOnlyPropertyPnl;

  CastPropertyComponent _curCastPropertyPnl;

  /**
   * Null until setPropertyComponent has run at least once.
   */
  CastParameterSet      _castParameterSet = null;

  TitledSeparator _title = null;


  /**
   * Largest property count found by buildProperties, starting at 1; the two melt/solid properties
   * raise it to 2.
   */
  int _longestPropertyList = 1;

  CastCflMeltSolidPanel(SimulationProcessObject simObj_,
                              boolean           editable_)
  {
    GridBagLayout _layout = new GridBagLayout();
    setLayout(_layout);
    LayoutConstraint _constr = new LayoutConstraint();
    _simProcessObj = simObj_;

    _editorList = new HashMap<String,JComponent[]>(5);

    // Only the table matching editable_ is created; the other field stays null.
    if (editable_ == true)
    {
      _propertyPnl   = new CastPropertyComponent();
      String[] header = {PROPERTIES, VALUES};
      _propertyPnl.setDimension(3,2);
      _propertyPnl.setHeader(header);
      _propertyPnl.setColumnWidth(0,150);
      _propertyPnl.setColumnWidth(1,150);
    }
    else
    {
      _rdOnlyPropertyPnl   = new CastPropertyComponent();
      String[] header = {PROPERTIES, VALUES};
      _rdOnlyPropertyPnl.setDimension(3,2);
      _rdOnlyPropertyPnl.setHeader(header);
      _rdOnlyPropertyPnl.setColumnWidth(0,150);
      _rdOnlyPropertyPnl.setColumnWidth(1,150);
    }

    // Must run before any setPropertyComponent call, which only looks names up in _editorList and
    // never builds components itself.
    buildProperties();

    _title = new TitledSeparator(TITLE);

    // The title takes row 0 with horizontal fill; the table takes row 1 and fills both directions.
    _constr.set(0, 0, 1,  1, 1, 0, 
                GridBagConstraints.HORIZONTAL, null);
    add(_title,_constr);

    _constr.set(0, 1, 1,  1, 1, 1,
                GridBagConstraints.BOTH, null);
    if (editable_ == true)
      add(_propertyPnl, _constr);
    else
      add(_rdOnlyPropertyPnl, _constr);

  }

  public CastParameterSet getCastParameterSet()
  {
    return _castParameterSet;
  }


  /**
   * Asks the simulation's units manager for its preferred units of a newly constructed Dimensions
   * value and returns their text. It relies on the simulation process object from the constructor.
   */
  public String getUnits()
  {
  	// Perpare to produce units for this panel
 	Dimensions dims = new Dimensions();

	// Produce units for this panel
	Units unit = _simProcessObj.getSimulation().getUnitsManager()
            .getPreferredUnits(dims.getDimensions());

	return unit.toString(); 
  }

  /**
   * A temporary parameter set supplies property names, tooltips and defaults and is then dropped.
   */
  protected void buildProperties()
  {
    CastParameterSetFactory.ParameterSetType[] paramSets =
      { CastParameterSetFactory.ParameterSetType.CAST_MELT_SOLID
      };

    CastParameterSetFactory factory = CastParameterSetFactory.instance();

    for(CastParameterSetFactory.ParameterSetType paramSet : paramSets)
    {
      CastParameterSet castParamSet = factory.build(paramSet);
      castParamSet.setSimulationObject(_simProcessObj);

      String[] allowableProperty = castParamSet.getAllowableProperty();
      if(allowableProperty.length > _longestPropertyList)
      {
        _longestPropertyList = allowableProperty.length;
      }
      for(String propName : allowableProperty )
      {
        JComponent[] comp = new JComponent[2];
        JTextField field1 = new JTextField(propName);
        field1.setEditable(false);
        field1.setBackground(Color.WHITE);
        comp[0] = field1;

        String tip = castParamSet.getToolTip(propName);
        if (tip != null)
          field1.setToolTipText(tip);

        // The default value's type picks the editor: DoubleWithUnits gives a units field, Integer
        // a NeoIntegerField and DoubleVectorWithUnits a vector field, while any other type leaves
        // slot 1 null. Both melt/solid defaults are DoubleWithUnits, 0.6 and 1.0.
        Object objType = castParamSet.getDefaultValue(propName);

        if (objType instanceof DoubleWithUnits)
        {
          DoubleWithUnits value = (DoubleWithUnits)objType;
          DoubleWithUnitsField doubleField = new DoubleWithUnitsField(value,
                                                                      null);
          comp[1] = doubleField;
        }
        else if (objType instanceof Integer)
        {
          Integer value = (Integer)objType;
          NeoIntegerField field = new NeoIntegerField(value);
          ((Object[])comp)[1] = field;
        }
        else if (objType instanceof DoubleVectorWithUnits)
        {
          DoubleVectorWithUnits value = (DoubleVectorWithUnits)objType;
          DoubleVectorWithUnitsField vectorField
              = new DoubleVectorWithUnitsField(value.getRawValues(),
                                               value.getUnits());
          comp[1] = vectorField;
          if (tip != null)
            comp[1].setToolTipText(tip);
        }
        // A repeated property name would overwrite the earlier pair.
        _editorList.put(propName, comp);
      }
    }
  }

  /**
   * Always uses the melting/solidification parameter set whatever strType_ holds, and each call
   * replaces the set that getCastParameterSet returns.
   */
  public void setPropertyComponent(String strType_, boolean editable_)
  {
    CastParameterSetFactory.ParameterSetType paramSet = null;
    CastParameterSetFactory factory = CastParameterSetFactory.instance();

    String titleStr = TITLE;
    paramSet = CastParameterSetFactory.ParameterSetType.CAST_MELT_SOLID;
    _title.setText(titleStr);


    CastParameterSet cps = factory.build(paramSet);
    _castParameterSet = cps;
    cps.setSimulationObject(_simProcessObj);

    String[] properties = cps.getAllowableProperty();

    if(editable_)
    {
      // Clearing first keeps repeated calls from adding duplicate rows.
      _propertyPnl.clear();
      for(String property : properties)
      {
        JComponent[] comp = _editorList.get(property);
        // Ends the loop at the first name with no cached pair, so no later name is shown either.
        if(comp == null) break;
        _propertyPnl.addRow(comp);
      }
    }
    else
    {
      _rdOnlyPropertyPnl.clear();
      for(String property : properties)
      {
        JComponent[] comp = _editorList.get(property);
        if(comp == null) break;

        // Makes the cached components themselves non-editable and white, so this change stays in
        // _editorList for later calls.
        for(int i = 0; i<comp.length; i++)
        {
          if(comp[i] instanceof DoubleWithUnitsField)
          {
            DoubleWithUnitsField tmpComp = (DoubleWithUnitsField)comp[i];
            tmpComp.setEditable(false);
          }
          else if((Object)comp[i] instanceof NeoIntegerField)
          {
            NeoIntegerField tmpComp =(NeoIntegerField)(Object)comp[i];
            tmpComp.setEditable(false);
          }
          else if(comp[i] instanceof DoubleVectorWithUnitsField)
          {
            DoubleVectorWithUnitsField tmpComp =(DoubleVectorWithUnitsField)comp[i];
            tmpComp.setEditable(false);
          }
          comp[i].setBackground(Color.white);
        }
        _rdOnlyPropertyPnl.addRow(comp);
      }
    }

    repaint();

  }

}
