/*
 * Serializable holder that pairs two make numbers, cust_make_no and wh_make_no, as plain strings.
 * Each getter returns the stored value and each setter replaces it without checks.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHVehicleDefinitionGetPsMakesDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String cust_make_no;
  private String wh_make_no;

  public String getCust_make_no()
  {
    return cust_make_no;
  }

  public void setCust_make_no(String pCust_make_no)
  {
    cust_make_no = pCust_make_no;
  }

  public String getWh_make_no()
  {
    return wh_make_no;
  }

  public void setWh_make_no(String pWh_make_no)
  {
    wh_make_no = pWh_make_no;
  }
}
