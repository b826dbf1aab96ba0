package star.casting.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.nodes.Node;
import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.common.Coordinate;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.Part;
import star.common.PartManager;
import star.common.Simulation;
import star.common.StarPlot;
import star.common.Units;
import star.common.UnitsManager;
import star.common.XYPlot;
import star.common.ui.XYPlotNode;
import star.coremodule.SimulationProcessObject;
import star.coremodule.StarBeanNode;
import star.post.SolutionHistory;
import star.vis.LinePart;
import star.vis.PointPart;

public class PostTabPanel extends StarCastPanel {
    JList _conditionLst;
    JTabbedPane _mainTabPane;
    JTextField _nameTxt;
    NeoComboBox _scalarCbx;
    ListButton _probeBtn;
    DefaultListModel _conditionMdl;
    PlotTableModel _plotTblMdl = null;
    int _oid = -1;
    int _invokeCnt = 0;
    JTable _plotTbl = null;
    String _selectedPlotName = null;
    private boolean _markForTerminate = false;
    TransientChangeObserver _transientObserver = null;
    SolutionHistory _solHist = null;

    class PartManagerChangeObserver extends NeoObserver {
        boolean _fromCUI = false;
        int _previousSize = 0;
        SimulationProcessObject _spo = null;

        public PartManagerChangeObserver() {
        }

        public void setSimulationObject(SimulationProcessObject spo) {
            _spo = spo;
        }

        public void setFromCUI(boolean fromCUI) {
            _fromCUI = fromCUI;
        }

        @Override
        public void update(NeoSubject source, Object arg) {
            if (!_fromCUI) {
                PartManager prtMgr = _spo.getSimulation().getPartManager();
                Collection col = prtMgr.getChildren();
                _conditionLst.clearSelection();
                _conditionMdl.clear();
                CastConditionFactory factory = CastConditionFactory.instance();
                for (Object ob : col) {
                    Part p = (Part) ob;
                    if (!((p instanceof PointPart) || (p instanceof LinePart))) continue;
                    ConditionSettings treeCreatedCond = null; //condition built for the condition tree
                    String units = null;
                    Object valueAt = null;
                    if (p instanceof PointPart) {
                        PointPart pp = (PointPart) p;
                        treeCreatedCond = factory.build(CastConditionFactory.ConditionType.POINT_CONDITION);
                        treeCreatedCond.setSimulationObject(_simDataObj);
                        Coordinate coord = pp.getPointCoordinate();
                        DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(pp.getPoint(), coord.getUnits0());
                        units = coord.getUnits0().toString();
                        valueAt = dvwu;
                    } else if (p instanceof LinePart) {
                        LinePart lp = (LinePart) p;
                        treeCreatedCond = factory.build(CastConditionFactory.ConditionType.LINE_CONDITION);
                        treeCreatedCond.setSimulationObject(_simDataObj);
                    }
                    String name = p.getPresentationName();
                    String[] properties = treeCreatedCond.getAllowableProperty();
                    for (int i = 0; i < properties.length; i++) {
                        if (properties[i].equals("N/A")) break;
                        treeCreatedCond.addProperty(properties[i], "N/A", units, valueAt);
                    }
                    _conditionMdl.addElement(treeCreatedCond);
                    _oid = -1;
                    treeCreatedCond.setName(name);
                    updateConditionCell(treeCreatedCond);
                    ProbeChangeObserver pco = new ProbeChangeObserver(treeCreatedCond, p);
                    p.getPropertyChangeObservable().addObserver(pco);
                }

            }
            _fromCUI = false;

        }


    }

    private class ProbeChangeObserver extends NeoObserver {
        ConditionSettings cs = null;
        Part part = null;

        public ProbeChangeObserver(ConditionSettings cond, Part sourcePrt) {
            cs = cond;
            part = sourcePrt;
        }

        public void update(NeoSubject source, Object arg) {
            Simulation sim = _simDataObj.getSimulation();
            sim.getPartManager();
            Object obj = _conditionLst.getSelectedValue();
            _conditionLst.clearSelection();
            if (arg instanceof String) {
                String argStr = (String) arg;
                if (argStr.equals("PointInput")) {
                    PointPart pp = (PointPart) part;
                    Coordinate coord = pp.getPointCoordinate();
                    String unit0Str = coord.getUnits0().getDescription();
                    String unit1Str = coord.getUnits1().getDescription();
                    String unit2Str = coord.getUnits2().getDescription();
                    Units pUnit = coord.getUnits0();
                    DoubleVector dv = pp.getPoint();
                    if (!(unit0Str.equals(unit1Str)) || !(unit0Str.equals(unit2Str))) {
                        Dimensions dims = new Dimensions();//  make new dimension instead
                        dims.setLength(1);
                        UnitsManager unitsMgr = sim.getUnitsManager();
                        pUnit = unitsMgr.getPreferredUnits(dims.getDimensions());
                        dv = coord.getVector();
                    }
                    DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(dv, pUnit);
                    (cs.getProperty("Origin")).setValue(dvwu);
                } else if (argStr.equals("Point1Input")) {
                    LinePart lp = (LinePart) part;
                    Coordinate coord = lp.getPoint1Coordinate();
                    DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(coord.getVector(), coord.getUnits0());
                    (cs.getProperty("Point 1")).setValue(dvwu);
                } else if (argStr.equals("Point2Input")) {
                    LinePart lp = (LinePart) part;
                    Coordinate coord = lp.getPoint2Coordinate();
                    DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(coord.getVector(), coord.getUnits0());
                    (cs.getProperty("Point 2")).setValue(dvwu);
                } else if (argStr.equals("Resolution")) {
                    LinePart lp = (LinePart) part;
                    int res = lp.getResolution();
                    (cs.getProperty("Resolution")).setValue(res);
                } else if (argStr.equals("InputPartsInput")) {
                } else if (argStr.equals("PresentationName")) {
                    String pname = part.getPresentationName();
                    cs.setName(pname);
                }
                _conditionLst.setSelectedValue(obj, true);
            }
        }
    }

