/*
 * SAX handler and record linking one region to a material and a condition by their object ids.
 * Text under region_oid, material_oid and condition_oid is parsed to integers; at
 * </region_selection> the object adds itself to the CastDbo and returns control through endChild,
 * and toXml writes the three ids back in the same element layout.
 */
package star.casting.ui;

import org.xml.sax.Attributes;

public class RegionSelectionDbo extends CastDatabaseObject {

 CastDbo _db; 
 Integer _regionOid;
 Integer _materialOid;
 Integer _conditionOid;

  public RegionSelectionDbo(CastDbo db_) {  _db = db_;}
  //special constructor for making a RegionSelectionDbo to search for
  RegionSelectionDbo(Integer oid_) { _regionOid = oid_;}
  
  /**
   * Copies all four fields, sharing the same CastDbo reference.
   */
  void copy(RegionSelectionDbo source_) {
    _db             = source_._db;
    _regionOid      = source_._regionOid;
    _materialOid    = source_._materialOid;
    _conditionOid   = source_._conditionOid;
  } 
  
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
            _curTag = localName;
    }

    public void endElement(String uri, String localName, String qName) {
        if(localName.equals("region_selection")) {
            _db.add(this);
            _db.endChild(this);
        }
        _curTag = null;
    }

    public void characters(char[] ch, int start, int length) {
        String value = new String(ch,start,length);
            // Each id text must parse as an integer or NumberFormatException is thrown; tags other
            // than the three ids are ignored.
            if(_curTag.equals("region_oid"))          {_regionOid   = new Integer(value);}
            else if(_curTag.equals("material_oid"))   {_materialOid = new Integer(value);}
            else if(_curTag.equals("condition_oid"))  {_conditionOid= new Integer(value);}
    }
 
 @Override 
 public  StringBuilder toXml() {
   
   // An id that never appeared is written as the text "null", since StringBuilder.append(Object)
   // prints null that way.
   _xmlBuilder = new StringBuilder("      <region_selection>\n");
   _xmlBuilder.append("         <region_oid>").append(_regionOid).append("</region_oid>\n");
   _xmlBuilder.append("         <material_oid>").append(_materialOid).append("</material_oid>\n");
   _xmlBuilder.append("         <condition_oid>").append(_conditionOid).append("</condition_oid>\n");
   _xmlBuilder.append("      </region_selection>\n");
   return _xmlBuilder;  
 }
  
}
