/*
 * Reads and writes a delimited text table, keeping the header names in _columnName and every data
 * cell in one flat, row-major Vector, _data. read() normalizes the first non-blank line with
 * formatHeader and takes a temperature unit from it. It splits each line through parseColumn,
 * which picks that line's delimiter with findDelimiter. getColumnData later steps through _data by
 * the column count to pull out one column, and write() rebuilds rows from the same flat list. The
 * header flag and the columnValue list are state shared by read and parseColumn, so parseColumn
 * treats empty cells differently before and after the header line.
 */
package star.casting.ui;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import star.assistant.ui.AbstractTaskController;

public class CsvFile {

    private static final String FILE_NOT_FOUND 
            = "File not found: ";
    private static final String READ_ERROR 
            = "Unable to read file ";
    private static final String MISSING_DATA
            = "The table contains missing cell data.";
    final String TEMPERATURE = "temperature";

    String _fileName = null;
    Object _columnName[] = null;
    /**
     * Holds the cells of all data rows back to back, so the cell at row r, column c sits at r
     * times the column count plus c; MAX_ROW is only the starting capacity.
     */
    Vector<Object> _data;
    /**
     * True while the header line is being parsed; parseColumn drops empty cells only then.
     */
    boolean header = true;
    private static final int MAX_ROW = 20;

    String _units = "C";

    private static final Logger logger
            = Logger.getLogger(AbstractTaskController.class.getName());

    /**
     * Reused by each parseColumn call, which clears it first; callers get a fresh array from
     * toArray, so earlier results are not altered by later calls.
     */
    ArrayList<String> columnValue = new ArrayList<String>(10);

    /* Constructor */
    CsvFile() {
        _data = new Vector<Object>(MAX_ROW);
    }

    CsvFile(String fileName_) {
        _fileName = fileName_;
        _data = new Vector<Object>(MAX_ROW);
    }

    public void setFile(String fileName_) {
        _fileName = fileName_;
    }

    public int getColumnCount() {
        int cnt = 0;
        if (_columnName != null) {
            cnt = _columnName.length;
        }
        return cnt;
    }

    public String getTemperatureUnits() {
        return _units;
    }

    public Object[] getColumnName() {
        return _columnName;
    }

    public void setColumnName(Object[] columnName_) {
        _columnName = columnName_;
    }

    public void setData(Vector<Object> data_) {
        _data = data_;
    }

    public Vector<Object> getData() {
        return _data;
    }

    public void print() {
        for (Object obj : _data) {
            System.out.println(obj);
        }
    }

    /* Read the CSV file */
    public boolean read() {
        boolean good = true;
        String line = null;

        // Set default temperature unit
        _units = "C";
        // Resetting the flag makes the first non-blank line of every read the column names, even
        // when this object has already read a file.
        header = true;
        try {
            _data.clear();
            FileReader reader = new FileReader(_fileName);
            BufferedReader input
                    = new BufferedReader(reader);

            String newLine = null;
            line = input.readLine();
            while (line != null) {
                // Blank or whitespace-only lines are skipped and never count as the header.
                if (!line.trim().isEmpty()) {
                    if (header) {
                        newLine = formatHeader(line);

                        Object[] data = parseColumn(newLine);
                        _columnName = data;
                        header = false;
                    } else {
                        Object[] data = parseColumn(line);
                        // Row boundaries are not kept; cells are appended in order, so a row with
                        // fewer cells than the header shifts every later row in column lookups.
                        for (Object value : data) {
                            _data.add(value);
                        }
                    }
                }

                line = input.readLine();
            }// while line != null
            input.close();
        } catch (FileNotFoundException ex) {
            String msg = FILE_NOT_FOUND;
            msg = msg + _fileName;
            logger.log(Level.SEVERE, msg);
            good = false;
        } catch (IOException ex) {
            String msg = READ_ERROR;
            msg = msg + _fileName + ".";
            logger.log(Level.SEVERE, msg);
            good = false;
        } catch (NullPointerException e) {
            String msg = MISSING_DATA;
            logger.log(Level.SEVERE, msg);
            good = false;
            _data.clear();
        }

        return good;
    }

    public boolean write() {
        boolean good = true;
        String line = null;
        try {
            FileWriter writer = new FileWriter(_fileName);
            BufferedWriter output = new BufferedWriter(writer);
            boolean addDelimiter = false;
            String buffer = "";

            // The header is written as quoted names joined by commas, whatever delimiter the file
            // was read with.
            for (Object column : _columnName) {
                if (addDelimiter) {
                    buffer += ",";
                }
                buffer += "\"" + column + "\"";
                addDelimiter = true;
            }

            output.write(buffer, 0, buffer.length());
            output.newLine();
            buffer = "";

            // i counts every cell, empty ones included, so a line ends after each columnCnt-th
            // cell of _data even when empty cells were skipped; with 3 columns, cells 3, 6 and 9
            // end lines.
            int i = 0;
            int columnCnt = _columnName.length;
            for (Object item : _data) {
                i++;

                // Every item must be a String, as read() produces; any other type fails this cast
                // with an exception that is not caught here.
                String val = (String) item;
                if (val.isEmpty()) {
                    continue;
                }
                if (buffer != "") {
                    buffer += ",";
                }

                if (i % columnCnt == 0) {
                    buffer += item;
                    output.write(buffer, 0, buffer.length());
                    output.newLine();
                    buffer = "";
                } else {
                    buffer += item;
                }
            } // for i

            // Writes a trailing partial row when the cell count is not a multiple of the column
            // count.
            if (!buffer.isEmpty()) {
                output.write(buffer, 0, buffer.length());
                output.newLine();
            }

            output.close();
        } catch (FileNotFoundException ex) {
            good = false;
        } catch (IOException ex) {
            good = false;
        }

        return good;
    }

