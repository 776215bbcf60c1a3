/*
 * Records one earlier session. It holds the session id, the user id and pos_acc_no, and the time
 * of the session as separate date, day, time and date_time strings. It also keeps the vehicle id
 * and name, plus two untyped payloads for vehicle data and lookup data. Setters store each
 * argument as given and getters return the same reference. A caller that changes a returned
 * payload therefore changes this object's state too.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHPreviousSessionDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String date;
  private String date_time;
  private String day;
  /**
   * Declared as Object, so it can hold any type. Java serialization of this DTO throws
   * NotSerializableException if the held object, or anything it references, is not serializable.
   * The same holds for vehicle_data.
   */
  private Object lookup_data;
  private String pos_acc_no;
  private String session_id;
  private String time;
  private String user_id;
  private Object vehicle_data;
  private String vehicle_id;
  private String vehicle_name;

  public String getDate()
  {
    return date;
  }

  public void setDate(String pDate)
  {
    date = pDate;
  }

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

  public Object getLookup_data()
  {
    return lookup_data;
  }

  public void setLookup_data(Object pLookup_data)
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

  public String getTime()
  {
    return time;
  }

  public void setTime(String pTime)
  {
    time = pTime;
  }

  public String getUser_id()
  {
    return user_id;
  }

  public void setUser_id(String pUser_id)
  {
    user_id = pUser_id;
  }

  public Object getVehicle_data()
  {
    return vehicle_data;
  }

  public void setVehicle_data(Object pVehicle_data)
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
