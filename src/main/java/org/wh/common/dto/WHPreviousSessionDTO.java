package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHPreviousSessionDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String date_time;
  private String day;
  private String lookup_data;
  private String pos_acc_no;
  private String session_id;
  private String user_id;
  private String vehicle_data;
  private String vehicle_id;
  private String vehicle_name;

  public String getDate_time()
  {
    return date_time;
  }

  public void setDate_time(String pDate_time)
  {
    date_time = pDate_time;
  }

  public String getDay()
  {
    return day;
  }

  public void setDay(String pDay)
  {
    day = pDay;
  }

  public String getLookup_data()
  {
    return lookup_data;
  }

  public void setLookup_data(String pLookup_data)
  {
    lookup_data = pLookup_data;
  }

  public String getPos_acc_no()
  {
    return pos_acc_no;
  }

  public void setPos_acc_no(String pPos_acc_no)
  {
    pos_acc_no = pPos_acc_no;
  }

  public String getSession_id()
  {
    return session_id;
  }

  public void setSession_id(String pSession_id)
  {
    session_id = pSession_id;
  }

  public String getUser_id()
  {
    return user_id;
  }

  public void setUser_id(String pUser_id)
  {
    user_id = pUser_id;
  }

  public String getVehicle_data()
  {
    return vehicle_data;
  }

  public void setVehicle_data(String pVehicle_data)
  {
    vehicle_data = pVehicle_data;
  }

  public String getVehicle_id()
  {
    return vehicle_id;
  }

  public void setVehicle_id(String pVehicle_id)
  {
    vehicle_id = pVehicle_id;
  }

  public String getVehicle_name()
  {
    return vehicle_name;
  }

  public void setVehicle_name(String pVehicle_name)
  {
    vehicle_name = pVehicle_name;
  }
}