    private class PlotChangeObserver extends NeoObserver {
        int row = -1;
        StarPlot srcPlt = null;


        public PlotChangeObserver(int currentRow, StarPlot sourcePlot) {
            row = currentRow;
            srcPlt = sourcePlot;
        }

        public void update(NeoSubject source, Object arg) {
            Simulation sim = _simDataObj.getSimulation();
            sim.getPlotManager();
            if (arg instanceof String) {
                String argStr = (String) arg;
                if (argStr.equals("PartsInput")) {
                    if (srcPlt instanceof XYPlot) {
                        XYPlot xyplt = (XYPlot) srcPlt;
                        Collection col = xyplt.getParts().getObjects();
                        Object obj = null;
                        Vector<String> vtrStr = new Vector<>();
                        for (Iterator it = col.iterator(); it.hasNext(); ) {
                            obj = it.next();
                            String s = obj.toString();
                            vtrStr.add(s);
                        }
                        _probeBtn.setSelectedItems(vtrStr.toArray());
                        _plotTbl.setValueAt(_probeBtn.getText(), row, 2);
                    }
                }

            }
        }

    }

    class ConditionCellListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            _invokeCnt++;
            if (_invokeCnt % 2 != 0) return;

        }
    }

    class ConditionMouseListener implements MouseListener {
        @Override
        public void mouseClicked(MouseEvent e) {

        }

        @Override
        public void mousePressed(MouseEvent e) {
            _markForTerminate = true;
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (_markForTerminate) {
                _plotTbl.editingStopped(null);
                _markForTerminate = false;
                _invokeCnt = 0;
            }
        }

        @Override
        public void mouseEntered(MouseEvent e) {

        }

        @Override
        public void mouseExited(MouseEvent e) {

        }
    }

    class PlotSelectionListener implements ListSelectionListener {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            boolean valueIsAdjusting = e.getValueIsAdjusting();
            if (valueIsAdjusting) return;
            xyPlotTableWidgetsLogic();
            int selectedRow = _plotTbl.getSelectedRow();
            if (selectedRow == -1) return; //no row selected
            Object valueAt0 = _plotTbl.getValueAt(selectedRow, 0);
            Object valueAt1 = _plotTbl.getValueAt(selectedRow, 1);
            Object valueAt2 = _plotTbl.getValueAt(selectedRow, 2);
            if (valueAt0 == null) return;
            if (!(valueAt0 instanceof XYPlot)) {
                return;
            }
            XYPlot p = (XYPlot) valueAt0;
            _selectedPlotName = valueAt0.toString();
            _nameTxt.setText(_selectedPlotName);
            _scalarCbx.setSelectedItem(valueAt1);
            String str = valueAt2.toString();
            str = str.replace("[", "");
            str = str.replace("]", "");
            String token[] = str.split(", ");
            _probeBtn.setSelectedItems(token);

            XYPlotNode pnode = (XYPlotNode) (Object) StarBeanNode.getNode(_simDataObj.getSimulationProcessNode(), p);
            Node node = pnode;
            _simDataObj.getSimulationProcessNode().getSimulationView().selectNode(node);
        }
    }

    private void updatePlotTable(String oldName, String newName) {
        int cnt = _plotTblMdl.getRowCount();
        for (int row = 0; row < cnt; row++) {
            String cellValue = (String) _plotTblMdl.getValueAt(row, 2);
            if (cellValue != null) {
                String value = cellValue.replace("[", "");
                value = value.replace("]", "");
                String newValue = "[";
                String token[] = value.split(", ");
                for (int i = 0; i < token.length; i++) {
                    String replaceName = token[i].replace(oldName, newName);
                    if (i > 0) newValue += ", ";
                    newValue += replaceName;
                }
                newValue += "]";
                _plotTblMdl.setValueAt(newValue, row, 2);
            }
        }
    }

    class TransientTabChangeListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent e) {
            int transientTabInx = _mainTabPane.indexOfTab("Transient");
            if (transientTabInx == _mainTabPane.getSelectedIndex()) {
                if (_solHist != null) return;
                addObserver(getCastingSolutionHistory());
                getStarUpdate("SolutionHistory").getChangedObservable().addObserver(_transientObserver);
                addObserver(getStarUpdate("SolutionHistory"));
                addObserver(getStarUpdate("SolutionHistory").getIterationUpdateFrequency());
                addObserver(getStarUpdate("SolutionHistory").getTimeStepUpdateFrequency());
                addObserver(getStarUpdate("SolutionHistory").getDeltaTimeUpdateFrequency());
                buildScalarFunctions();
                buildVectorFunctions();
                updateStarUpdateFrequency("SolutionHistory");
                regionSelectorUpdate();
            }

        }
    }
}
