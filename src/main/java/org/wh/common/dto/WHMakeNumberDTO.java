/*
 * Bundles five strings for a make number record: an active status, a customer make number, a wh
 * make number, a description and a vehicle type. The setters store the argument reference without
 * trimming or checks, so both an empty string and null pass through as given.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHMakeNumberDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * Held as a String rather than a boolean, so any status text is accepted, and it stays null
   * until set.
   */
  private String active_status;
  private String cust_make_no;
  private String description;
  private String vehicle_type;
  private String wh_make_no;

  public String getActive_status()
  {
    return active_status;
  }

  public void setActive_status(String pActive_status)
  {
    active_status = pActive_status;
  }

  public String getCust_make_no()
  {
    return cust_make_no;
  }

  public void setCust_make_no(String pCust_make_no)
  {
    cust_make_no = pCust_make_no;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String pDescription)
  {
    description = pDescription;
  }

  public String getVehicle_type()
  {
    return vehicle_type;
  }

  public void setVehicle_type(String pVehicle_type)
  {
    vehicle_type = pVehicle_type;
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