    /* This function takes a line and parses the data inside a column and into
     * Object[]
     */
    public Object[] parseColumn(String line) throws NullPointerException {
        columnValue.clear();

        String delimiter = findDelimiter(line);
        String column[] = null;

        if (delimiter != null) {
            column = line.split(delimiter);
        }

        // When no delimiter was found, column is still null and this throws NullPointerException,
        // which read() reports as missing cell data.
        int len = column.length;
        String value = null;
        for (int i = 0; i < len; i++) {
            // Data rows keep empty cells so that columns stay aligned, so 1,,3 gives three cells;
            // the header, and space-separated rows where runs of spaces make empty pieces, drop
            // them.
            if (!column[i].isEmpty() || !header && !delimiter.equals(" ")) {
                // Quote marks become spaces and are then trimmed away, so a quoted Time cell
                // yields Time.
                value = column[i].replace('\"', ' ');
                columnValue.add(value.trim());
            }
        }

        return columnValue.toArray();
    }

/* This function format the header, taking out extra spaces, keeping things
 * between two double quotes together */
    private String formatHeader(String line) {
        // Outside quotes, each run of spaces becomes one comma; inside a quoted pair everything is
        // kept, so Time "Temperature (K)" becomes Time,"Temperature (K)". A space after a comma
        // still adds a comma, which gives empty cells that parseColumn drops for the header.
        String newLine = "";
        int quoteCnt = 0;
        int spaceCnt = 0;
        char chr;

        for (int i = 0; i < line.length(); i++) {
            chr = line.charAt(i);

            if (chr == '\"') {
                quoteCnt++;
                spaceCnt = 0;
                newLine += chr;
            } else if (quoteCnt % 2 == 0) {
                if (chr == ' ') {
                    if (spaceCnt == 0) {
                        newLine += ",";
                        spaceCnt++;
                    }
                } else {
                    spaceCnt = 0;
                    newLine += chr;
                }
            } else {
                newLine += chr;
            }
        } // for i

        // Get Temperature Unit
        String toLowerCase = newLine.toLowerCase();
        // The unit becomes K or F only when the header mentions temperature and contains (k) or
        // (f) in any case; otherwise the C that read() set stays.
        if (toLowerCase.contains("temperature")) {
            if (toLowerCase.contains(("(k)"))) {
                _units = "K";
            } else if (toLowerCase.contains("(f)")) {
                _units = "F";
            } else if (toLowerCase.contains("(C)")) {
                _units = "C";
            }

        } // If Temperature

        return newLine;
    } // formatHeader

    private String findDelimiter(String line) {
        String delimiter = null;
        // The order is a priority: the first of these found anywhere in the line wins, so a line
        // with both commas and spaces splits on commas.
        String[] delimiters = {",", ";", "\t", " "};

        for (String chara : delimiters) {
            if (line.indexOf(chara) != -1) {
                delimiter = chara;
                break;
            }
        }
        return delimiter;
    }

    public Object[] getColumnData(String columnName_) {

        Object[] data_ = null;
        ArrayList<Object> columnValue = new ArrayList<Object>(MAX_ROW);

        // Find the column starting position
        int column = -1;

        String searchName = columnName_.toLowerCase();
        int nameLen1 = searchName.length();
        int nameLen2;

        // Matching ignores case and works by containment in either direction, the shorter name
        // inside the longer, and the first match wins; searching temperature matches a header
        // Temperature (K).
        for (int i = 0; i < _columnName.length; i++) {
            String col = (String) _columnName[i];
            col = col.toLowerCase();

            nameLen2 = col.length();
            int indexOf = 0;
            if (nameLen1 < nameLen2) {
                indexOf = col.indexOf(searchName);
            } else {
                indexOf = searchName.indexOf(col);
            }

            if (indexOf > -1) {
                column = i;
                break;
            }
        }

        // Steps through the flat data from the column's index by the column count; with 2 columns
        // and data t0,T0,t1,T1, column 1 yields T0,T1. The method returns null when no column
        // matches.
        if (column != -1) {
            int columnCnt = _columnName.length;
            for (int i = column; i < _data.size(); i += columnCnt) {
                columnValue.add(_data.get(i));
            }
            data_ = columnValue.toArray();
        }

        return data_;
    }

}
