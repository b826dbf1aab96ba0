package star.casting.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoIntegerField;
import star.base.neo.TitledSeparator;
import star.common.Coordinate;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.FieldFunction;
import star.common.Part;
import star.common.Simulation;
import star.common.XYPlot;
import star.common.YAxisType;
import star.common.ui.DoubleVectorWithUnitsField;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.vis.LinePart;
import star.vis.PointPart;

/**
 * This handles the Post tab panel where point probes and X-Y Plots are
 * defined.
 *
 *
 * GridBagConstraints.NONE       Do not resize the component.
 * GridBagConstraints.HORIZONTAL Make the component wide enough to fill its
 *                               display area horizontally, but do not change
 *                               its height.
 * GridBagConstraints.VERTICAL   Make the component tall enough to fill its
 *                               display area vertically, but do not change
 *                               its width.
 * GridBagConstraints.BOTH       Make the component fill its display area
 *                               entirely.
 *
 */
public class PostTabPanel extends StarCastPanel
{
    @StarField("Surface Average")
    private static final String SURFACE_AVERAGE = Localizer.getField("SURFACE_AVERAGE");

    @StarField("X-Y")
    private static final String XY = Localizer.getField("XY");

    @StarField("Input Surfaces")
    private static final String INPUT_SURFACES = Localizer.getField("INPUT_SURFACES");

    @StarField("Reports, Monitors, and Plots")
    private static final String REPORTS = Localizer.getField("REPORTS");

    @StarField("Edit in Scene...")
    private static final String EDIT_SCENE = Localizer.getField("EDIT_SCENE");

    @StarField("X-Y Plots")
    private static final String XYPLOTS = Localizer.getField("XYPLOTS");

    @StarField("<html>Reset the property section to its default state.  This action <br>does not reset the property values of an existing condition.")
    private static final String RESET_MESSAGE = Localizer.getField("RESET_MESSAGE");

    @StarField("<html><body bgcolor='B0C4De'><font color='Black'>This action requires an opened scene to operate.</font></body></html>")
    private static final String SCENE_MESSAGE = Localizer.getField("SCENE_MESSAGE");

    GridBagLayout _layout;
    LayoutConstraint _constr;
    JPanel _surfacePnl;
    JPanel _midPnl;
    JPanel _botPnl;
    JList _conditionLst;
    JLabel _nameLbl;
    JTextField _nameTxt;
    JLabel _scalar2Lbl;
    NeoComboBox _scalarCbx;
    JLabel _probeLbl;
    ListButton _probeBtn;
    JLabel _condNameLbl;
    JLabel _condTypeLbl;
    NeoComboBox _condTypeCbx;
    JTextField _condNameTxt;
    JScrollPane _spane;
    JScrollPane _spane2;
    JScrollPane _spane3;
    JButton _createBtn;
    JButton _modifyBtn;
    JButton _resetBtn;
    JButton _editSceneBtn;
    JButton _create2Btn;
    JButton _delete2Btn;
    JButton _display2Btn;
    JButton _create3Btn;
    JButton _delete3Btn;
    JButton _display3Btn;
    DefaultListModel _conditionMdl;
    PlotTableModel _plotTblMdl = null;
    int _oid = -1;
    CastPropertyComponent _propertyPnl = null;
    JTable _plotTbl = null;
    CastPropertyComponent _plot2Pnl = null;
    CastProbeCollection _probeCollection = null;
    HashMap<String, JComponent[]> _editorList;
    boolean _loadDb = true;
    Simulation _sim = null;
    int _longestPropertyList = 1;
    LocalizeDictionary _diction;

