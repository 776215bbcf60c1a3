/*
 * Serializable flat record with ten string fields. It holds a login id, employee id, first, last
 * and display names and a role id, alongside a table id, table name, table type id and table type
 * name. Each field has a getter and setter that pass the value through unchanged.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHVwUserTableDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * display_name is stored on its own and is not built from first_name and last_name here, so all
   * three must be set separately.
   */
  private String display_name;
  private String emp_id;
  private String first_name;
  private String last_name;
  private String login_id;
  /**
   * role_id is a plain string; this class does no role lookup or validation.
   */
  private String role_id;
  private String table_id;
  private String table_name;
  /**
   * The type id and the type name are independent fields, so setting one leaves the other as it
   * was.
   */
  private String table_type_id;
  private String table_type_name;

  public String getDisplay_name()
  {
    return display_name;
  }

  public void setDisplay_name(String pDisplay_name)
  {
    display_name = pDisplay_name;
  }

  public String getEmp_id()
  {
    return emp_id;
  }

  public void setEmp_id(String pEmp_id)
  {
    emp_id = pEmp_id;
  }

  public String getFirst_name()
  {
    return first_name;
  }

  public void setFirst_name(String pFirst_name)
  {
    first_name = pFirst_name;
  }

  public String getLast_name()
  {
    return last_name;
  }

  public void setLast_name(String pLast_name)
  {
    last_name = pLast_name;
  }

  public String getLogin_id()
  {
    return login_id;
  }

  public void setLogin_id(String pLogin_id)
  {
    login_id = pLogin_id;
  }

  public String getRole_id()
  {
    return role_id;
  }

  public void setRole_id(String pRole_id)
  {
    role_id = pRole_id;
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

  public String getTable_type_name()
  {
    return table_type_name;
  }

  public void setTable_type_name(String pTable_type_name)
  {
    table_type_name = pTable_type_name;
  }
}
