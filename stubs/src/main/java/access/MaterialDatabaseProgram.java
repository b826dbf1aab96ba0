// Stand-in for the third-party ACCESS material database program that STAR-Cast launches: exports the casting materials of its database file.
package access;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * {@code MaterialDatabaseProgram DATABASE.xml --export-star=EXPORT.xml} writes the castingMaterials element of the database
 * file to the export file, in the form that the host's MaterialDataBase.importCastingProperties reads. Exit value 0, or 1
 * where the arguments are wrong or the files cannot be read or written.
 */
public class MaterialDatabaseProgram
{
  private static final String EXPORT_STAR_EQUAL = "--export-star=";

  public static void main(String[] args)
  {
    String database = null;
    String export = null;
    for (String arg : args)
    {
      if (arg.startsWith(EXPORT_STAR_EQUAL))
      {
        export = arg.substring(EXPORT_STAR_EQUAL.length());
      }
      else
      {
        database = arg;
      }
    }
    if (database == null || export == null)
    {
      System.err.println("usage: MaterialDatabaseProgram DATABASE.xml " + EXPORT_STAR_EQUAL + "EXPORT.xml");
      System.exit(1);
    }
    try
    {
      Node materials = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(database))
        .getElementsByTagName("castingMaterials").item(0);
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(materials), new StreamResult(new File(export)));
      System.out.println("Material database program: exported the casting materials of " + database + " to " + export);
    }
    catch (Exception e)
    {
      System.err.println("Material database program: " + e);
      System.exit(1);
    }
  }
}
