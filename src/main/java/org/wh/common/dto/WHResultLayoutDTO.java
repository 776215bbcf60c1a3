/*
 * Describes how one field appears in a result layout. It holds the table and field names, a title,
 * a field size and a view flag. It also holds three separate ordering values: one for the default
 * view, one for the hidden view and one for invalid part messages. All eight are strings with
 * plain accessors, so sizes, orders and the flag are not parsed or checked here.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHResultLayoutDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * The three order fields are independent strings. If numeric order is wanted they must be parsed
   * first, because compared as text "10" sorts before "2".
   */
  private String default_order;
  private String field_name;
  private String field_size;
  private String hidden_view_order;
  private String invalid_part_msg_order;
  private String table_name;
  private String title;
  private String view_flag;

  public String getDefault_order()
  {
    return default_order;
  }

  public void setDefault_order(String pDefault_order)
  {
    default_order = pDefault_order;
  }

  public String getField_name()
  {
    return field_name;
  }

  public void setField_name(String pField_name)
  {
    field_name = pField_name;
  }

  public String getField_size()
  {
    return field_size;
  }

  public void setField_size(String pField_size)
  {
    field_size = pField_size;
  }

  public String getHidden_view_order()
  {
    return hidden_view_order;
  }

  public void setHidden_view_order(String pHidden_view_order)
  {
    hidden_view_order = pHidden_view_order;
  }

  public String getInvalid_part_msg_order()
  {
    return invalid_part_msg_order;
  }

  public void setInvalid_part_msg_order(String pInvalid_part_msg_order)
  {
    invalid_part_msg_order = pInvalid_part_msg_order;
  }

  public String getTable_name()
  {
    return table_name;
  }

  public void setTable_name(String pTable_name)
  {
    table_name = pTable_name;
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String pTitle)
  {
    title = pTitle;
  }

  public String getView_flag()
  {
    return view_flag;
  }

  public void setView_flag(String pView_flag)
  {
    view_flag = pView_flag;
  }
}
