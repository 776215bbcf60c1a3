/*
 * Describes one table type with its id, name and description. It also holds a table's id, name and
 * display name, and a map under table_privielege. Apart from the map, every field is a string with
 * a plain getter and setter.
 */
package org.wh.common.dto;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Data transfer object.
 */
public class WHTableTypeDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String description;
  private String display_name;
  private String table_id;
  private String table_name;
  /**
   * A raw HashMap, so key and value types are not checked. The setter keeps the caller's map and
   * the getter returns that same instance, so edits made by either side are shared. Serializing
   * this DTO requires the map's keys and values to be serializable.
   */
  private HashMap table_privielege;
  private String table_type_id;
  private String table_type_name;

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String pDescription)
  {
    description = pDescription;
  }

  public String getDisplay_name()
  {
    return display_name;
  }

  public void setDisplay_name(String pDisplay_name)
  {
    display_name = pDisplay_name;
  }

  public String getTable_id()
  {
    return table_id;
  }

  public void setTable_id(String pTable_id)
  {
    table_id = pTable_id;
  }

  public String getTable_name()
  {
    return table_name;
  }

  public void setTable_name(String pTable_name)
  {
    table_name = pTable_name;
  }

  public HashMap getTable_privielege()
  {
    return table_privielege;
  }

  public void setTable_privielege(HashMap pTable_privielege)
  {
    table_privielege = pTable_privielege;
  }

  public String getTable_type_id()
  {
    return table_type_id;
  }

  public void setTable_type_id(String pTable_type_id)
  {
    table_type_id = pTable_type_id;
  }

  public String getTable_type_name()
  {
    return table_type_name;
  }

  public void setTable_type_name(String pTable_type_name)
  {
    table_type_name = pTable_type_name;
  }
}
