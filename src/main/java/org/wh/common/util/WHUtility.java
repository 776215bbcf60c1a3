package org.wh.common.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.wh.server.environment.WHServerEnvProperties;

/**
 * Static helpers shared by the server and its clients.
 */
public class WHUtility
{
  /**
   * Tells whether a value is missing: null, a blank String, or an empty
   * collection, map or array.
   * 
   * @param pObject any value
   * @return true when the value holds nothing
   */
  public static boolean isNull(Object pObject)
  {
    // Checked first, since getClass below would throw on null.
    if(pObject == null)
      return true;
    // Blank counts as missing: "  " is null, "0" is not.
    if(pObject instanceof String)
      return ((String) pObject).trim().length() == 0;
    if(pObject instanceof Collection)
      return ((Collection) pObject).isEmpty();
    if(pObject instanceof Map)
      return ((Map) pObject).isEmpty();
    // Reflection covers primitive arrays too, like int[].
    if(pObject.getClass().isArray())
      return Array.getLength(pObject) == 0;
    return false;
  }

  /**
   * @param pObject any value
   * @return true when the value holds something
   * @see #isNull(Object)
   */
  public static boolean isNotNull(Object pObject)
  {
    return !isNull(pObject);
  }

  /**
   * Null-safe String equality.
   */
  public static boolean isEqual(String pFirst, String pSecond)
  {
    // Null equals only null. "" differs from null, and case matters.
    return pFirst == null ? pSecond == null : pFirst.equals(pSecond);
  }

  public static boolean isNotEqual(String pFirst, String pSecond)
  {
    return !isEqual(pFirst, pSecond);
  }

  /**
   * @param pValue a number as text
   * @return the number, 0 for null or non numeric text
   */
  public static int toInt(String pValue)
  {
    // " 42 " gives 42. "12.5", "abc" and "2147483648" (past int range) give 0.
    return isNumeric(pValue) ? Integer.parseInt(pValue.trim()) : 0;
  }

  /**
   * @param pValue text
   * @return true when the text is an integer
   */
  public static boolean isNumeric(String pValue)
  {
    if(isNull(pValue))
      return false;
    try
    {
      Integer.parseInt(pValue.trim());
      return true;
    }
    catch(NumberFormatException pException)
    {
      return false;
    }
  }

  /**
   * @param pObject any value
   * @return its text, "" for null
   */
  public static String getEmptyIfNull(Object pObject)
  {
    // Unlike convertNullToEmpty, the text "null" stays.
    return pObject == null ? "" : pObject.toString();
  }

  /**
   * @param pValue text
   * @return "" for null or the text "null", else the text
   */
  public static String convertNullToEmpty(String pValue)
  {
    // "NULL" and " null " give "", while blank "  " comes back unchanged.
    return pValue == null || pValue.trim().equalsIgnoreCase("null") ? "" : pValue;
  }

  /**
   * @param pValues texts
   * @return the texts with null entries as ""
   */
  public static String[] convertNullToEmpty(String[] pValues)
  {
    // Changes the array in place and returns it. A null array gives null.
    if(pValues != null)
      for(int lIndex = 0; lIndex < pValues.length; lIndex++)
        pValues[lIndex] = convertNullToEmpty(pValues[lIndex]);
    return pValues;
  }

  /**
   * @param pValue text
   * @param pDefault text to use when the value is missing
   */
  public static String convertIfNull(String pValue, String pDefault)
  {
    // Blank text also takes the default.
    return isNull(pValue) || pValue.trim().equalsIgnoreCase("null") ? pDefault : pValue;
  }

  /**
   * Escapes single quotes for a SQL string literal.
   */
  public static String replaceAllQuotes(String pValue)
  {
    return pValue == null ? null : pValue.replaceAll("'", "''");
  }

