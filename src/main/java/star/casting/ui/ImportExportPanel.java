/*
 * Builds the casting tab that moves condition settings between the wizard's condition store and
 * XML files. The top area holds seven check boxes whose states become a CastingFilter. The bottom
 * area holds Import and Export buttons above a read-only two-column table listing each stored
 * condition's name and type. Each button picks a file with a chooser, applies the filter to
 * _wizard._db and then imports or exports. After an import the table and the Export button state
 * are refreshed and an IMPORT vetoable change is fired; the first updateView fires RESUME and
 * then, on the event thread, switches the wizard to tab 1 when its cast file exists.
 */
package star.casting.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import star.base.neo.NeoFileChooser;
import star.base.neo.NeoFileUtils;
import star.base.neo.TitledSeparator;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.StarFileSaveChooser;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class ImportExportPanel extends StarCastPanel{

    // Constants names
    public final static String TITLE = "TITLE";

    public final static String CHECK = "CHECK";

    /**
     * These labels from REGION through STOPPING_CRITERIA are also the check box captions in
     * buildTopPanel; their order in that method's array, not their order here, decides which
     * filter type each box sets.
     */
    public final static String REGION = "Regions";
    public final static String BOUNDARY = "Boundaries";
    public final static String INTERFACE = "Interfaces";

    public final static String PROCESS = "Process Parameters";
    public final static String MODEL = "Physical Models";

    /**
     * RESUME and IMPORT also serve as the property names of the vetoable change events fired by
     * updateView and ImportAction.
     */
    public final static String RESUME = "Resume";

    public final static String IMPORT = "Import";

    public final static String EXPORT = "Export";
    public final static String IMPORT_DOT = "Import...";
    public final static String EXPORT_DOT = "Export...";
    public final static String SOLVER = "Solver Settings";
    public final static String DONE = "Done";
    public final static String STOPPING_CRITERIA = "Stopping Criteria";

    public final static String CONDITION_FILTER = "Condition Filter";
    public final static String CONDITIONS = "Conditions";

    public final static String FILE = "File";
    public final static String BROWSE = "Browse...";

    @StarField("- Not Selected -")
    public final static String EMPTY_UI = Localizer.getField("EMPTY_UI");

    @StarField("Cast.")
    private final static String CASTING_TAB_PANEL = Localizer.getField("CASTING_TAB_PANEL");

    @StarField("Condition Settings Import/Export")
    private final static String TOOL_TIP_TEXT = Localizer.getField("TOOL_TIP_TEXT");

    @StarField("Fail to write to file: ")
    private final static String WRITE_FAIL = Localizer.getField("WRITE_FAIL");

    @StarField("Do you want to overwrite the existing file ?")
    private final static String OVERWRITE_FILE = Localizer.getField("OVERWRITE_FILE");

    @StarField("Import may be done at anytime.")
    private final static String IMPORT_MSG = Localizer.getField("IMPORT_MSG");

    /**
     * Data Members
     */

    private final static String XML_EXTENSION = ".xml";
    /**
     * Every exported file name is made to end with this suffix; see doExport.
     */
    private final static String CAST_XML_EXTEN = ".cast.xml";

    private final static int ROW_HEIGHT = 20;

    /**
     * Picks the chooser mode in displayFileSelection: true gives an open dialog titled Import,
     * false a save dialog titled Export. doImport and doExport set it just before opening the
     * chooser.
     */
    boolean _import = true;
    boolean _ignoreCastingProcessEvent = false;

    boolean _confirmMotionChange = true;

    boolean _loadDb = true;

    String _prevCastProcItem = "";
    String _prevSimType = "";

    GridBagLayout _layout;
    LayoutConstraint _constr;

    // Swing Components
    private JPanel _mainPnl = null;
    private JPanel _topPnl = null;
    private JPanel _bottomPnl = null;

    private JButton _importBtn = null;
    private JButton _exportBtn = null;

    private JLabel _fileLbl = null;
    private JTextField _fileTxt = null;
    private JButton _fileBtn = null;

    /**
     * Holds the filter check boxes in the order of the widgets array in buildTopPanel;
     * getFilterSettings relies on that order and casts each entry to JCheckBox.
     */
    private ArrayList<JComponent> _compArray;

    private String _castFileName;
    private CastDbo _db;

    private JTable _importTbl = null;
    private ConditionModel _importMdl = null;

    // Scroll Panel
    private JScrollPane _spane = null;

    // Save file name
    private String _selectedPath = ".";
    /**
     * The directory and plain name of the last chosen file are kept apart so doExport can rewrite
     * the name's extension and join them again. _selectedFile is null after a cancelled chooser,
     * which tells doImport and doExport to do nothing. _selectedPath starts as the working
     * directory and then follows the last selection.
     */
    private String _selectedFile = null;

    private static int NO = 1;

    /**
     * Stays true until the first updateView gets through without a veto; a vetoed RESUME leaves it
     * true, so the next call repeats the first-time work.
     */
    boolean _initialSetup = true;

    List<List<? extends Component>> _componentRows = null;

    LocalizeDictionary _diction = LocalizeDictionary.instance();


    /**
     * Constructor for an ImportExportPanel
     * @param spo
     */
    ImportExportPanel(SimulationProcessObject spo){
        super(spo);
        
        setName(CASTING_TAB_PANEL);
        _helpText = TOOL_TIP_TEXT;
        initComponents();
    }

    /**
     * Initialize the component objects
     *
     */
    protected void buildWidgets(){
        
        TitledSeparator title = new TitledSeparator(TOOL_TIP_TEXT, 0);
        _mainPnl = new JPanel();

        _topPnl = new JPanel();
        _bottomPnl = new JPanel();

        // Every panel here shares one GridBagLayout and one LayoutConstraint. This works because
        // GridBagLayout stores its own copy of the constraints for each component when it is
        // added, so _constr can be reset for the next component.
        _layout = new GridBagLayout();
        _constr = new LayoutConstraint();

        setLayout(new BorderLayout());
        _mainPnl.setLayout(_layout);

        buildTopPanel();
        // buildBottomPanel replaces _bottomPnl with a new panel, so the panel added below is that
        // one and not the one created above.
        buildBottomPanel();

        _constr.set(0,0,1,1,1,0, GridBagConstraints.HORIZONTAL, null);
        _mainPnl.add(_topPnl, _constr);

        // Row 1 gets a vertical weight of 1, so the button and table area takes all spare height
        // while the filter area keeps its preferred height.
        _constr.set(0,1,10,1,1,1, GridBagConstraints.BOTH, null);
        _mainPnl.add(_bottomPnl, _constr);

        add(_mainPnl, BorderLayout.CENTER);

        add(title, BorderLayout.NORTH);
        
        _mainPnl.setToolTipText(IMPORT_MSG);
        _topPnl.setToolTipText(IMPORT_MSG);
    }

    /**
     * Add event handlers to monitor events generated by widgets
     *
     */
    protected void addHandlers(){
        
        // Only the two buttons get listeners; the check boxes are read when a button is pressed,
        // not when they are toggled.
        _importBtn.addActionListener(new ImportAction());
        _exportBtn.addActionListener(new ExportAction());
        
    }

    /**
     * Top panel with the condition filter check boxes
     */
    private void buildTopPanel(){

        _topPnl.setLayout(_layout);

        String [] widgets = {REGION,
                             BOUNDARY,
                             INTERFACE,
                             PROCESS,
                             MODEL,
                             SOLVER,
                             STOPPING_CRITERIA
                            };

        _compArray = new ArrayList<JComponent>(14);

        Insets inset2 = new Insets(2, 10, 1, 1);

        JPanel optionPnl = new JPanel();
        optionPnl.setLayout(_layout);

        // Condition filter
        String conditionStr = _diction.lookupEnglishToLocal(CONDITION_FILTER);

        TitledSeparator t1 = new TitledSeparator(conditionStr);
        _constr.set(0,1,4,1,1,0, GridBagConstraints.HORIZONTAL, null);
        _topPnl.add(t1, _constr);

        // Lays the boxes out in two columns. Each box uses the current x and y, then x advances
        // and wraps to 0 on the next row when it reaches 2. Boxes 0 and 1 share row 0, boxes 2 and
        // 3 row 1, boxes 4 and 5 row 2, and the seventh box sits alone at column 0 of row 3.
        int x=0, y=0;
        for (int i=0; i<widgets.length; i++){

            JCheckBox box = new JCheckBox(widgets[i]);
            // Every filter starts selected, so by default an import or export covers all condition
            // types.
            box.setSelected(true);

            // Plce for components
            _constr.set(x,y,1,1,1,0, GridBagConstraints.HORIZONTAL, inset2);

            // Keep track of x and y
            x++;
            if ( (x % 2) == 0){
                y++;
                x=0;
            }

            optionPnl.add(box, _constr);

            _compArray.add(box);
        }

        // Add the option panel to the top
        _constr.set(0,2,1,1,1,0, GridBagConstraints.HORIZONTAL, null);
        _topPnl.add(optionPnl, _constr);
    }


    /**
     * Bottom panel
     *
     */
    private void buildBottomPanel(){
        _bottomPnl = new JPanel();
        _bottomPnl.setLayout(_layout);

        String importStr = _diction.lookupEnglishToLocal(IMPORT_DOT);
        String exportStr = _diction.lookupEnglishToLocal(EXPORT_DOT);

        _importBtn = new JButton(importStr);
        _importBtn.setToolTipText(IMPORT_MSG);
        _exportBtn = new JButton(exportStr);

        String heading = _diction.lookupEnglishToLocal(CONDITIONS);

        TitledSeparator title = new TitledSeparator(heading,
                                    SwingConstants.LEFT);

        Insets inset = new Insets(15,2,2,2);
        
        // Import Button
        _constr.set(0,0,1,1,1,0, GridBagConstraints.HORIZONTAL, null);
        _bottomPnl.add(_importBtn, _constr);

        // Export button
        _constr.set(1,0,1,1,1,0, GridBagConstraints.HORIZONTAL, null);
        _bottomPnl.add(_exportBtn, _constr);

        _constr.set(0,1,4,1,1,0, GridBagConstraints.HORIZONTAL, inset);
        _bottomPnl.add(title, _constr);

        _spane = new JScrollPane();
        // The table and its model both start with 25 empty rows; displayConditions later resets
        // the row count to the number of stored conditions.
        _importTbl = new JTable(25, 2);
        _importMdl = new ConditionModel(25, 2);

        // The header keys are English text that the dictionary translates; hdrStr is indexed in
        // step with header, so both arrays must keep the same length and order.
        String[] header = { "Condition Name", "Condition Type" };
        
        // Localize the string
        String[] hdrStr = _diction.lookupEnglishToLocal(header);

        _importTbl.setModel(_importMdl);
        // Editing is turned off so the table only reports what is in the store.
        _importMdl.setEditable(false);
        _importTbl.setRowHeight(ROW_HEIGHT);

        TableColumnModel columnModel = _importTbl.getColumnModel();

        for (int i=0; i<header.length; i++){

            TableColumn column = columnModel.getColumn(i);
            column.setHeaderValue(hdrStr[i]);

        }

        JTableHeader tableHeader = _importTbl.getTableHeader();
        tableHeader.setReorderingAllowed(false);

        _spane.setViewportView(_importTbl);

        _spane.setPreferredSize( new Dimension(200, 600) );

        _constr.set(0,2,3,1,1,1, GridBagConstraints.BOTH, null);
        _bottomPnl.add(_spane, _constr);
    }


    protected void updateView(){

        // On the first call the table and the Export button are refreshed, then RESUME is fired
        // with old value 0 and new value true. Because these never compare equal, vetoable
        // listeners are always notified. If a listener vetoes, the exception is caught before the
        // tab switch is queued and before _initialSetup is cleared, so the whole first-time path
        // runs again on the next update.
        if (_initialSetup) {      
            
            displayConditions();

            try {

                setExportState();

                // Fire a resume event
                Boolean resume = true;
                fireVetoableChange(RESUME,
                                   0,
                                   resume);

                // Can not call setTab in the actionPerformed, need to
                // call it later ...
                SwingUtilities.invokeLater(new ChangePanelRunnable());

                _initialSetup = false;

            } catch (PropertyVetoException e){

            }

        } else {

            displayConditions();

            setExportState();
        }
        
    }

    private void setExportState(){

        Collection<ConditionDbo> conditions = _wizard._db.getConditions();

        // Export is enabled only when the store holds at least one condition.
        if (conditions.size() > 0){

            _exportBtn.setEnabled(true);

        } else {

            _exportBtn.setEnabled(false);
        }
    }

    /**
     * Let the user choose the file to import or export
     */
    private void displayFileSelection(){

        String filePath = _selectedPath + File.separator;

        Simulation sim = _simDataObj.getSimulation();

        // For a remote simulation the chooser starts in NeoFileUtils.getPwd(). Otherwise it starts
        // in the last directory chosen, which is the working directory before any choice.
        File file = _simDataObj.isRemote() ? NeoFileUtils.getPwd() :
                    new File(filePath);

        NeoFileChooser chooser = new StarFileSaveChooser(new String [] {"xml"},
                                                         new String [] {"xml" },
                                                         file,
                                                         sim, true);

        if (_import){

            String importStr = _diction.lookupEnglishToLocal(IMPORT);

            chooser.setDialogType(JFileChooser.OPEN_DIALOG);
            chooser.setDialogTitle(importStr);

        } else {

            String exportStr = _diction.lookupEnglishToLocal(EXPORT);

            chooser.setDialogType(JFileChooser.SAVE_DIALOG);
            chooser.setDialogTitle(exportStr);
        }

        chooser.setSelectedFile(file);

        // Either way the previous file name is replaced: a selection stores the parent directory
        // and the name, and anything else sets _selectedFile to null.
        if (chooser.fileIsSelected()) {

            File selectedFile = chooser.getSelectedFile();

            // Get the file name and path separatly so we can compose another
            // file
            _selectedPath = selectedFile.getParent();            
            _selectedFile = selectedFile.getName();

        } else {
            _selectedFile = null;
        }      
    }

    private void doImport(){

        // Must be set before the chooser opens so that it shows an open dialog.
        _import = true;

        displayFileSelection();

        if (_selectedFile != null){

            String filePath = _selectedPath + File.separator + _selectedFile;

            // The box states are read at the moment of import, so toggling boxes later has no
            // effect on an import already done.
            CastingFilter filter = getFilterSettings();

            // Set the db filter before we import
            _wizard._db.setFilter(filter);

            // Import the file
            _wizard._db.importFile(filePath);
        }
    }

    /**
     * Builds a new CastingFilter from the boxes by position: box i turns the type
     * filter.ordinalToEnum(i) on or off. So the Regions box controls ordinal 0 and the Stopping
     * Criteria box controls ordinal 6, and reordering the widgets array in buildTopPanel changes
     * which type each label controls.
     */
    public CastingFilter getFilterSettings(){

        CastingFilter filter = new CastingFilter();

        int size = _compArray.size();

        for (int i=0; i<size; i++){

            JComponent get = _compArray.get(i);
            JCheckBox box  = (JCheckBox)get;

            boolean selected = box.isSelected();

            // Convert from integer to the enum type
            CastingFilter.ConditionType conditionType = filter.ordinalToEnum(i);

            // Now set the type
            filter.setConditionType(conditionType, selected);
        }

        return filter;
    }

    /**
     * Rewrites the table from the store. The row count is set to the number of conditions first,
     * so extra rows left from a longer earlier list are dropped. Then row n gets the nth
     * condition's stored name and the type name of the ConditionSettings the adaptor builds from
     * it, in the iteration order of getConditions.
     */
    private void displayConditions(){

        Collection<ConditionDbo> conditions = _wizard._db.getConditions();

        // Set the table row
        _importMdl.setRowCount( conditions.size() );

        ConditionSettings condition = null;

        ConditionDbo obj = null;

        ConditionDboAdaptor adaptor = new ConditionDboAdaptor( _simDataObj.getSimulation() );

        int row = 0;

        for (Iterator<ConditionDbo> it=conditions.iterator(); it.hasNext();){

            obj = it.next();

            // Convert to a condition settings
            condition = adaptor.dboToCondition( obj );

            _importMdl.setValueAt(obj._name, row, 0);
            _importMdl.setValueAt(condition.getTypeName(), row, 1);

            row++;
        }
    }

    private void doExport(){

        _import = false;

        displayFileSelection();

        if (_selectedFile != null){

            // Check if we already have the cast.xml. If not,
            // then we must append this extension
            boolean endsWithExtension = _selectedFile.endsWith(CAST_XML_EXTEN);

            if (!endsWithExtension){

                // Strip a plain xml extension
                int lastIndex = _selectedFile.lastIndexOf(XML_EXTENSION);

                if (lastIndex != -1){
                    String substring = _selectedFile.substring(0, lastIndex);
                    _selectedFile = substring;
                }
                _selectedFile += CAST_XML_EXTEN;
            }

            // Compose the file name again
            String filePath = _selectedPath + File.separator + _selectedFile;

            // Need to check here if the file exists. If so, then
            // we should display a confirmation
            File file = new File(filePath);

            if (file.exists()){

                // Ask for permission to overwrite
                int overwrite = JOptionPane.showConfirmDialog(this ,
                                                              OVERWRITE_FILE,
                                                              EXPORT,
                                                              JOptionPane.YES_NO_OPTION,
                                                              JOptionPane.QUESTION_MESSAGE);

                // Any answer other than Yes, including closing the dialog, ends the export before
                // the filter is applied or anything is written.
                if (overwrite != JOptionPane.YES_OPTION)
                    return;
            }

            // Get the current settings
            CastingFilter filter = getFilterSettings();

            // Set the db filter before we export
            _wizard._db.setFilter(filter);

            // exportFile signals failure by returning false, which becomes a warning naming the
            // full path; a success shows no message.
            boolean exportFile = _wizard._db.exportFile(filePath);

            if (!exportFile){

                String message = WRITE_FAIL + filePath;

                JOptionPane.showMessageDialog(this,
                                              message,
                                              "Error",
                                              JOptionPane.WARNING_MESSAGE);
            }
        }

    }

    /**
     * Switches the wizard to tab 1 only if the file named by _wizard._castFileName exists at the
     * moment the queued task runs.
     */
    class ChangePanelRunnable implements Runnable {

        public void run(){

            File file = new File(_wizard._castFileName);

            // If the file exists, then change the tab
            if (file.exists()){

                _wizard.setTab(1);
            }
        }
    }


    class ImportAction implements ActionListener {

        /**
         * The table and the Export button are refreshed and IMPORT is fired with old 0 and new
         * false even when the chooser was cancelled and nothing was imported; a veto from a
         * listener is ignored.
         */
        public void actionPerformed(ActionEvent e){

            try {

                Boolean resume = false;

                doImport();

                displayConditions();
                
                setExportState();

                fireVetoableChange(IMPORT,
                        0,
                        resume);

            } catch (PropertyVetoException up){}
        }
    }


    class ExportAction implements ActionListener {

        public void actionPerformed(ActionEvent e){

            // Unlike ImportAction, no table refresh and no event follow an export.
            doExport();
        }
    }


    class FileSelectionListener implements ActionListener {

        public void actionPerformed(ActionEvent e){

            displayFileSelection();
        }
    }


}
