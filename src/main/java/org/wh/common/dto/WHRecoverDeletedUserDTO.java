/*
 * Carries one deleted user for recovery: the employee id, login id, first name, role name and the
 * reason the user was deleted. All five are strings with plain accessors. Unlike
 * WHUserAdministrationDTO, it holds only a first name and has no password or role id.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHRecoverDeletedUserDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String deleted_reason;
  private String emp_id;
  private String first_name;
  private String login_id;
  private String role_name;

  public String getDeleted_reason()
  {
    return deleted_reason;
  }

  public void setDeleted_reason(String pDeleted_reason)
  {
    deleted_reason = pDeleted_reason;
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

  public String getLogin_id()
  {
    return login_id;
  }

  public void setLogin_id(String pLogin_id)
  {
    login_id = pLogin_id;
  }

  public String getRole_name()
  {
    return role_name;
  }

  public void setRole_name(String pRole_name)
  {
    role_name = pRole_name;
  }
}