  /**
   * Escapes backslashes and single quotes for a SQL string literal.
   */
  public static String replaceAllQuotesAndBackslash(String pValue)
  {
    // Backslashes are doubled in both the regex and the replacement text. a\'b becomes a\\''b.
    return pValue == null ? null : replaceAllQuotes(pValue.replaceAll("\\\\", "\\\\\\\\"));
  }

  /**
   * Returns a table or column name that the client sends, before it is put
   * into a query; any other text than a plain name is refused.
   */
  public static String checkIdentifier(String pName) throws Exception
  {
    // Only letters, digits, underscore, $ and dot pass, as in schema.table. "" fails.
    if(pName == null || !pName.matches("[\\w$.]+"))
      throw new Exception("Invalid table or column name: " + pName);
    return pName;
  }

  /**
   * Returns a number that the client sends, or "null", before it is put into
   * a query unquoted; any other text is refused.
   */
  public static String checkNumber(String pValue) throws Exception
  {
    // Only a Java null passes, and comes back as null. The text "null", "", "+3" and "1e3" all
    // throw.
    if(pValue != null && !pValue.trim().matches("-?\\d+(\\.\\d+)?"))
      throw new Exception("Invalid numeric value: " + pValue);
    return pValue == null ? null : pValue.trim();
  }

  /**
   * Escapes the quotes of a value that the client sends, before it is used
   * in a query.
   */
  public static String quoteWithEscapeSeq(String pValue)
  {
    // Backslashes pass unchanged, unlike replaceAllQuotesAndBackslash.
    return replaceAllQuotes(pValue);
  }

  /**
   * @param pVector values
   * @return the values in their order, each once
   */
  public static Collection removeDuplicates(Vector pVector)
  {
    // First-seen order is kept. A null vector throws NullPointerException.
    return new LinkedHashSet(pVector);
  }

  public static Vector convertStringArrayToVector(String[] pValues)
  {
    Vector lVector = new Vector();
    // A null array gives an empty Vector.
    if(pValues != null)
      for(String lValue : pValues)
        lVector.add(lValue);
    return lVector;
  }

  /**
   * Loads a properties file of the installation: org/wh/&lt;folder&gt;/&lt;file&gt;,
   * or the config folder when no folder is given.
   * 
   * @param pFolder folder under org/wh, or null
   * @param pFileName file name
   * @return the properties, null when the file can't be read
   */
  public static Properties readPropertiesFile(String pFolder, String pFileName)
  {
    String lFolder = isNull(pFolder) ? WHServerEnvProperties.getConfigPath()
        : WHServerEnvProperties.getInstallationPath() + File.separator + "org" + File.separator + "wh" + File.separator + pFolder;
    Properties lProperties = new Properties();
    try
    {
      FileInputStream lStream = new FileInputStream(lFolder + File.separator + pFileName);
      try
      {
        lProperties.load(lStream);
      }
      finally
      {
        lStream.close();
      }
    }
    catch(Exception pException)
    {
      // Any failure, a missing file included, gives null, not an empty Properties.
      return null;
    }
    return lProperties;
  }

  /**
   * @return the value of one key of a properties file of the installation, null
   *         when it is missing
   * @see #readPropertiesFile(String, String)
   */
  public static String readPropertiesFile(String pFolder, String pFileName, String pKey)
  {
    Properties lProperties = readPropertiesFile(pFolder, pFileName);
    // Returns null both for an unreadable file and for a missing key.
    return lProperties == null ? null : lProperties.getProperty(pKey);
  }

  /**
   * Serializes an object for a BLOB column (read back with an
   * ObjectInputStream).
   * 
   * @param pObject any serializable value
   * @return the serialized bytes
   */
  public static byte[] serialize(Object pObject) throws IOException
  {
    ByteArrayOutputStream lBytes = new ByteArrayOutputStream();
    ObjectOutputStream lStream = new ObjectOutputStream(lBytes);
    lStream.writeObject(pObject);
    // Closing flushes the object stream's buffer, so it must come before toByteArray.
    lStream.close();
    return lBytes.toByteArray();
  }
}
