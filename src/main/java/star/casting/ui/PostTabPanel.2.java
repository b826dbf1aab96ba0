package star.casting.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoIntegerField;
import star.base.neo.TitledSeparator;
import star.common.Dimensions;
import star.common.FilterModel;
import star.common.Simulation;
import star.common.Units;
import star.common.ui.DoubleWithUnitsField;
import star.common.ui.PartSelectorPanel;
import star.coremodule.objectselector.SelectorDescriptor;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class PostTabPanel extends StarCastPanel {

    @StarField("Automatic Backup")
    private static final String BACKUP = Localizer.getField("BACKUP");
    @StarField("Post Process")
    private static final String POST_PROCESS = Localizer.getField("POST_PROCESS");
    @StarField("Cavity Plausibility Checks")
    private static final String CAVITY = Localizer.getField("CAVITY");
    @StarField("Regions")
    private static final String REGIONS = Localizer.getField("REGIONS");
    @StarField("Trigger Type")
    private static final String TRIGGER = Localizer.getField("TRIGGER");
    @StarField("Enable")
    private static final String ENABLE_UI = Localizer.getField("ENABLE_UI");
    @StarField("Start")
    private static final String START_UI = Localizer.getField("START_UI");
    @StarField("Enable Stop")
    private static final String ENABLE_STOP_UI = Localizer.getField("ENABLE_STOP_UI");
    @StarField("Iterations")
    private static final String NUM_ITERATION = Localizer.getField("NUM_ITERATION");
    @StarField("Backup Files")
    private static final String NUM_BACKUP_FILES = Localizer.getField("NUM_BACKUP_FILES");
    @StarField("Frequency")
    private static final String UPDATE_FREQ = Localizer.getField("UPDATE_FREQ");
    @StarField("Scalar Functions")
    private static final String SCALAR_FUNCTIONS = Localizer.getField("SCALAR_FUNCTIONS");
    @StarField("Vector Functions")
    private static final String VECTOR_FUNCTIONS = Localizer.getField("VECTOR_FUNCTIONS");

    private static String SCALAR_SCENES = "Scalar Scenes";
    private static String FILLING = "Filling/Solidification Progress";

    GridBagLayout _layout;
    LayoutConstraint _constr;
    JPanel _globalPnl;
    JPanel _transientPnl;
    JPanel _probePnl;
    JSplitPane _topSpane;
    JSplitPane _bottomSpane;
    JPanel _topPnl;
    JPanel _midPnl;
    JPanel _botPnl;
    JList _conditionLst;
    JButton _scalarBtn;
    JButton _vectorBtn;
    JLabel _triggerTypeLl;
    JLabel _postTriggerTypeLl;

    JLabel _bkDeltaLbl;
    JLabel _bkFreqLbl;
    JLabel _bkFileLbl;
    JLabel _bkIterLbl;

    JLabel _postStartLbl;
    JLabel _postFreqLbl;
    JLabel _postDeltaLbl;
    JLabel _postStart2Lbl;
    JLabel _scalarLbl;
    JLabel _vectorLbl;
    JLabel _postIterLbl;

    JLabel _bkStartLbl;
    JLabel _bkStart2Lbl;
    JCheckBox _backupCx;
    JCheckBox _postCx;
    JCheckBox _bkStopCx;
    JCheckBox _postStopCx;

    JButton _copyBtn;
    JButton _deleteBtn;

    DefaultListModel _conditionMdl;

    NeoIntegerField _bkFreqIfd;
    NeoIntegerField _bkFileIfd;
    NeoIntegerField _bkStartIfd;
    NeoIntegerField _bkStopIfd;
    NeoIntegerField _bkIterIfd;
    DoubleWithUnitsField _bkDeltaDfd;
    DoubleWithUnitsField _bkStartDfd;
    DoubleWithUnitsField _bkStopDfd;

    NeoIntegerField _postFreqIfd;
    NeoIntegerField _postStartIfd;
    NeoIntegerField _postIterIfd;
    NeoIntegerField _postStopIfd;
    DoubleWithUnitsField _postDeltaDfd;
    DoubleWithUnitsField _postStartDfd;
    DoubleWithUnitsField _postStopDfd;

    NeoComboBox<String> _triggerTypeNeoCbx = null;
    NeoComboBox<String> _postTriggerTypeNeoCbx = null;
    ArrayList<JComponent> _compArray;
    PartSelectorPanel _regionSelector = null;
    Simulation _sim = null;
    String[] _timeStrArr = {"Iteration", "Time Step", "Delta Time"};
    LocalizeDictionary _diction;

    private void buildGlobalPanel() {
        _globalPnl.setLayout(_layout);
        String[] widgets = {"TITLE", CAVITY,
                            "CHECKBOX", "Velocity",
                            "CHECKBOX", "Pressure",
                            "CHECKBOX", "Temperature",
                            "TITLE", FILLING,
                            "CHECKBOX", "Melt (Mass)",
                            "CHECKBOX", "Solidified (Mass)",
                            "CHECKBOX", "Volume Ratio (Melt/Cavity)",
                            "CHECKBOX", "Volume Ratio (Solid/Liquid)",
                            "TITLE", SCALAR_SCENES,
                            "CHECKBOX", "Air",
                            "CHECKBOX", "Melt",
                            "CHECKBOX", "Solidified",
                                    };

        _compArray = new ArrayList<JComponent>(10);
        Insets inset = new Insets(10, 2, 2, 5);
        Insets inset2 = new Insets(2, 10, 1, 1);

        int i = 0;
        for (i = 0; i < widgets.length; i += 2) {
            if (widgets[i].equals("TITLE")) {
                String titleStr = _diction.lookupEnglishToLocal(widgets[i + 1]);
                TitledSeparator title = new TitledSeparator(titleStr);
                _constr.set(0, i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
                _globalPnl.add(title, _constr);
            } else if (widgets[i].equals("CHECKBOX")) {
                String labelStr = _diction.lookupEnglishToLocal(widgets[i + 1]);
                JCheckBox box = new JCheckBox(labelStr);
                _constr.set(0, i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset2);
                _globalPnl.add(box, _constr);
                _compArray.add(box);
            }
        }

        JPanel filler = new JPanel();
        _constr.set(0, ++i, 1, 1, 1, 1, GridBagConstraints.BOTH, null);
        _globalPnl.add(filler, _constr);
    }

    private void buildTransientPanel() {
        _transientPnl.setLayout(_layout);
        Simulation sim = _simDataObj.getSimulation();
        Dimensions dims = new Dimensions();
        getTemperatureUnits(_simDataObj.getSimulation());
        Units timeUnits = getTimeUnits(_simDataObj.getSimulation());
        sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
        Insets inset = new Insets(2, 2, 2, 2);
        Insets inset2 = new Insets(1, 5, 5, 5);
        Insets inset3 = new Insets(10, 2, 2, 2);

        String backStr = _diction.lookupEnglishToLocal(BACKUP);
        TitledSeparator title1 = new TitledSeparator(backStr);
        String enableStr = _diction.lookupEnglishToLocal(ENABLE_UI);
        _backupCx = new JCheckBox(enableStr);

        String triggerStr = _diction.lookupEnglishToLocal(TRIGGER);
        _triggerTypeLl = new JLabel(triggerStr);
        _triggerTypeLl.setHorizontalAlignment(SwingConstants.RIGHT);
        _triggerTypeNeoCbx = new NeoComboBox<String>(_timeStrArr);

        String numFileStr = _diction.lookupEnglishToLocal(NUM_BACKUP_FILES);
        _bkFileLbl = new JLabel(numFileStr);
        _bkFileLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _bkFileIfd = new NeoIntegerField(5);

        String startStr = _diction.lookupEnglishToLocal(START_UI);
        _bkStartLbl = new JLabel(startStr);
        _bkStartLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _bkStartIfd = new NeoIntegerField(0);
        _bkStart2Lbl = new JLabel(startStr);
        _bkStart2Lbl.setHorizontalAlignment(SwingConstants.RIGHT);

        _bkStart2Lbl = new JLabel(startStr);
        _bkStart2Lbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _bkStartDfd = new DoubleWithUnitsField(0.0, timeUnits);

        String iterStr = _diction.lookupEnglishToLocal(NUM_ITERATION);
        _bkIterLbl = new JLabel(iterStr);
        _bkIterLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _bkIterIfd = new NeoIntegerField(1);

        String freqStr = _diction.lookupEnglishToLocal(UPDATE_FREQ);
        _bkFreqLbl = new JLabel(freqStr);
        _bkFreqLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _bkFreqIfd = new NeoIntegerField(1);

        String deltaStr = _diction.lookupEnglishToLocal("Delta Time");
        _bkDeltaLbl = new JLabel(deltaStr);
        _bkDeltaLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _bkDeltaDfd = new DoubleWithUnitsField(1.0, timeUnits);

        String stopStr = _diction.lookupEnglishToLocal(ENABLE_STOP_UI);
        _bkStopCx = new JCheckBox(stopStr);
        _bkStopCx.setHorizontalAlignment(SwingConstants.RIGHT);
        _bkStopIfd = new NeoIntegerField(0);
        _bkStopDfd = new DoubleWithUnitsField(0.0, timeUnits);

        String titleStr = _diction.lookupEnglishToLocal(POST_PROCESS);
        TitledSeparator title2 = new TitledSeparator(titleStr);
        _postCx = new JCheckBox(ENABLE_UI);

        _postTriggerTypeLl = new JLabel(triggerStr);
        _postTriggerTypeLl.setHorizontalAlignment(SwingConstants.RIGHT);
        _postTriggerTypeNeoCbx = new NeoComboBox<String>(_timeStrArr);

        _postStartLbl = new JLabel(startStr);
        _postStartLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _postStartIfd = new NeoIntegerField(0);

        _postStart2Lbl = new JLabel(startStr);
        _postStart2Lbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _postIterLbl = new JLabel(iterStr);
        _postIterLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _postIterIfd = new NeoIntegerField(1);

        _postFreqLbl = new JLabel(freqStr);
        _postFreqLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _postFreqIfd = new NeoIntegerField(1);
        _postStartDfd = new DoubleWithUnitsField(0.0, timeUnits);

        _postDeltaLbl = new JLabel(deltaStr);
        _postDeltaLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _postDeltaDfd = new DoubleWithUnitsField(1.0, timeUnits);

        _postStopCx = new JCheckBox(stopStr);
        _postStopCx.setHorizontalAlignment(SwingConstants.RIGHT);
        _postStopIfd = new NeoIntegerField(0);
        _postStopDfd = new DoubleWithUnitsField(0.0, timeUnits);

        String scalarStr = _diction.lookupEnglishToLocal(SCALAR_FUNCTIONS);
        _scalarLbl = new JLabel(scalarStr);
        _scalarLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _scalarBtn = new JButton("[]");

        String vectorStr = _diction.lookupEnglishToLocal(VECTOR_FUNCTIONS);
        _vectorLbl = new JLabel(vectorStr);
        _vectorLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _vectorBtn = new JButton("[]");

        String varStr = _diction.lookupEnglishToLocal("Variables of Interest");
        TitledSeparator title3 = new TitledSeparator(varStr);

        JLabel regionLbl = new JLabel(REGIONS);
        regionLbl.setHorizontalAlignment(SwingConstants.RIGHT);

        FilterModel model = FilterModel.RegionsFilterModel;
        SelectorDescriptor.Builder builder = new SelectorDescriptor.Builder(_sim, model);
        SelectorDescriptor descriptor = builder.build();
        _regionSelector = new PartSelectorPanel(null);
        _regionSelector.setModelDescriptor(descriptor);

        // what is attached to where with what size
        int i = 0;

        _constr.set(0, i, 2, 1, 11, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(title1, _constr);
        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset2);
        _transientPnl.add(_backupCx, _constr);
        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_triggerTypeLl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_triggerTypeNeoCbx, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkFileLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkFileIfd, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkStartLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkStartIfd, _constr);

        _constr.set(0, i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkStart2Lbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkStartDfd, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkIterLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkIterIfd, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkFreqLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkFreqIfd, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkDeltaLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkDeltaDfd, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkStopCx, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkStopIfd, _constr);

        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkStopDfd, _constr);

        // post process panels
        _constr.set(0, ++i, 2, 1, 11, 0, GridBagConstraints.HORIZONTAL, inset3);
        _transientPnl.add(title2, _constr);
        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset2);
        _transientPnl.add(_postCx, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postTriggerTypeLl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postTriggerTypeNeoCbx, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postStartLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postStartIfd, _constr);

        _constr.set(0, i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postStart2Lbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postStartDfd, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postFreqLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postFreqIfd, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postDeltaLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postDeltaDfd, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postIterLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postIterIfd, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postStopCx, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postStopIfd, _constr);

        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postStopDfd, _constr);

        _constr.set(0, ++i, 2, 1, 11, 0, GridBagConstraints.HORIZONTAL, inset3);
        _transientPnl.add(title3, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset3);
        _transientPnl.add(_scalarLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset3);
        _transientPnl.add(_scalarBtn, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_vectorLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_vectorBtn, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(regionLbl, _constr);
        _constr.set(1, i, 2, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_regionSelector, _constr);

        JPanel filler = new JPanel();
        _constr.set(0, ++i, 1, 1, 1, 1, GridBagConstraints.BOTH, null);
        _transientPnl.add(filler, _constr);
    }

    private void buildProbePanel() {
        // build top, middle and bottom panes
        _probePnl.setLayout(new BorderLayout());
        _topPnl = new JPanel();
        buildTopProbePanel();
        _midPnl = new JPanel();
        buildMiddleProbePanel();
        _botPnl = new JPanel();
        buildBottomProbePanel();

        // stack the three panes vertically using two nested split panes
        _topSpane = new JSplitPane();
        _topSpane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        _topSpane.setDividerLocation(150);

        _bottomSpane = new JSplitPane();
        _bottomSpane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        _bottomSpane.setDividerLocation(250);

        _topSpane.setTopComponent(_topPnl);
        _topSpane.setBottomComponent(_bottomSpane);
        _bottomSpane.setTopComponent(_midPnl);
        _bottomSpane.setBottomComponent(_botPnl);
        _probePnl.add(_topSpane);
    }

    private void buildTopProbePanel() {

        // layout each component
        _topPnl.setLayout(_layout);
        _conditionMdl = new DefaultListModel();
        TitledSeparator t1 = new TitledSeparator("Probes");
        _conditionLst = new JList(_conditionMdl);
        _conditionLst.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _conditionLst.setFixedCellHeight(20);

        JScrollPane spane = new JScrollPane();
        spane.setViewportView(_conditionLst);
        spane.setPreferredSize(new Dimension(200, 150));

        String deleteStr = _diction.lookupEnglishToLocal("Delete");
        String copyStr = _diction.lookupEnglishToLocal("Copy");
        _deleteBtn = new JButton(deleteStr);
        _copyBtn = new JButton(copyStr);

        // using constraints to put items to right locations
        _constr.set(0, 0, 3, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        _topPnl.add(t1, _constr);
        _constr.set(0, 1, 3, 1, 1, 1, GridBagConstraints.BOTH, null);
        _topPnl.add(spane, _constr);
        _constr.set(0, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        _topPnl.add(_copyBtn, _constr);
        _constr.set(1, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        _topPnl.add(_deleteBtn, _constr);
    }
}
