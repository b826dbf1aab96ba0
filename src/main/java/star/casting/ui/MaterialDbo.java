package star.casting.ui;

import org.xml.sax.Attributes;

/**
 * Parsed from a material element with oid and name child tags, and written back by toXml in the
 * same shape.
 */
public class MaterialDbo extends CastDatabaseObject {
   CastDbo _db;           // handle to parent

   // material attributes
   Integer _oid;
   String  _name;

   // constructor stores the parent
   MaterialDbo(CastDbo db_) {
      _db = db_;
   }

   // constructor stores the oid
   MaterialDbo(Integer oid_) {
      _oid = oid_;
   }

   // copy data from source_
   void copy(MaterialDbo source_) {
      _db = source_._db;
      _oid = source_._oid;
      _name = source_._name;
   }

   // convenience method
   public String toString() {
      // Throws if _oid has not been set. An oid of 7 with name "Steel" gives "7.Steel".
      return _oid.toString() + "." + _name;
   }

   // parser calls into this member to notify when a tag is parsed
   public void startElement(String uri, String localName, String qName, Attributes attributes) {
      _curTag = localName;
   }

   // parser calls into this member to notify when end of tag is detected
   public void endElement(String uri, String localName, String qName) {
      // Only the closing material tag hands this object to the parent. The oid and name end tags
      // just clear the current tag.
      if(localName.equals("material")) {
         _db.add(this);
         _db.endChild(this);
      }
      // Clearing the tag makes text between elements, such as indentation, match no field and get
      // ignored.
      _curTag = null;
   }

   // member gets called by parser with the text content of a tag
   public void characters(char[] ch, int start, int length) {
      String value = new String(ch, start, length);

      if("oid".equals(_curTag)) {
         // A non-numeric oid throws NumberFormatException. Each call replaces the field with the
         // text passed in that call.
         _oid = new Integer(value);
      }
      else if("name".equals(_curTag)) {
         _name = value;
      }
   }

   // writes the material as xml
   public StringBuilder toXml() {
      // The indentation nests this element inside the parent's document. A new builder is made on
      // each call.
      _xmlBuilder = new StringBuilder("      <material>\n");
      _xmlBuilder.append("         <oid>" + _oid + "</oid>\n");
      _xmlBuilder.append("         <name>" + _name + "</name>\n");
      _xmlBuilder.append("      </material>\n");
      return _xmlBuilder;
   }
}
