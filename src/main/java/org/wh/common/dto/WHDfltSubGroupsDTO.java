/*
 * Holds one default subgroup row as nine String fields. Customer group and subgroup ids sit beside
 * wh group and subgroup ids, with a description, rank, record count and status. Each accessor
 * reads or writes its field directly with no conversion, so number-like values stay text and nulls
 * pass through.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHDfltSubGroupsDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String custSubGrp;
  private String cust_group_id;
  private String cust_subgroup_desc;
  private String cust_subgroup_id;
  private String rank;
  /**
   * rec_count is a String, so any arithmetic needs parsing first; an empty value is stored as
   * given, and Integer.parseInt("") would throw NumberFormatException.
   */
  private String rec_count;
  private String recordStatus;
  private String wh_group_id;
  private String wh_subgroup_id;

  /**
   * custSubGrp is kept apart from cust_subgroup_id; neither setter updates the other, so the two
   * can hold different values.
   */
  public String getCustSubGrp()
  {
    return custSubGrp;
  }

  public void setCustSubGrp(String pCustSubGrp)
  {
    custSubGrp = pCustSubGrp;
  }

  public String getCust_group_id()
  {
    return cust_group_id;
  }

  public void setCust_group_id(String pCust_group_id)
  {
    cust_group_id = pCust_group_id;
  }

  public String getCust_subgroup_desc()
  {
    return cust_subgroup_desc;
  }

  public void setCust_subgroup_desc(String pCust_subgroup_desc)
  {
    cust_subgroup_desc = pCust_subgroup_desc;
  }

  public String getCust_subgroup_id()
  {
    return cust_subgroup_id;
  }

  public void setCust_subgroup_id(String pCust_subgroup_id)
  {
    cust_subgroup_id = pCust_subgroup_id;
  }

  public String getRank()
  {
    return rank;
  }

  public void setRank(String pRank)
  {
    rank = pRank;
  }

  public String getRec_count()
  {
    return rec_count;
  }

  public void setRec_count(String pRec_count)
  {
    rec_count = pRec_count;
  }

  public String getRecordStatus()
  {
    return recordStatus;
  }

  public void setRecordStatus(String pRecordStatus)
  {
    recordStatus = pRecordStatus;
  }

  public String getWh_group_id()
  {
    return wh_group_id;
  }

  public void setWh_group_id(String pWh_group_id)
  {
    wh_group_id = pWh_group_id;
  }

  public String getWh_subgroup_id()
  {
    return wh_subgroup_id;
  }

  public void setWh_subgroup_id(String pWh_subgroup_id)
  {
    wh_subgroup_id = pWh_subgroup_id;
  }
}
