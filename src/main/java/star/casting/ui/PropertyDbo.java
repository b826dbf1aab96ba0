package star.casting.ui;

import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PropertyDbo extends CastDatabaseObject { 
  String         _name;                    //property name
  String         _option;                  //option chosen for the property
  String         _units;
  String         _value;
  String         _tableColumn;    
  String         _tableBuffer;   
  String         _parameterType;
  String         replacedNewlines;
  String         replacedTabs;
  /**
   * Tokens of the last parsed table, kept on the object after endElement; empty strings in it mark
   * places where blanks were repeated.
   */
  String[]       split = null;
  StringBuilder  _tableBufferBuilder;
  /**
   * Grows during characters for units: each text chunk adds the units text accumulated so far, so
   * a units value delivered in two chunks adds two entries; toXml writes one <units> line per
   * entry for table options.
   */
  Vector<String> _unitsList;
  Vector<CastDatabaseObject> _paramList;      // Collection of parameter elements associated with a parameter set
  ConditionModel _table;            //table parsed from the table text, possibly with multiple columns
  /**
   * Column count taken from table_column and used as the divisor when sizing the table; it is 0 if
   * that text is not an integer.
   */
  int            _colCnt = 0;           //how many columns in the table 
    
  /**
   * Sets every text field except _name to a single space and allocates the collections; _parent
   * stays unset here, and endElement needs it at </property>.
   */
  PropertyDbo() {  
    _option        = " ";
    _value         = " ";
    _units         = " ";  
    _tableColumn   = " ";
    _tableBuffer   = " ";  
    _parameterType = " ";  
    _unitsList  = new Vector<String>(3);
    _paramList = new Vector<CastDatabaseObject>(3);
    _tableBufferBuilder = new StringBuilder();
  }
    
  /**
   * Same defaults as the no-argument constructor, plus the parent that receives this object
   * through endChild when </property> closes.
   */
  PropertyDbo(CastDatabaseObject parent_) { 
    _parent        = parent_;
    _option        = " ";
    _value         = " ";
    _units         = " ";  
    _tableColumn   = " ";
    _tableBuffer   = " ";  
    _parameterType = " ";  
    _unitsList  = new Vector<String>(3);
    _paramList = new Vector<CastDatabaseObject>(3);
    _tableBufferBuilder = new StringBuilder();
  }
    
  public void debug() {
    System.out.println("*** name = " + _name);
    System.out.println("     option = " + _option);
    System.out.println("     units = " + _units);
    System.out.println("     value = " + _value);
    
    for (String unitsItem : _unitsList) {
      System.out.println("     unitList = " + unitsItem);
    }
  }
  
    /* **************** SAXParser Methods ********************/
  public void startDocument() { 
  }
                 public void endDocument() { 
  }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if(_currentObj != null) {
            // While a parameter child is active, events go to it and any SAXException it throws is
            // dropped.
            try {_currentObj.startElement(uri,localName,qName,attributes); } catch (SAXException e) { }
        }
        else {
            //service startElement in here
            if(!localName.equals("property")){
                // Opening one of these tags empties its field, replacing the single-space default,
                // so characters can append to it from scratch.
                if(localName.equals("name"))               {_name = "";}
                else if(localName.equals("option"))        {_option = "";}
                else if(localName.equals("value"))         {_value = "";}
                else if(localName.equals("units"))         {_units = "";}
                else if(localName.equals("table_column"))  {_tableColumn = "";}   
                else if(localName.equals("table"))         {_tableBuffer = "";}  
                else if(localName.equals("parameter_set")) {_parameterType = "";} 
                else if(localName.equals("parameter")) {
                    ParameterDbo prop = new ParameterDbo(this);
                    _currentObj = prop;
                    try {_currentObj.startElement(uri,localName,qName,attributes); } catch (SAXException e) {}
                }//end  parameter
            }//end if not property
        }
        // Set even while delegating, so _curTag holds the most recent start tag either way.
        _curTag = localName;
    }

    public void endElement(String uri, String localName, String qName) {
        if(_currentObj != null) {
            try {_currentObj.endElement(uri,localName,qName); } catch (SAXException e) { }
        }
        else {
            // Reached only when no parameter child is active, so a parameter's own end tags never
            // close the property.
            if(localName.equals("property")) {
                //put the existing _property into the collection on the parent
                //via a call to _parent.endChild()
                _parent.endChild(this);
            } 
            else if (localName.equals("table_column")) {
                // Empty or non-numeric text gives 0 columns.
                try{Integer col = Integer.valueOf( _tableColumn); _colCnt = col;}
                catch (NumberFormatException e) {_colCnt = 0;}
            }
            else if(_curTag.equals("table")) {
                int remainder, quotient;
                int rowCnt, colCnt;
                _tableBuffer = _tableBufferBuilder.toString();
                // The builder's text is copied out, emptied and then dropped, so the table is
                // parsed from _tableBuffer alone.
                _tableBufferBuilder.delete(0,_tableBufferBuilder.length()); //is StringBuilder's variant of StringBuffer.setLength(0)
                 _tableBufferBuilder = null;     
                
                // now remove side-by-side extra spaces in _table before parsing
                replacedNewlines = _tableBuffer.replace('\n',' '); 
                replacedTabs = replacedNewlines.replace('\t', ' ');
                // After newlines and tabs become blanks, splitting on single blanks leaves empty
                // strings where blanks repeat; for "1  2\n3" the result is "1", "", "2", "3".
                split = replacedTabs.split(" ");  //split along single blanks
                
                    // A buffer of only blanks splits to an empty array, and _table is then left as
                    // it was.
                    if(split.length > 0) { //valid token availble
                        Vector<String> tableValue = new Vector<String>(20);
                        for (String token : split){
                            // Dropping the empty strings leaves only real values, in reading
                            // order.
                            if (!token.isEmpty()){
                                tableValue.add(token);
                            }
                        }
                        //the tokens are now stripped.  
                        //find the number of rows based on the nubmer of columns:
                        Object[] toArray = tableValue.toArray();
                        // Rows are rounded up: 5 values with 2 columns give quotient 2 and
                        // remainder 1, so 3 rows, and the last row holds one value with its second
                        // cell unset.
                        quotient = toArray.length / _colCnt;
                        remainder = toArray.length % _colCnt;
                        if(remainder == 0) {rowCnt = quotient;} //evenly spaced rows of colCnt
                        else {rowCnt = quotient+1;}
                        _table = new ConditionModel(rowCnt,_colCnt);

                        int row=0;
                        int col=0;
                        for (Object obj: toArray)  {
                            String token = (String)obj;
                            if (!token.isEmpty() ){
                                _table.setValueAt(token, row,col);
                                // Fills row by row, wrapping to the next row after _colCnt values.
                                if(++col == _colCnt) {col = 0; row++;}
                            }
                        }
                    }
            }
        }
        //clean up
        _curTag = null;
    }

   public void characters(char[] ch, int start, int length) {
      String value = new String(ch,start,length);
        if(_currentObj != null) {
            try {_currentObj.characters(ch,start,length);  } catch (SAXException e) { }
        }
        else 
        {
            if(_curTag.equals("name"))                {_name = _name + value;}
            else if(_curTag.equals("option"))         {_option = _option + value;}
            else if(_curTag.equals("value"))          {_value = _value + value;}
            else if(_curTag.equals("units"))          {_units = _units + value; _unitsList.add(_units);}
            else if(_curTag.equals("table_column"))   {_tableColumn = value;}
            else if(_curTag.equals("table"))          {_tableBufferBuilder.append(value);} //collect the whole table text then parse at end of element
            else if(_curTag.equals("parameter_set"))  {_parameterType = _parameterType + value;}
        }
    }
    
 public StringBuilder toXml() {
    
   // Returned for the excluded property so the caller still gets a builder, holding one space and
   // no element.
   StringBuilder strBuilderTmp = new StringBuilder(" ");
   
   // A property with exactly this name is left out of the output.
   if (_name.equals("Passive Scalar URF")) {
       return strBuilderTmp;
   }
   else {
        StringBuilder strBuilder = new StringBuilder("         <property>\n");
        strBuilder.append("            <name>").append(_name).append("</name>\n");
        strBuilder.append("            <option>").append(_option).append("</option>\n");
        // Any option whose text contains "Table" is written as a table: column count, each
        // collected units entry, then one line per row.
        if  (_option.contains("Table")) {
         strBuilder.append("            <table_column>").append(_colCnt).append("</table_column>\n");
         for (String units: _unitsList) {
           strBuilder.append("            <units>").append(units).append("</units>\n");
         }
        
         strBuilder.append("            <table>\n");
         if (_table!=null) {
            //_table is a 2-D table.   Code below adds a spaces between each column.
            int rowCnt         = _table.getRowCount();
            int colCnt         = _table.getColumnCount();
            int emptyFieldCnt  = 0; 
            int sbLen          = 0;           
            String  valueAt    = null;
            StringBuilder sb = new StringBuilder("            ");
            for (int i =0; i<rowCnt; i++) {
                emptyFieldCnt = 0;
                sbLen = sb.length();
                sb.delete(0, sbLen);
                sb.append("            ");
                for (int j =0; j<colCnt; j++) {
                    // Cells are cast to String; the tokens placed by endElement are strings.
                    valueAt = (String)_table.getValueAt(i,j);
                    if(valueAt != null && !valueAt.isEmpty()) {
                        sb.append("   ").append( valueAt);
                    }
                    else {
                        sb.append("   ").append( 0); emptyFieldCnt++;//We need to set the empty table cell value to "0", otherwise it will be "null" string and cannot be read back
                    }
                } //end for columns
                // A row is written only if at least one cell had a value; a partly empty row is
                // written with 0 in its gaps, so 5 and an unset cell become "   5   0" after the
                // indent.
                if(emptyFieldCnt < colCnt) {
                    strBuilder.append(sb.toString());
                    strBuilder.append("\n");
                }
            }//end foreach rows
         }//end if _table is not null
         strBuilder.append("            </table>\n"); 
        }
        else { 
         // These three options carry a parameter set: its type text, then each parameter's own XML
         // in the order endChild collected them.
         if ( _option.equals("Automatic") || _option.equals("Asymptotic") || _option.equals("Condition On")){
          strBuilder.append("            <parameter_set>").append(_parameterType).append("</parameter_set>\n");
          Iterator<CastDatabaseObject> iterator = _paramList.iterator() ;

          while(iterator.hasNext()) { 
            CastDatabaseObject obj = iterator.next();
            strBuilder.append(obj.toXml()); 
          }
         }
         else{
          // Every other option is written as a single units and value pair.
          strBuilder.append("            <units>").append(_units).append("</units>\n");
          strBuilder.append("            <value>").append(_value).append("</value>\n");
         }
        } 
    
        strBuilder.append("         </property>\n");
        return strBuilder;
    }
   }
            
    /**
     * Called by the ParameterDbo at the end of its element; clearing _currentObj returns later SAX
     * events to this property.
     */
    public void endChild(CastDatabaseObject obj_) {
        _paramList.add(obj_);
        _currentObj = null;
    }
    
}
