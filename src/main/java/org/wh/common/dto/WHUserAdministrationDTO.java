/*
 * Carries one user's administration record: the employee id, login id, first and last name, role
 * id, role name and a password. All seven are strings stored and returned as given, with no
 * checks. Every field starts null, so a partly filled instance is allowed.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHUserAdministrationDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String emp_id;
  private String first_name;
  private String last_name;
  private String login_id;
  private String password;
  /**
   * The role id and the role name are set separately, so nothing keeps the name in step with the
   * id.
   */
  private String role_id;
  private String role_name;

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

  public String getPassword()
  {
    return password;
  }

  public void setPassword(String pPassword)
  {
    password = pPassword;
  }

  public String getRole_id()
  {
    return role_id;
  }

  public void setRole_id(String pRole_id)
  {
    role_id = pRole_id;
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
