/*
 * A Swing panel for entering the motion settings of a casting process. The top area is a card
 * stack with one card each for Bridgman, centrifugal and tilt motion, and a two-column table sits
 * below it. updateView(process) picks the visible card, the table's border title and its column
 * headers. In the Bridgman card, a combo box relabels the same headers through MotionListener. All
 * layout code shares one GridBagLayout and one LayoutConstraint. addHandlers relies on _motionCbx,
 * which only buildWidgets creates (inside buildBridgmanFrame), so it must run after buildWidgets.
 */
package star.casting.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoDoubleField;
import star.base.neo.TitledSeparator;
import star.common.Dimensions;
import star.common.Simulation;
import star.common.Units;
import star.common.ui.DoubleVectorWithUnitsField;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class MotionPanel extends StarCastPanel {

    /**
     * Display strings come from Localizer by key. The card names and both comparison chains below
     * (updateView and MotionListener) test against these same values, so a card key and the
     * process string passed in must be the identical localized text.
     */
    @StarField("Bridgman")
    private static final String BRIDGMAN = Localizer.getField("BRIDGMAN");
    @StarField("Tilt")
    private static final String TILT = Localizer.getField("TILT");
    @StarField("Motion")
    private static final String MOTION = Localizer.getField("MOTION");
    @StarField("Centrifugal")
    private static final String CENTRIFUGAL = Localizer.getField("CENTRIFUGAL");
    @StarField("Motion Table")
    private static final String MOTION_TABLE = Localizer.getField("MOTION_TABLE");
    @StarField("Rotation Table")
    private static final String ROTATION_TABLE = Localizer.getField("ROTATION_TABLE");
    @StarField("Start Time")
    private static final String START_TIME = Localizer.getField("START_TIME");
    @StarField("Motion Vector")
    private static final String MOTION_VECTOR = Localizer.getField("MOTION_VECTOR");
    @StarField("Start Position")
    private static final String START_POS = Localizer.getField("START_POS");
    @StarField("Center Of Rotation")
    private static final String CENTER_ROTATE = Localizer.getField("CENTER_ROTATE");
    @StarField("Direction Of Rotation")
    private static final String DIR_ROTATE = Localizer.getField("DIR_ROTATE");
    @StarField("Start Angle")
    private static final String START_ANGLE = Localizer.getField("START_ANGLE");
    @StarField("Velocity (m/s)")
    private static final String VELOCITY = Localizer.getField("VELOCITY");
    @StarField("Value (rpm)")
    private static final String RPM = Localizer.getField("RPM");
    @StarField("Value (deg)")
    private static final String DEGREE = Localizer.getField("DEGREE");
    @StarField("Distance (m)")
    private static final String SPACE = Localizer.getField("SPACE");
    @StarField("Time (s)")
    private static final String TIME = Localizer.getField("TIME");
    @StarField("Velocity / Distance")
    private static final String VS = Localizer.getField("VS");
    @StarField("Velocity / Time")
    private static final String VT = Localizer.getField("VT");
    @StarField("Distance / Time")
    private static final String ST = Localizer.getField("ST");
    @StarField("Axis Direction")
    private static final String AXIS_DIRECTION = Localizer.getField("AXIS_DIRECTION");
    @StarField("Axis Origin")
    private static final String AXIS_ORIGIN = Localizer.getField("AXIS_ORIGIN");
    @StarField("Value (deg/sec)")
    private static final String DEG_PER_SEC = Localizer.getField("DEG_PER_SEC");

    /**
     * Holds the three cards of _topPanel under the keys BRIDGMAN, CENTRIFUGAL and TILT; updateView
     * shows a card by passing one of those keys.
     */
    private CardLayout _cardLayout;
    /**
     * One constraint object is reset before every add in this class and its frame builders, so
     * each add must directly follow its own set call.
     */
    private LayoutConstraint _constr;
    private JPanel _topPanel;
    private JTable _motionTbl;
    /**
     * Border of the table panel; updateView swaps its text between MOTION_TABLE and
     * ROTATION_TABLE.
     */
    private TitledBorder _title;
    private NeoComboBox _motionCbx;
    private GridBagLayout _gridbag;
    private Insets _inset;
    /**
     * Value fields by card: startTime and motionVector are on the Bridgman card, startTime2 and
     * centerRotation on the centrifugal card, and startTime3, startAngle, centerRotation2 and
     * dirRotation2 on the tilt card.
     */
    DoubleWithUnitsField startTime;
    DoubleVectorWithUnitsField motionVector;
    DoubleVectorWithUnitsField startTime2;
    DoubleVectorWithUnitsField centerRotation;
    DoubleVectorWithUnitsField dirRotation;
    DoubleWithUnitsField startTime3;
    DoubleVectorWithUnitsField centerRotation2;
    DoubleVectorWithUnitsField dirRotation2;
    DoubleWithUnitsField startAngle;
    /**
     * Pixel height of each row in the motion table.
     */
    private static final int SELECTION_TABLE_ROW_HEIGHT = 20;

    /**
     * Stores the simulation through the superclass before initComponents, because the frame
     * builders read _simDataObj to look up units.
     */
    MotionPanel(SimulationProcessObject sim) {

        super(sim);
        setName(MOTION);
        initComponents();
    }

    /**
     * Stacks three rows in this panel: the section separator, the card panel and the bordered
     * table panel. Only the middle and bottom rows fill in both directions.
     */
    protected void buildWidgets() {
        TitledSeparator titledSeparator = new TitledSeparator(MOTION);
        _gridbag = new GridBagLayout();
        _constr = new LayoutConstraint();
        _inset = new Insets(5, 5, 5, 5);
        setLayout(_gridbag);

        _topPanel = new JPanel();
        JPanel bridgmanFrame = new JPanel();
        JPanel centrifugalFrame = new JPanel();
        JPanel tiltFrame = new JPanel();

        _constr.set(0, 0, 1, 1, 0, 0, GridBagConstraints.HORIZONTAL, null);
        add(titledSeparator, _constr);

        _constr.set(0, 1, 1, 1, 1, 0, GridBagConstraints.BOTH, _inset);
        add(_topPanel, _constr);
        JPanel bottomPanel = new JPanel();
        _constr.set(0, 2, 1, 1, 1, 2, GridBagConstraints.BOTH, null);
        add(bottomPanel, _constr);

        // Each card must be added under the key that updateView later passes to show; a key that
        // matches no card leaves the view unchanged.
        _cardLayout = new CardLayout();
        _topPanel.setLayout(_cardLayout);
        buildBridgmanFrame(bridgmanFrame);
        _topPanel.add(bridgmanFrame, BRIDGMAN);
        buildCentrifugalFrame(centrifugalFrame);
        _topPanel.add(centrifugalFrame, CENTRIFUGAL);
        buildTiltFrame(tiltFrame);
        _topPanel.add(tiltFrame, TILT);
        _title = new TitledBorder(MOTION_TABLE);
        bottomPanel.setBorder(_title);
        bottomPanel.setLayout(new BorderLayout());
        JScrollPane spane = new JScrollPane();
        bottomPanel.add(spane);
        // A default table model with 10 empty rows and 2 columns. Column 0 and column 1 are the
        // only indices that updateView and MotionListener retitle.
        _motionTbl = new JTable(10, 2);
        _motionTbl.setRowHeight(SELECTION_TABLE_ROW_HEIGHT);
        // Reordering is disabled so that view column 0 and view column 1 always map to the same
        // model columns the header code addresses by index.
        _motionTbl.getTableHeader().setReorderingAllowed(false);
        spane.setViewportView(_motionTbl);
    }

    private void buildBridgmanFrame(JPanel bridgmanFrame) {

        // The field units are resolved from the active simulation's units manager, so this card
        // can be built only once a simulation is available.
        Simulation sim = _simDataObj.getSimulation();
        
        Units timeUnit = getTimeUnits(sim);
        Units vectorUnit = getCoordinateUnits(sim);

        getAngleUnits(sim);
        bridgmanFrame.setLayout(_gridbag);
        // The item order VS, VT, ST is the order MotionListener tests, and each item is a String
        // so its cast holds.
        String[] motionItems = {VS, VT, ST};
        _motionCbx = new NeoComboBox();
        _motionCbx.setItems((Object[])motionItems);

        JLabel startLabel = new JLabel(START_TIME);
        startLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        startTime = new DoubleWithUnitsField(0.0, timeUnit);
        JLabel motionLabel = new JLabel(MOTION_VECTOR);
        motionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        motionVector = new DoubleVectorWithUnitsField(new DoubleVector(new double[]{0.0, 0.0, 0.0}), vectorUnit);
        JLabel posLabel = new JLabel(START_POS);
        posLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        NeoDoubleField startPos = new NeoDoubleField();
        // The row number in each set call places a component, not the order of the add calls, so
        // the start position field (row 2) appears above the motion vector (row 3) even though it
        // is added later.
        _constr.set(0, 0, 2, 1, 1, 0, GridBagConstraints.HORIZONTAL, _inset);
        bridgmanFrame.add(_motionCbx, _constr);
        _constr.set(0, 1, 1, 1, 0, 0, GridBagConstraints.HORIZONTAL, _inset);
        bridgmanFrame.add(startLabel, _constr);
        _constr.set(1, 1, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, _inset);
        bridgmanFrame.add(startTime, _constr);
        
        _constr.set(0, 3, 1, 1, 0, 0, GridBagConstraints.HORIZONTAL, _inset);
        bridgmanFrame.add(motionLabel, _constr);
        _constr.set(1, 3, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, _inset);
        bridgmanFrame.add(motionVector, _constr);

        _constr.set(0, 2, 1, 1, 0, 0, GridBagConstraints.HORIZONTAL, _inset);
        bridgmanFrame.add(posLabel, _constr);
        _constr.set(1, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, _inset);
        bridgmanFrame.add(startPos, _constr);
    }

    /**
     * Builds the centrifugal card as two label/field rows: the axis direction in coordinate units
     * and the axis origin in the simulation's preferred length units. Both fields start at (0, 0,
     * 0).
     */
    private void buildCentrifugalFrame(JPanel centrifugalFrame) {
        Simulation sim = _simDataObj.getSimulation();
        getTimeUnits(sim);
        Units vectorUnit = getCoordinateUnits(sim);
        Units lengthUnit = getLengthUnits(sim);
        getAngleUnits(sim);
        centrifugalFrame.setLayout(_gridbag);

        JLabel axisDirectionLabel = new JLabel(AXIS_DIRECTION);
        startTime2 = new DoubleVectorWithUnitsField(new DoubleVector(new double[]{0.0, 0.0, 0.0}), vectorUnit);
        axisDirectionLabel.setHorizontalAlignment(SwingConstants.RIGHT);

        JLabel axisOriginLabel = new JLabel(AXIS_ORIGIN);
        axisOriginLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        centerRotation = new DoubleVectorWithUnitsField(new DoubleVector(new double[]{0.0, 0.0, 0.0}), lengthUnit);

        _constr.set(0, 0, 1, 1, 0, 0, GridBagConstraints.HORIZONTAL, _inset);
        centrifugalFrame.add(axisDirectionLabel, _constr);
        _constr.set(1, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, _inset);
        centrifugalFrame.add(startTime2, _constr);
        _constr.set(0, 1, 1, 1, 0, 0, GridBagConstraints.HORIZONTAL, _inset);
        centrifugalFrame.add(axisOriginLabel, _constr);
        _constr.set(1, 1, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, _inset);
        centrifugalFrame.add(centerRotation, _constr);
    }

    /**
     * Builds the tilt card as four label/field rows: start time, start angle in degrees, center of
     * rotation and direction of rotation. Every field starts at zero.
     */
    private void buildTiltFrame(JPanel tiltFrame) {
        Simulation sim = _simDataObj.getSimulation();
        Units timeUnit = getTimeUnits(sim);
        Units vectorUnit = getCoordinateUnits(sim);
        Units angleUnit = getAngleUnits(sim);
        tiltFrame.setLayout(_gridbag);
        JLabel tiltStartTimeLabel = new JLabel(START_TIME);
        startTime3 = new DoubleWithUnitsField(0.0, timeUnit);
        tiltStartTimeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel angleLabel = new JLabel(START_ANGLE);
        angleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        startAngle = new DoubleWithUnitsField(0.0, angleUnit);
        JLabel centerRotationLabel = new JLabel(CENTER_ROTATE);
        centerRotationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        centerRotation2 = new DoubleVectorWithUnitsField(new DoubleVector(new double[]{0.0, 0.0, 0.0}), vectorUnit);
        JLabel dirRotationLabel = new JLabel(DIR_ROTATE);
        dirRotation2 = new DoubleVectorWithUnitsField(new DoubleVector(new double[]{0.0, 0.0, 0.0}), vectorUnit);

        _constr.set(0, 0, 1, 1, 0, 0, GridBagConstraints.HORIZONTAL, _inset);
        tiltFrame.add(tiltStartTimeLabel, _constr);
        _constr.set(1, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, _inset);
        tiltFrame.add(startTime3, _constr);
        _constr.set(0, 1, 1, 1, 0, 0, GridBagConstraints.HORIZONTAL, _inset);
        tiltFrame.add(angleLabel, _constr);
        _constr.set(1, 1, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, _inset);
        tiltFrame.add(startAngle, _constr);

        _constr.set(0, 2, 1, 1, 0, 0, GridBagConstraints.HORIZONTAL, _inset);
        tiltFrame.add(centerRotationLabel, _constr);
        _constr.set(1, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, _inset);
        tiltFrame.add(centerRotation2, _constr);

        // In this one row the label keeps its natural width (fill NONE), while the other labels
        // stretch horizontally.
        _constr.set(0, 3, 1, 1, 0, 0, GridBagConstraints.NONE, _inset);
        tiltFrame.add(dirRotationLabel, _constr);
        _constr.set(1, 3, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, _inset);
        tiltFrame.add(dirRotation2, _constr);
    }

    /**
     * Sets column 0 to TIME for every call, then adjusts the rest by process. For example,
     * updateView(TILT) shows the tilt card, titles the border ROTATION_TABLE and sets column 1 to
     * DEGREE. A process string that matches none of the three keys changes only column 0. A null
     * process throws a NullPointerException.
     */
    public void updateView(String process) {
        TableColumnModel model = _motionTbl.getColumnModel();
        TableColumn column0 = model.getColumn(0);
        TableColumn column1 = model.getColumn(1);
        column0.setHeaderValue(TIME);

        if (process.equals(BRIDGMAN)) {
            _cardLayout.show(_topPanel, BRIDGMAN);
            _title.setTitle(MOTION_TABLE);
            column1.setHeaderValue(VELOCITY);
        } else if (process.equals(CENTRIFUGAL)) {
            _cardLayout.show(_topPanel, CENTRIFUGAL);
            _title.setTitle(MOTION_TABLE);
            column1.setHeaderValue(DEG_PER_SEC);
        } else if (process.equals(TILT)) {
            _cardLayout.show(_topPanel, TILT);
            _title.setTitle(ROTATION_TABLE);
            column1.setHeaderValue(DEGREE);
        }
    }

    /**
     * Registers a single listener on the Bridgman combo box; the centrifugal and tilt cards have
     * no handlers here.
     */
    protected void addHandlers() {
        MotionListener listener = new MotionListener();
        _motionCbx.addActionListener(listener);
    }

    /**
     * Returns the units the simulation registers under the name "s".
     */
    private Units getTimeUnits(Simulation sim) {
        Dimensions dims = new Dimensions();
        dims.setTime(0);
        return sim.getUnitsManager().getUnits("s");

    }

    private Units getCoordinateUnits(Simulation sim) {
        Dimensions dims = new Dimensions();
        return sim.getUnitsManager().getUnits("");

    }

    /**
     * Asks for the simulation's preferred units for a dimension that has length to the power 1, so
     * the result follows the user's unit preferences.
     */
    private Units getLengthUnits(Simulation sim) {
        Dimensions dims = new Dimensions();
        dims.setLength(1);
        return sim.getUnitsManager().getPreferredUnits(dims.getDimensions());

    }

    /**
     * Returns the units the simulation registers under the name "deg".
     */
    private Units getAngleUnits(Simulation sim) {
        Dimensions dims = new Dimensions();
        dims.setAngle(0);
        return sim.getUnitsManager().getUnits("deg");
    }

    /**
     * Retitles both table columns whenever the Bridgman combo selection changes. Column 0 is
     * overwritten here as well, so this replaces the TIME header that updateView sets.
     */
    class MotionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            TableColumnModel model = _motionTbl.getColumnModel();
            TableColumn column = model.getColumn(0);
            TableColumn column1 = model.getColumn(1);

            String item = (String) _motionCbx.getSelectedItem();

            // For example, choosing VS gives the headers VELOCITY and SPACE, VT gives VELOCITY and
            // TIME, and ST gives SPACE and TIME. Any other item leaves both headers as they were.
            if (item.equals(VS)) {
                column.setHeaderValue(VELOCITY);
                column1.setHeaderValue(SPACE);

            } else if (item.equals(VT)) {
                column.setHeaderValue(VELOCITY);
                column1.setHeaderValue(TIME);
            } else if (item.equals(ST)) {
                column.setHeaderValue(SPACE);
                column1.setHeaderValue(TIME);
            }
            _motionTbl.repaint();
        }
    }
}