    private void buildMiddleProbePanel()
    {
        _midPnl.setLayout(_layout);
        _midPnl.setPreferredSize(new Dimension(200, 200));

        String nameStr = _diction.lookupEnglishToLocal("Name");
        _condNameLbl = new JLabel(nameStr);
        _condNameLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _condNameTxt = new JTextField();

        String typeStr = _diction.lookupEnglishToLocal("Type");
        _condTypeLbl = new JLabel(typeStr);
        _condTypeLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _condTypeCbx = new NeoComboBox();

        String[] header = {"Properties", "Values"};
        String[] localHdr = _diction.lookupEnglishToLocal(header);
        _propertyPnl = new CastPropertyComponent();
        _propertyPnl.setDimension(2, 2);
        _propertyPnl.setHeader(localHdr);
        _propertyPnl.setPreferredSize(new Dimension(200, 100));

        _spane = new JScrollPane();
        _spane.setViewportView(_propertyPnl);

        JPanel buttonPnl = new JPanel();
        buttonPnl.setLayout(_layout);
        String createStr = _diction.lookupEnglishToLocal("Create");
        String modifyStr = _diction.lookupEnglishToLocal("Modify");
        String resetStr = _diction.lookupEnglishToLocal("Reset");
        _createBtn = new JButton(createStr);
        _modifyBtn = new JButton(modifyStr);
        _resetBtn = new JButton(resetStr);
        _editSceneBtn = new JButton(EDIT_SCENE);

        _resetBtn.setToolTipText(RESET_MESSAGE);
        _editSceneBtn.setToolTipText(SCENE_MESSAGE);

        Insets inset = new Insets(10, 2, 2, 5);
        Insets inset2 = new Insets(10, 2, 2, 2);
        Insets inset3 = new Insets(5, 2, 2, 5);

        _constr.set(0, 1, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _midPnl.add(_condNameLbl, _constr);

        _constr.set(1, 1, 1, 1, 15, 0, GridBagConstraints.HORIZONTAL, inset);
        _midPnl.add(_condNameTxt, _constr);

        _constr.set(0, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset3);
        _midPnl.add(_condTypeLbl, _constr);

        _constr.set(1, 2, 1, 1, 15, 0, GridBagConstraints.HORIZONTAL, inset3);
        _midPnl.add(_condTypeCbx, _constr);

        _constr.set(0, 4, 2, 1, 1, 5, GridBagConstraints.BOTH, inset2);
        _midPnl.add(_spane, _constr);

        _constr.set(0, 5, 2, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        _midPnl.add(buttonPnl, _constr);

        _constr.set(0, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_createBtn, _constr);

        _constr.set(1, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_modifyBtn, _constr);

        _constr.set(2, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_resetBtn, _constr);

        _constr.set(0, 3, 3, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_editSceneBtn, _constr);

    }

    private void buildBottomProbePanel()
    {
        _botPnl.setLayout(_layout);
        _botPnl.setPreferredSize(new Dimension(200, 200));

        TitledSeparator title = new TitledSeparator(XYPLOTS);

        String nameStr = _diction.lookupEnglishToLocal("Name");
        _nameLbl = new JLabel(nameStr);
        _nameLbl.setHorizontalAlignment(SwingConstants.RIGHT);

        String scalarStr = _diction.lookupEnglishToLocal("Scalar");
        _scalar2Lbl = new JLabel(scalarStr);
        _scalar2Lbl.setHorizontalAlignment(SwingConstants.RIGHT);

        String probeStr = _diction.lookupEnglishToLocal("Probes");
        _probeLbl = new JLabel(probeStr);
        _probeLbl.setHorizontalAlignment(SwingConstants.RIGHT);

        _nameTxt = new JTextField();
        _scalarCbx = new NeoComboBox();
        _probeBtn = new ListButton();
        _probeBtn.setText("[]");

        String[] header = {"Name", "Scalar", "Input Probes"};
        _diction.lookupEnglishToLocal(header);
        _plotTbl = new JTable();
        _plotTblMdl = new PlotTableModel(_plotTbl);
        _plotTblMdl.disableAllExceptCurrent(true, -1, -1);
        _plotTbl.setModel(_plotTblMdl);
        _plotTbl.setRowHeight(20);
        _spane2 = new JScrollPane();
        _spane2.setViewportView(_plotTbl);
        _spane2.setPreferredSize(new Dimension(200, 200));

        JPanel buttonPnl = new JPanel();
        buttonPnl.setLayout(_layout);
        String createStr = _diction.lookupEnglishToLocal("Create");
        String deleteStr = _diction.lookupEnglishToLocal("Delete");
        String displayStr = _diction.lookupEnglishToLocal("Display");
        _create2Btn = new JButton(createStr);
        _delete2Btn = new JButton(deleteStr);
        _display2Btn = new JButton(displayStr);

        Insets inset = new Insets(10, 2, 2, 5);
        Insets inset2 = new Insets(10, 2, 2, 2);
        Insets inset3 = new Insets(5, 2, 2, 5);

        _constr.set(0, 0, 2, 1, 11, 0, GridBagConstraints.HORIZONTAL, inset);
        _botPnl.add(title, _constr);

        _constr.set(0, 1, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset3);
        _botPnl.add(_nameLbl, _constr);

        _constr.set(1, 1, 1, 1, 8, 0, GridBagConstraints.HORIZONTAL, inset3);
        _botPnl.add(_nameTxt, _constr);

        _constr.set(0, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset3);
        _botPnl.add(_scalar2Lbl, _constr);

        _constr.set(1, 2, 1, 1, 8, 0, GridBagConstraints.HORIZONTAL, inset3);
        _botPnl.add(_scalarCbx, _constr);

        _constr.set(0, 3, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset3);
        _botPnl.add(_probeLbl, _constr);

        _constr.set(1, 3, 1, 1, 8, 0, GridBagConstraints.HORIZONTAL, inset3);
        _botPnl.add(_probeBtn, _constr);

        _constr.set(0, 4, 2, 1, 1, 5, GridBagConstraints.BOTH, inset2);
        _botPnl.add(_spane2, _constr);

        _constr.set(0, 5, 2, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        _botPnl.add(buttonPnl, _constr);

        _constr.set(0, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_create2Btn, _constr);

        _constr.set(1, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_delete2Btn, _constr);

        _constr.set(0, 2, 2, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_display2Btn, _constr);

        buildProperties();

        _nameLbl.setEnabled(false);
        _nameTxt.setEnabled(false);
        _scalar2Lbl.setEnabled(false);
        _scalarCbx.setEnabled(false);
        _probeLbl.setEnabled(false);
        _probeBtn.setEnabled(false);
    }

    private void buildProperties()
    {
        CastConditionFactory.ConditionType[] conditions = {CastConditionFactory.ConditionType.POINT_CONDITION,
            CastConditionFactory.ConditionType.LINE_CONDITION};

        // add condition to condition cbx and generate editors for the condition
        CastConditionFactory factory = CastConditionFactory.instance();
        for (CastConditionFactory.ConditionType condition : conditions)
        {
            ConditionSettings cond = factory.build(condition);

            cond.setSimulationObject(_simDataObj);

            // name of the condition type
            _condTypeCbx.addItem(cond);

            String allowable[] = cond.getAllowableProperty();
            if (allowable.length > _longestPropertyList)
            {
                _longestPropertyList = allowable.length;
            }

            for (String propName : allowable)
            {
                JComponent[] comp = new JComponent[2];

                String localName = propName;
                JTextField field1 = new JTextField(localName);
                field1.setEditable(false);
                field1.setBackground(Color.WHITE);
                comp[0] = field1;

                // build the value editor from the type of the default value
                Object objType = cond.getDefaultValue(propName);
                if (objType instanceof DoubleWithUnits)
                {
                    DoubleWithUnits value = (DoubleWithUnits) objType;
                    DoubleWithUnitsField doubleField
                            = new DoubleWithUnitsField(value, null);

                    comp[1] = doubleField;
                }
                else if (objType instanceof DoubleVectorWithUnits)
                {
                    DoubleVectorWithUnits value = (DoubleVectorWithUnits) objType;
                    DoubleVectorWithUnitsField vectorField
                            = new DoubleVectorWithUnitsField(value.getRawValues(), value.getUnits());

                    comp[1] = vectorField;
                }
                else if (objType instanceof Integer)
                {
                    NeoIntegerField noUnitField
                            = new NeoIntegerField(20);

                    comp[1] = noUnitField;
                }

                String tip = cond.getToolTip(propName);
                if (tip != null)
                {
                    field1.setToolTipText(tip);
                }

                _editorList.put(propName, comp);
            }
        }

        // the probe collection condition
        _probeCollection = (CastProbeCollection) factory.build(CastConditionFactory.ConditionType.PROBE_COLLECTION);
        _probeCollection.setSimulationObject(_simDataObj);
        _probeCollection._name = "Probe Collection";
        _probeCollection._index = new Integer(-1);
    }

    private void buildSurfacePanel()
    {
        _surfacePnl.setLayout(_layout);

        TitledSeparator title = new TitledSeparator(REPORTS);

        String header[] = {"Name", "Scalar", INPUT_SURFACES};

        _plot2Pnl = new CastPropertyComponent();
        _plot2Pnl.setDimension(3, 3);
        _plot2Pnl.setHeader(header);
        _spane3 = new JScrollPane();
        _spane3.setViewportView(_plot2Pnl);
        _spane3.setPreferredSize(new Dimension(200, 500));

        JCheckBox _minCx = new JCheckBox("Minimum");
        JCheckBox _maxCx = new JCheckBox("Maximum");
        JCheckBox _averageCx = new JCheckBox(SURFACE_AVERAGE);
        JCheckBox _xyCx = new JCheckBox(XY);

        JPanel filler = new JPanel();
        JPanel buttonPnl = new JPanel();
        buttonPnl.setLayout(_layout);
        String createStr = _diction.lookupEnglishToLocal("Create");
        String deleteStr = _diction.lookupEnglishToLocal("Delete");
        String displayStr = _diction.lookupEnglishToLocal("Display");
        _create3Btn = new JButton(createStr);
        _delete3Btn = new JButton(deleteStr);
        _display3Btn = new JButton(displayStr);

        // Insets
        Insets inset = new Insets(10, 2, 2, 5);
        Insets inset2 = new Insets(10, 2, 2, 2);
        Insets inset3 = new Insets(20, 2, 1, 2);

        _constr.set(0, 0, 2, 1, 11, 0, GridBagConstraints.HORIZONTAL, inset);
        _surfacePnl.add(title, _constr);

        _constr.set(0, 1, 2, 1, 1, 1, GridBagConstraints.BOTH, inset2);
        _surfacePnl.add(_spane3, _constr);

        _constr.set(0, 2, 2, 1, 1, 1, GridBagConstraints.BOTH, null);
        _surfacePnl.add(buttonPnl, _constr);

        _constr.set(0, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_minCx, _constr);

        _constr.set(0, 1, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_maxCx, _constr);

        _constr.set(1, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_averageCx, _constr);

        _constr.set(1, 1, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_xyCx, _constr);

        _constr.set(0, 2, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, inset3);
        buttonPnl.add(_create3Btn, _constr);

        _constr.set(1, 2, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, inset3);
        buttonPnl.add(_delete3Btn, _constr);

        _constr.set(2, 2, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, inset3);
        buttonPnl.add(_display3Btn, _constr);

        _constr.set(0, 3, 1, 1, 1, 2, GridBagConstraints.BOTH, null);
        buttonPnl.add(filler, _constr);
    }

    @Override
    protected void updateView()
    {
        PanelState[] states = {new QueryCcmState(_simDataObj),
            new QueryXmlState(_simDataObj),
            new SetTransientTabState(_simDataObj),
            new SetProbeTabState(_simDataObj)
        };

        for (PanelState curState : states)
        {
            if (!curState.doAction())
            {
                break;
            }
        }
    }

    class QueryCcmState
            extends PanelState
    {

        QueryCcmState(SimulationProcessObject obj_)
        {
            super(obj_);
        }

        @Override
        public boolean doAction()
        {
            boolean nextStep = true;
            setCcmData();
            return nextStep;
        }
    }

    class QueryXmlState
            extends PanelState
    {

        QueryXmlState(SimulationProcessObject obj_)
        {
            super(obj_);
        }

        @Override
        public boolean doAction()
        {
            boolean nextStep = true;
            if (_loadDb)
            {
                loadDatabase();
                _loadDb = false;

                // take the first condition by default
                if (_conditionMdl.getSize() > 0)
                {
                    _conditionLst.setSelectedIndex(0);
                    loadCollectionCondition();
                    _create2Btn.setEnabled(true);
                    _delete2Btn.setEnabled(true);
                    _display2Btn.setEnabled(true);
                }
                else
                {
                    // just get the selected combo box condition
                    Object item = _condTypeCbx.getSelectedItem();
                    ConditionSettings condition = (ConditionSettings) item;

                    loadCondition(condition);
                    _propertyPnl.setSelectedRow(0);

                    _create2Btn.setEnabled(false);
                    _delete2Btn.setEnabled(false);
                    _display2Btn.setEnabled(false);
                }
            }

            // tab activation based on whether all materials are set
            tabsActivationBaseOnMaterialsAllSet();
            conditionListButtonsLogic();
            return nextStep;
        }
    }

    class SetTransientTabState
            extends PanelState
    {

        SetTransientTabState(SimulationProcessObject obj_)
        {
            super(obj_);
        }

        @Override
        public boolean doAction()
        {
            boolean nextStep = true;
            setTransientData();
            return nextStep;
        }
    }

    class SetProbeTabState
            extends PanelState
    {

        SetProbeTabState(SimulationProcessObject obj_)
        {
            super(obj_);
        }

        @Override
        public boolean doAction()
        {
            boolean nextStep = true;
            setProbeData();
            return nextStep;
        }
    }

    private void setProbeData()
    {
        // add conditions for probes
        Collection col = _sim.getPartManager().getChildren();
        _conditionLst.clearSelection();
        _conditionMdl.clear();

        CastConditionFactory factory = CastConditionFactory.instance();
        PointPart pp;
        LinePart lp;

        for (Object ob : col)
        {
            Part p = (Part) ob;

            if (!(p instanceof PointPart) && !(p instanceof LinePart))
            {
                continue;
            }

            ConditionSettings treeCreatedCond = null;
            pp = null;
            lp = null;
            String units = null;
            Object valueAt = null;

            if (p instanceof PointPart)
            {
                pp = (PointPart) p;
                treeCreatedCond = factory.build(CastConditionFactory.ConditionType.POINT_CONDITION);
                treeCreatedCond.setSimulationObject(_simDataObj);
            }
            else if (p instanceof LinePart)
            {
                lp = (LinePart) p;
                treeCreatedCond = factory.build(CastConditionFactory.ConditionType.LINE_CONDITION);
                treeCreatedCond.setSimulationObject(_simDataObj);
            }

            String[] properties = treeCreatedCond.getAllowableProperty();

            for (int i = 0; i < properties.length; i++)
            {
                if (properties[i].equals("N/A"))
                {
                    break;
                }

                if (properties[i].equals("Origin"))
                {
                    Coordinate coord = pp.getPointCoordinate();
                    DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(pp.getPoint(), coord.getUnits0());
                    units = coord.getUnits0().toString();
                    valueAt = dvwu;
                }
                else if (properties[i].equals("Point 1"))
                {
                    Coordinate coord = lp.getPoint1Coordinate();
                    DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(coord.getVector(), coord.getUnits0());
                    units = coord.getUnits0().toString();
                    valueAt = dvwu;
                }
                else if (properties[i].equals("Point 2"))
                {
                    Coordinate coord = lp.getPoint2Coordinate();
                    DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(coord.getVector(), coord.getUnits0());
                    units = coord.getUnits0().toString();
                    valueAt = dvwu;
                }
                else if (properties[i].equals("Resolution"))
                {
                    int res = lp.getResolution();
                    valueAt = res;
                }
                treeCreatedCond.addProperty(properties[i], "N/A", units, valueAt);
            }

            String name = p.getPresentationName();
            _conditionMdl.addElement(treeCreatedCond);
            _oid = -1;
            treeCreatedCond.setName(name);

            // save condition into database
            saveDatabaseFromUpdate(treeCreatedCond);
            updateConditionCell(treeCreatedCond);

            // listen for changes of the part in star-ccm
            ProbeChangeObserver pco = new ProbeChangeObserver(treeCreatedCond, p);
            p.getPropertyChangeObservable().addObserver(pco);
        }

        // handle x-y plots
        Collection colPlot = _sim.getPlotManager().getChildren();
        _plotTbl.clearSelection();
        _plotTblMdl.clear();

        for (Object ob : colPlot)
        {
            if (!(ob instanceof XYPlot))
            {
                continue;
            }

            XYPlot xyplt = (XYPlot) ob;
            Collection xyPartsCol = xyplt.getParts().getObjects();
            Vector probeBtnInputPrts = new Vector();
            for (Object obj : xyPartsCol)
            {
                if (!(obj instanceof PointPart) && !(obj instanceof LinePart))
                {
                    continue;
                }
                probeBtnInputPrts.add(obj.toString());
            }

            _probeBtn.setSelectedItems(probeBtnInputPrts.toArray());

            YAxisType ytype = xyplt.getYAxes().getAxisType("Y Type 1");
            FieldFunction ff = ytype.getFieldFunction();
            String scalarPname = ff.getPresentationName();

            _scalarCbx.setSelectedItem(scalarPname);

            _plotTblMdl.addTableRowObject(xyplt, scalarPname, _probeBtn.getText());

            int curRow = _plotTblMdl.getRowCount() - 1;
            PlotChangeObserver plco = new PlotChangeObserver(curRow, xyplt);
            xyplt.getPropertyChangeObservable().addObserver(plco);
        }

        xyPlotTableWidgetsLogic();
    }
}
