/*
 * Describes one table entry by its table id, table name, display name, table type id and location
 * id, all as strings with plain accessors.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHTableDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String display_name;
  private String location_id;
  private String table_id;
  private String table_name;
  /**
   * Only the type id is kept here. The type's name and description live in WHTableTypeDTO, which
   * has a field of the same name, table_type_id.
   */
  private String table_type_id;

  public String getDisplay_name()
  {
    return display_name;
  }

  public void setDisplay_name(String pDisplay_name)
  {
    display_name = pDisplay_name;
  }

  public String getLocation_id()
  {
    return location_id;
  }

  public void setLocation_id(String pLocation_id)
  {
    location_id = pLocation_id;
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

  public String getTable_type_id()
  {
    return table_type_id;
  }

  public void setTable_type_id(String pTable_type_id)
  {
    table_type_id = pTable_type_id;
  }
}
