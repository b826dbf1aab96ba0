/*
 * SAX handler and record for one region. startElement notes the current tag, characters fills _oid
 * and _name, and at </region> the object adds itself to the CastDbo and then hands control back
 * through endChild; toXml writes the same element back with the name escaped.
 */
package star.casting.ui;

import org.xml.sax.Attributes;

public class RegionDbo extends CastDatabaseObject { 
  CastDbo _db; 
  Integer _oid;
  String _name;
  
  public RegionDbo(CastDbo db_) {
      _db = db_;}
  //special constructor for making a region dbo to search for
  RegionDbo(Integer oid_) {_oid = oid_;}
  
  void copy(RegionDbo source_) {
    _db = source_._db;
    _oid = source_._oid;
    _name = source_._name;
  } 
  
  /**
   * For oid 7 and name "Mold" this gives "7.Mold"; _oid must be set.
   */
  public String toString() {
      return _oid.toString() + "." + _name;
  }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
            _curTag = localName;
    }

    public void endElement(String uri, String localName, String qName) {
        if(localName.equals("region")) {
            _db.add(this);
            _db.endChild(this);
        }
        _curTag = null;
    }

    public void characters(char[] ch, int start, int length) {
        String value = new String(ch,start,length);
            
            // Each chunk replaces the field, and oid text must parse as an integer or
            // NumberFormatException is thrown.
            if(_curTag.equals("oid"))       {_oid = new Integer(value);}
            else if(_curTag.equals("name")) {_name = value;}
    }
 
 @Override 
 public  StringBuilder toXml() {
   
   _xmlBuilder = new StringBuilder("      <region>\n");
   _xmlBuilder.append("         <oid>").append(_oid).append("</oid>\n");
   _xmlBuilder.append("         <name>").append(escapeXml(_name)).append("</name>\n");
   _xmlBuilder.append("      </region>\n");
   return _xmlBuilder;  
 }
  
 }
