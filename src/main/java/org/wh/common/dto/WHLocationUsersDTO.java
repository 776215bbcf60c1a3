/*
 * Carries a location id, a user id and a user name between layers as three strings. Each setter
 * stores its argument unchanged and each getter returns it, so an unset field reads as null.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHLocationUsersDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String location_id;
  private String user_id;
  private String user_name;

  public String getLocation_id()
  {
    return location_id;
  }

  public void setLocation_id(String pLocation_id)
  {
    location_id = pLocation_id;
  }

  public String getUser_id()
  {
    return user_id;
  }

  public void setUser_id(String pUser_id)
  {
    user_id = pUser_id;
  }

  public String getUser_name()
  {
    return user_name;
  }

  public void setUser_name(String pUser_name)
  {
    user_name = pUser_name;
  }
}
