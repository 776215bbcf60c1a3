/*
 * Stand-in for Oracle's XML SQL Utility (XSU) class of the same name, which no
 * public registry serves. Only the two members the server calls: it writes a
 * result set in XSU's canonical form, <ROWSET><ROW num="n"><COLUMN>value</COLUMN>,
 * with upper-case column labels; a label that starts with '@' becomes an
 * attribute of its ROW, and a null value is left out.
 */
package oracle.xml.sql.query;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class OracleXMLQuery
{
  private final ResultSet lResultSet;

  public OracleXMLQuery(Connection pConnection, ResultSet pResultSet)
  {
    lResultSet = pResultSet;
  }

  public String getXMLString() throws SQLException
  {
    ResultSetMetaData lMetaData = lResultSet.getMetaData();
    StringBuilder lXml = new StringBuilder("<?xml version = '1.0'?>\n<ROWSET>\n");
    for(int lRow = 1; lResultSet.next(); lRow++)
    {
      StringBuilder lAttributes = new StringBuilder(" num=\"" + lRow + "\"");
      StringBuilder lColumns = new StringBuilder();
      for(int lColumn = 1; lColumn <= lMetaData.getColumnCount(); lColumn++)
      {
        String lName = lMetaData.getColumnLabel(lColumn).toUpperCase();
        String lValue = lResultSet.getString(lColumn);
        if(lValue == null)
          continue;
        if(lName.startsWith("@"))
          lAttributes.append(' ').append(lName.substring(1)).append("=\"").append(escape(lValue)).append('"');
        else
          lColumns.append("      <").append(lName).append('>').append(escape(lValue)).append("</").append(lName).append(">\n");
      }
      lXml.append("   <ROW").append(lAttributes).append(">\n").append(lColumns).append("   </ROW>\n");
    }
    return lXml.append("</ROWSET>\n").toString();
  }

  private static String escape(String pValue)
  {
    return pValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
