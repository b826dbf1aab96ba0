/*
 * A Swing panel that shows a ConditionModel in a NumberTable, with a units combo box, a
 * tabulate/import/export combo box and a file button above it. setModel binds the model to the
 * table, attaches a listener that rewrites column headers from getHeaderWithUnits, and passes the
 * model and the current simulation to _tempListener. Picking a unit reaches the model through
 * updateModel, which calls setSelectedUnits. Vetoable value changes from the table are fired again
 * from this panel. Call setSimulation before setModel, because setModel hands the current _sim to
 * _tempListener.
 */
package star.casting.ui;

import java.awt.CardLayout;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import star.base.neo.NeoComboBox;
import star.common.Dimensions;
import star.common.Simulation;
import star.common.Units;
import star.common.UnitsManager;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class ConditionPanel extends JPanel {

  /**
   * Chooses what show() makes visible: TABLE shows the three controls and the table pane, and
   * CONSTANT hides all four.
   */
  public enum DISPLAY_TYPE{CONSTANT,TABLE};

  /**
   * Each label is read through Localizer when the class loads. Combo items and type strings are
   * compared against these localized values, so the comparisons follow the active locale.
   */
  @StarField ("Constant")
  private static final String CONSTANT = Localizer.getField("CONSTANT");

  @StarField ("csv")
  private static final String CSV = Localizer.getField("CSV");

  @StarField ("Export .csv")
  private static final String EXPORT = Localizer.getField("EXPORT");

  @StarField ("File")
  private static final String FILE = Localizer.getField("FILE");

  @StarField ("Heat Transfer")
  private static final String HEAT_TRANSFER = Localizer.getField("HEAT_TRANSFER");

  @StarField ("Heat Flux")
  private static final String HEAT_FLUX = Localizer.getField("HEAT_FLUX");

  @StarField ("Import .csv")
  private static final String IMPORT = Localizer.getField("IMPORT");

  @StarField ("Modify")
  private static final String MODIFY = Localizer.getField("MODIFY");

  @StarField ("no")
  private static final String NO = Localizer.getField("NO");

  @StarField ("Reset")
  private static final String RESET = Localizer.getField("RESET");

  @StarField ("Create")
  private static final String SAVE = Localizer.getField("SAVE");

  @StarField ("Table")
  private static final String TABLE = Localizer.getField("TABLE");

  @StarField ("Tabulate")
  private static final String TABULATE = Localizer.getField("TABULATE");

  @StarField ("Temperature")
  private static final String TEMPERATURE = Localizer.getField("TEMPERATURE");

  @StarField ("Surface Tension")
  private static final String SURFACE_TENSION = Localizer.getField("SURFACE_TENSION");

  @StarField ("C")
  private static final String UNIT_CELSIUS = Localizer.getField("UNIT_CELSIUS");

  @StarField ("F")
  private static final String UNIT_FAHRENHEIT = Localizer.getField("UNIT_FAHRENHEIT");

  @StarField ("ft/s")
  private static final String UNIT_FPS = Localizer.getField("UNIT_FPS");

  @StarField ("W/m^2-K")
  private static final String UNIT_HEAT_TRANSFER = Localizer.getField("UNIT_HEAT_TRANSFER");

  @StarField ("W/m^2")
  private static final String UNIT_HEAT_FLUX = Localizer.getField("UNIT_HEAT_FLUX");

  @StarField ("K")
  private static final String UNIT_KELVIN = Localizer.getField("UNIT_KELVIN");

  @StarField ("kg/s")
  private static final String UNIT_KGS = Localizer.getField("UNIT_KGS");

  @StarField ("UNIT_KPH")
  private static final String UNIT_KPH = Localizer.getField("UNIT_KPH");

  @StarField ("UNIT_MPH")
  private static final String UNIT_MPH = Localizer.getField("UNIT_MPH");

  @StarField ("m/s")
  private static final String UNIT_MPS = Localizer.getField("UNIT_MPS");

  @StarField ("Pa")
  private static final String UNIT_PA = Localizer.getField("UNIT_PA");

  @StarField ("N/m")
  private static final String UNIT_TENSION = Localizer.getField("UNIT_TENSION");

  @StarField ("Velocity")
  private static final String VELOCITY = Localizer.getField("VELOCITY");

  @StarField ("Volume Fraction")
  private static final String VOLUME_FRACTION = Localizer.getField("VOLUME_FRACTION");

  CardLayout _cardLayout;
  JScrollPane _tablePane;
  JPanel _tablePnl;
  NeoComboBox _unitCbx;
  NeoComboBox _tabTypeCbx;
  JButton _fileBtn;
  NumberTable _table;
  /**
   * Per-getter caches for the deprecated unit getters. While the units box is enabled, each getter
   * overwrites its cache with the selected item, and while it is disabled the getter returns the
   * cache.
   */
  String _veloUnit     = UNIT_MPS;
  String _tempUnit     = UNIT_CELSIUS;
  String _pressureUnit = UNIT_PA;
  String _massFlowUnit = UNIT_KGS;

  /**
   * Null until setModel runs. redrawColumnHeader and debug read it without a null check, so
   * setModel must come first.
   */
  ConditionModel _currentModel;
  /**
   * When false, setEditable hides the controls, showTable leaves their visibility alone, and
   * showTable turns off cell selection.
   */
  boolean _editable = true;
  private final int MAX_ROW = 20;

  GridBagLayout _layout;

  Simulation _sim = null;

  /**
   * Both listeners are created with the panel so buildTable can attach _tempListener to the units
   * box before any model exists. setModel gives it the model later.
   */
  HeaderChangeListener _headerListener = new HeaderChangeListener();
  TemperatureListener _tempListener = new TemperatureListener();

  /**
   * Builds every control into an inner panel, which is added as this panel's only child.
   */
  ConditionPanel() {
    _layout = new GridBagLayout();
    LayoutConstraint constr = new LayoutConstraint();

    setLayout( _layout );

    JPanel panel = new JPanel();

    buildTable( panel );
    constr.set(0,0,3,1, 3,1,1,null);
    add(panel,constr);
  }

  public void setSimulation(Simulation sim_){
    _sim = sim_;
  }

  /**
   * Binds the model to the table, listens for its header changes and rebuilds every column header
   * with its units. _sim is read here, so a later setSimulation does not reach _tempListener.
   */
  public void setModel(ConditionModel mdl_){
    _currentModel = mdl_;
    _table.setModel(mdl_);
    mdl_.addTableModelListener(_headerListener);

    _tempListener.setSimulation(_sim);
    _tempListener.setModel(mdl_);

    // Runs after _table.setModel so that the column indexes used here belong to the new model's
    // columns.
    int columnCount = _currentModel.getColumnCount();
    for(int col=0; col<columnCount; col++){
      redrawColumnHeader(col);
    }
  }

  /**
   * Only toggles visibility of the three controls. The table and its cell selection are left
   * unchanged.
   */
  public void setEditable( boolean editable_ ){
    _editable = editable_;
    _unitCbx.setVisible(editable_);
    _tabTypeCbx.setVisible(editable_);
    _fileBtn.setVisible(editable_);
  }


  /**
   * Puts the units box, the tabular-action box and the file button in row 0, with the scrolled
   * table beneath them. The units box starts with four velocity units, which setAllowableUnits
   * replaces. The file button starts disabled because TABULATE is the first tabular item.
   */
  private void buildTable(JPanel panel_)
  {
    GridBagLayout ly = new GridBagLayout();
    LayoutConstraint c = new LayoutConstraint();

    panel_.setLayout(ly);

    _unitCbx = new NeoComboBox();
    _tabTypeCbx = new NeoComboBox();
    _fileBtn = new JButton(FILE);

    c.set(0,0, 1,1, 1,0,1,null);
    panel_.add(_unitCbx,c);
    c.set(1,0, 1,1, 1,0,1,null);
    panel_.add(_tabTypeCbx,c);
    c.set(2,0, 1,1, 1,0,1,null);
    panel_.add(_fileBtn,c);

    _tablePane = new JScrollPane();
    _table = new NumberTable();
    _tablePane.setViewportView(_table);

    c.set(0,1, 3,3, 3,3,1,null);
    panel_.add(_tablePane,c);

    String[] units = { UNIT_MPS, UNIT_MPH, UNIT_FPS, UNIT_KPH };
    _unitCbx.setItems(units);

    String[] tabular = { TABULATE, IMPORT, EXPORT };
    _tabTypeCbx.setItems(tabular);

    // Both listeners hear every selection change. setSelectedUnitsForceUpdate detaches only
    // _tempListener.
    _unitCbx.addItemListener(new UnitsListener());
    _unitCbx.addItemListener(_tempListener);
    _tabTypeCbx.addItemListener(new TabularListener());

    _fileBtn.setEnabled(false);
    // ValueChangeListener forwards the table's vetoable changes, so listeners on this panel can
    // veto table edits.
    _table.addVetoableChangeListener(new ValueChangeListener());
  }


  /**
   * Removes every item listener while the items are swapped, so refilling the box sends no events
   * to UnitsListener or _tempListener. It then adds them back in their original order. Whatever
   * the box selects after refilling is not pushed to the model; setSelectedUnitsForceUpdate does
   * that.
   */
  public void setAllowableUnits(String[] units_){

    ItemListener[] itemListeners = _unitCbx.getItemListeners();
    for( ItemListener l: itemListeners ){
      _unitCbx.removeItemListener(l);
    }

    _unitCbx.removeAllItems();
    _unitCbx.setItems(units_);

    for( ItemListener l: itemListeners ){
      _unitCbx.addItemListener(l);
    }
  }

  /**
   * Goes through the item listeners, so a new selection reaches the model and _tempListener.
   * Reselecting the item that is already selected fires no event.
   */
  public void setSelectedUnits(String units_){
    _unitCbx.setSelectedItem(units_);
  }

  /**
   * Pushes units_ to the model even when it is already selected, and keeps _tempListener from
   * hearing the change. If the selection does change, UnitsListener also fires, so the model
   * receives setSelectedUnits twice with the same value.
   */
  public void setSelectedUnitsForceUpdate(String units_){
    _unitCbx.removeItemListener(_tempListener);
    _unitCbx.setSelectedItem(units_);
    updateModel(units_);
    _unitCbx.addItemListener(_tempListener);
  }


  /**
   * Picks one unit by substring match on type_, checked in a fixed order, so a type containing
   * both the temperature and velocity labels takes the temperature branch. Volume fraction empties
   * and disables the box, which makes getUnits return NO. A type that matches none leaves the box
   * empty and keeps its enabled state.
   */
  @Deprecated
  public void setUnits(String type_){
    _unitCbx.removeAllItems();
    if(type_.contains(TEMPERATURE)){
      _unitCbx.setEnabled(true);
      String[] units = {UNIT_CELSIUS};
      _unitCbx.setItems(units);
    }
    else if(type_.contains(VELOCITY)){
      _unitCbx.setEnabled(true);
      String[] units = { UNIT_MPS };
      _unitCbx.setItems(units);
    }
    else if(type_.contains(VOLUME_FRACTION)){
      _unitCbx.setEnabled(false);
      String[] units = new String[0];
      _unitCbx.setItems(units);
    }
    else if(type_.contains(HEAT_TRANSFER)){
      _unitCbx.setEnabled(true);
      String[] units = {UNIT_HEAT_TRANSFER};
      _unitCbx.setItems(units);
    }
    else if(type_.contains(HEAT_FLUX)){
      _unitCbx.setEnabled(true);
      String[] units = {UNIT_HEAT_FLUX};
      _unitCbx.setItems(units);
    }
    else if(type_.contains(SURFACE_TENSION)){
      _unitCbx.setEnabled(true);
      String[] units = {UNIT_TENSION};
      _unitCbx.setItems(units);
    }
  }

  /**
   * Returns the selection while the box is enabled and caches it; otherwise returns the cache,
   * starting at UNIT_MPS. All four string getters read the same box, so whichever one runs while
   * the box is enabled returns the same selected string.
   */
  @Deprecated
  public String getVelocityUnits(){
    if(_unitCbx.isEnabled())
      _veloUnit = (String)_unitCbx.getSelectedItem();
    return _veloUnit;
  }

  @Deprecated
  public String getTemperatureUnits(){
    if(_unitCbx.isEnabled())
      _tempUnit = (String)_unitCbx.getSelectedItem();
    return _tempUnit;
  }

  @Deprecated
  public String getPressureUnits(){
    if(_unitCbx.isEnabled())
      _pressureUnit = (String)_unitCbx.getSelectedItem();
    return _pressureUnit;
  }

  @Deprecated
  public String getMassFlowUnits(){
    if(_unitCbx.isEnabled())
      _massFlowUnit = (String)_unitCbx.getSelectedItem();
    return _massFlowUnit;
  }

  /**
   * Returns the units registered under the name "s".
   */
  @Deprecated
  public Units getTimeUnits(Simulation sim) {
    Dimensions dims = new Dimensions();
    dims.setTime(0);

    return sim.getUnitsManager().getUnits("s");
  }

  /**
   * A null name gives the simulation's preferred temperature units; otherwise it returns the units
   * with that name.
   */
  @Deprecated
  public Units getTemperatureUnits(Simulation sim, String units) {
    Dimensions dims = new Dimensions();
    dims.setTemperature(1);

    UnitsManager unitsMgr = sim.getUnitsManager();
    if( units == null ){
      return unitsMgr.getPreferredUnits(dims.getDimensions());
    }
    else{
      return unitsMgr.getUnits(units);
    }
  }


  @Deprecated
  public Units getVelocityUnits(Simulation sim) {
    Dimensions dims = new Dimensions();
    dims.setVelocity(1);

    return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
  }

  @Deprecated
  public Units getPressureUnits(Simulation sim) {
    Dimensions dims = new Dimensions();
    dims.setPressure(1);

    return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
  }

  /**
   * Mass flow is mass^1 time^-1, the dimension of units such as kg/s.
   */
  @Deprecated
  public Units getMassFlowUnits(Simulation sim) {
    Dimensions dims = new Dimensions();
    dims.setMass(1);
    dims.setTime(-1);

    return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
  }

  /**
   * With no exponent set, the vector is dimensionless.
   */
  @Deprecated
  public Units getDimensionlessUnits(Simulation sim) {
    Dimensions dims = new Dimensions();

    return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
  }

  /**
   * Power per area, power^1 length^-2, the dimension of units such as W/m^2.
   */
  @Deprecated
  public Units getHeatFluxUnits(Simulation sim) {
    Dimensions dims = new Dimensions();
    dims.setPower(1);
    dims.setLength(-2);

    return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
  }

  /**
   * Heat flux divided by temperature, power^1 length^-2 temperature^-1, the dimension of units
   * such as W/m^2-K.
   */
  @Deprecated
  public Units getHtcUnits(Simulation sim) {
    Dimensions dims = new Dimensions();
    dims.setPower(1);
    dims.setLength(-2);
    dims.setTemperature(-1);

    return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
  }

  @Deprecated
  public Units getViscousResistUnits(Simulation sim) {
    Dimensions dims = new Dimensions();
    dims.setMass(1);
    dims.setVolume(-1);
    dims.setTime(-1);

    return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
  }

  /**
   * Force per length, the dimension of units such as N/m.
   */
  @Deprecated
  public Units getSurfaceTensionUnits(Simulation sim) {
    Dimensions dims = new Dimensions();
    dims.setForce(1);
    dims.setLength(-1);

    return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
  }
  @Deprecated
  public Units getSdasUnits(Simulation sim) {
    Dimensions dims = new Dimensions();
    dims.setLength(1);

    return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
  }
  @Deprecated
  public Units getContactAngleUnits(Simulation sim, String units) {
    Dimensions dims = new Dimensions();
    dims.setAngle(1);

    UnitsManager unitsMgr = sim.getUnitsManager();
    if( units == null ){
      return unitsMgr.getPreferredUnits(dims.getDimensions());
    }
    else{
      return unitsMgr.getUnits(units);
    }
  }
  @Deprecated
  public String getUnits() {
    Object val = _unitCbx.getSelectedItem();
    if(val == null) return NO;
    return val.toString();
  }

  public String getCurrentUnits() {
    Object val = _unitCbx.getSelectedItem();
    if(val == null) return NO;
    return val.toString();
  }

  @Deprecated
  public Units getCoordinateUnits(Simulation sim_){
    Dimensions dimensions = new Dimensions();
    dimensions.setLength(1);
    UnitsManager unitsManager = sim_.getUnitsManager();
    Units units = unitsManager.getPreferredUnits(dimensions.getDimensions());
    return units;
  }

  @Deprecated
  public Units getRotationalUnits(Simulation sim_){
    Dimensions dimensions = new Dimensions();
    dimensions.setAngularVelocity(1);
    UnitsManager unitsManager = sim_.getUnitsManager();
    Units units = unitsManager.getPreferredUnits(dimensions.getDimensions());
    return units;
  }

  /**
   * Control visibility changes only while the panel is editable: CONSTANT hides the controls and
   * any other type shows them. The table pane is shown only when type_ contains the table label
   * and the current model has a header.
   */
  @Deprecated
  public void showTable(String type_, String name_)
  {
    if(_editable){
      if(type_.equals(CONSTANT)){
        _unitCbx.setVisible(false);
        _tabTypeCbx.setVisible(false);
        _fileBtn.setVisible(false);
      }
      else{
        _unitCbx.setVisible(true);
        _tabTypeCbx.setVisible(true);
        _fileBtn.setVisible(true);
      }

    }

    if(type_.contains(TABLE)){

      if(_currentModel != null && _currentModel.getHeader() != null ){

        // Refills the units box from name_, not from type_.
        setUnits(name_);

        String[] hdr = _currentModel.getHeader();
        _table.setModel(_currentModel);
        _table.setCellSelectionEnabled( _editable );

        TableColumnModel colModel = _table.getColumnModel();

        for( int i=0; i < hdr.length; i++ ){
          
          // A header whose units, lowercased, equal NO keeps its bare name. Any other header gets
          // its units appended, so "Temperature" with units "C" becomes "Temperature (C)".
          String units = PropertyUnits.getUnits( hdr[i] );
          if( !units.toLowerCase().equals(NO) ){
            hdr[ i ] = hdr[ i ] + " (" + units + ")";
          }

          TableColumn column = colModel.getColumn(i);
          column.setHeaderValue(hdr[i]);
        }

        _tablePane.setVisible(true);
      }
      else{
        _tablePane.setVisible(false);
      }
    }
    else{
      _tablePane.setVisible(false);
    }

    repaint();
  }

  public ConditionModel getCurrentModel(){
    return _currentModel;
  }

  /**
   * Enables the file button for IMPORT or EXPORT and disables it for TABULATE. It reacts to both
   * DESELECTED and SELECTED events. A combo box fires the event for the old item first, so the
   * final state follows the newly selected item.
   */
  class TabularListener implements ItemListener {

    @Override
    public void itemStateChanged(ItemEvent e) {
      String item = (String)e.getItem();

      if(item.equals(TABULATE)){
        _fileBtn.setEnabled(false);
      }
      else{
        _fileBtn.setEnabled(true);
      }
    }

  }

  /**
   * Unlike showTable, it ignores _editable and sets the table pane together with the controls.
   */
  public void show(DISPLAY_TYPE display_) {
    if(display_ == DISPLAY_TYPE.TABLE){
      _unitCbx.setVisible(true);
      _tabTypeCbx.setVisible(true);
      _fileBtn.setVisible(true);
      _tablePane.setVisible(true);
    }
    else{
      _unitCbx.setVisible(false);
      _tabTypeCbx.setVisible(false);
      _fileBtn.setVisible(false);
      _tablePane.setVisible(false);
    }

  }

  /**
   * Rebuilds one column's header for matching events that name a column. Events with column -1
   * (all columns) are skipped.
   */
  class HeaderChangeListener implements TableModelListener{

    @Override
    public void tableChanged(TableModelEvent e) {
      
      int type = e.getType();

      if( type == TableModelEvent.HEADER_ROW ){
        int col = e.getColumn();

        if( col > -1 ){
          redrawColumnHeader(col);
        }
      }
    }

  }

  class UnitsListener implements ItemListener{

    @Override
    public void itemStateChanged(ItemEvent e) {
      // Acts only on SELECTED, so a switch that also fires DESELECTED for the old item updates the
      // model once.
      int stateChange = e.getStateChange();

      if( stateChange == ItemEvent.SELECTED ){
        String newUnits = e.getItem().toString();
        updateModel(newUnits);
      }

    }

  }


  /**
   * Reads the table's current model rather than _currentModel, and does nothing if that model is
   * not a ConditionModel.
   */
  private void updateModel(String newUnits) {
    TableModel model = _table.getModel();
    if( model instanceof ConditionModel ){
      ConditionModel cmodel = (ConditionModel)model;
      cmodel.setSelectedUnits(newUnits);
    }
  }

  /**
   * The header text comes from the model with its units included. col_ must be a valid index in
   * the table's column model.
   */
  private void redrawColumnHeader(int col_) {
    TableColumnModel colModel = _table.getColumnModel();
    String headerWithUnits = _currentModel.getHeaderWithUnits( col_ );

    TableColumn column = colModel.getColumn(col_);
    column.setHeaderValue(headerWithUnits);

    repaint();
  }

  /**
   * Prints the allowable units, the selection and the model's own debug output to standard output.
   * It needs setModel to have been called.
   */
  public void debug() {
    System.out.println("----- Begin ConditionPanel");
    
    int itemCount = _unitCbx.getItemCount();

    for( int i=0; i<itemCount; i++ ){
      Object itemAt = _unitCbx.getItemAt(i);
      System.out.println("      Allowable Option: " + itemAt );
    }

    Object selectedItem = _unitCbx.getSelectedItem();
    System.out.println("      Selected Item: " + selectedItem );

    _currentModel.debug();
    System.out.println("----- End ConditionPanel");
  }

  /**
   * Fires each table veto check again from this panel. If a listener vetoes, the
   * PropertyVetoException propagates out, so setDirtyState(false) runs only when no listener
   * vetoes.
   */
  class ValueChangeListener implements VetoableChangeListener{
    @Override
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
      String propertyName = evt.getPropertyName();
      Object oldValue = evt.getOldValue();
      Object newValue = evt.getNewValue();

      fireVetoableChange(propertyName,oldValue,newValue);
      _table.setDirtyState(false);
    }
  }



}
