/*
 * Holds an account number, a location id and a location name as three independent strings. Each
 * has its own getter and setter, and no value is checked against another.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class JX1_04_WHLocationMasterDTO implements Serializable
{
  /**
   * Java serialization compares this number when reading. All three fields are non-transient, so
   * each one is written.
   */
  private static final long serialVersionUID = 1L;
  private String account_number;
  private String location_id;
  private String location_name;

  public String getAccount_number()
  {
    return account_number;
  }

  public void setAccount_number(String pAccount_number)
  {
    account_number = pAccount_number;
  }

  public String getLocation_id()
  {
    return location_id;
  }

  public void setLocation_id(String pLocation_id)
  {
    location_id = pLocation_id;
  }

  public String getLocation_name()
  {
    return location_name;
  }

  public void setLocation_name(String pLocation_name)
  {
    location_name = pLocation_name;
  }
}
