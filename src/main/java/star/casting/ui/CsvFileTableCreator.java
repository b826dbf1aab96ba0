/*
 * Turns the rows of a ConditionModel into a CSV file beside the simulation and registers that file
 * as a FileTable in the simulation's table manager. createCsvFile builds the path with getCsvName,
 * sets the model's header-with-units as the column names, and has saveData flatten the cells and
 * write them through CsvFile. createFileTable then reuses a FileTable whose file has the same
 * name, or creates one. createCsvFileTable chains the two.
 */
package star.casting.ui;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import star.common.FileTable;
import star.common.TableManager;
import star.coremodule.SimulationProcessObject;

public class CsvFileTableCreator {

    SimulationProcessObject _simDataObj = null;
    ConditionModel _currentModel = null;
    String _suffix = "";
    CsvFile _csvFile = null;

    private final int MAX_ROW = 20;

    /**
     * Leaves _currentModel null, so createCsvFile and createCsvFileTable need the three-argument
     * constructor.
     */
    CsvFileTableCreator(SimulationProcessObject simObj) {
        _simDataObj = simObj;
    }

    CsvFileTableCreator(SimulationProcessObject simObj, ConditionModel cmdl
            , String suffix) {
        _simDataObj = simObj;
        _currentModel = cmdl;
        _suffix = suffix;
    }

    public String createCsvFile() {

        // Create csv file
        File file = _simDataObj.getFile();
        boolean exists = file.exists();
        String simFile = file.getAbsolutePath();
        String simName = _simDataObj.getName();

        String csvNameWithAbsPath
                = getCsvName(simFile, simName, _suffix, exists);
        _csvFile = new CsvFile(csvNameWithAbsPath);

        // Set up Column for CSV Creation
        String[] header = _currentModel.getHeaderWithUnits();
        _csvFile.setColumnName(header);

        saveData();
        return csvNameWithAbsPath;
    }
    
    public FileTable createFileTable(String csvWithPath) {
        // Create csv fileTable
        TableManager tblMgr
                = _simDataObj.getSimulation().getTableManager();
        FileTable tableFile = null;

        File fileName = new File(csvWithPath);
        String csvNameOnly = fileName.getName();

        boolean found = false;
        if (tblMgr.getChildrenCount() > 0) {
            // Existing tables are matched by comparing file names only, not directories.
            Collection col = tblMgr.getChildren();

            // is fileTable already created for this simulation?
            Iterator iterator = col.iterator();
            while (iterator.hasNext()) {
                Object o = iterator.next();

                if (!(o instanceof FileTable)) {
                    continue;
                }
                FileTable fileTbl = (FileTable) o;
                if (fileTbl.getFile().getName().equals(csvNameOnly)) {
                    tableFile = fileTbl;
                    break;
                }
            }

            if (tableFile == null) {
                tableFile = (FileTable) tblMgr.createFromFile(csvNameOnly);
            }

            return tableFile;
        }

        tableFile = (FileTable) tblMgr.createFromFile(csvNameOnly);
        
        return tableFile;
    }
    public FileTable createCsvFileTable() {
        return createFileTable(createCsvFile());
    }

    /**
     * Copies the model row by row into one flat list, with empty strings for null cells so
     * positions still line up with the column count. It then writes the file and returns the
     * result of CsvFile.write.
     */
    private boolean saveData() {

        Vector<Object> data = new Vector<Object>(MAX_ROW);
        int colCount = _currentModel.getColumnCount();
        int rowCount = _currentModel.getRowCount();
        Object valueAt;

        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < colCount; j++) {
                valueAt = _currentModel.getValueAt(i, j);
                if (valueAt != null) {
                    data.add(valueAt);
                } else {
                    data.add("");
                }
            }
        }

        _csvFile.setData(data);
        boolean write = _csvFile.write();
        return write;
    }

    /**
     * When the simulation file does not exist yet, the path is used as a directory; otherwise the
     * CSV goes in the file's own directory. Example: /work/run.sim with suffix Cooling gives
     * /work/Cooling.csv. A path whose only separator is at index 0 gives the relative name
     * Cooling.csv.
     */
    public String getCsvName(String filePathName_, String simName_,
            String suffix, boolean exists) {
        String castingCsvFile = null;
        char separator = File.separatorChar;

        if (!exists) {
            castingCsvFile = filePathName_ + separator + suffix + ".csv";
        } else {
            int lastIndexOf = filePathName_.lastIndexOf(separator);
            if (lastIndexOf > 0) {
                String substring = filePathName_.substring(0, lastIndexOf);
                castingCsvFile = substring + separator + suffix + ".csv";
            }
            else {
                castingCsvFile = suffix + ".csv";
            }
        }
        
        return castingCsvFile;
        
    }
}
