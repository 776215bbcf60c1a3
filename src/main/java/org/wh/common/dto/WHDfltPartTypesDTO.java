/*
 * Holds one row of default part-type settings as twelve String fields, each with a getter and
 * setter and no logic of its own. Every field starts null. Each setter stores the reference it is
 * given without trimming or checking it, so nulls, empty strings and duplicates pass through
 * unchanged. The fixed serialVersionUID stops Java serialization from rejecting streams written
 * before a field was added or removed; a field missing from the stream is read back as null.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHDfltPartTypesDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String boldFlag;
  private String cust_group_id;
  private String cust_part_type_desc;
  private String cust_subgroup_id;
  private String fRBCode;
  private String lRCBCode;
  /**
   * rank is text, so ordering by String comparison puts "10" before "9" because the first
   * characters '1' and '9' are compared; it must be parsed to order numerically.
   */
  private String rank;
  private String recordStatus;
  private String uOMCode;
  private String wh_group_id;
  private String wh_part_type_id;
  private String wh_subgroup_id;

  public String getBoldFlag()
  {
    return boldFlag;
  }

  public void setBoldFlag(String pBoldFlag)
  {
    boldFlag = pBoldFlag;
  }

  public String getCust_group_id()
  {
    return cust_group_id;
  }

  public void setCust_group_id(String pCust_group_id)
  {
    cust_group_id = pCust_group_id;
  }

  public String getCust_part_type_desc()
  {
    return cust_part_type_desc;
  }

  public void setCust_part_type_desc(String pCust_part_type_desc)
  {
    cust_part_type_desc = pCust_part_type_desc;
  }

  public String getCust_subgroup_id()
  {
    return cust_subgroup_id;
  }

  public void setCust_subgroup_id(String pCust_subgroup_id)
  {
    cust_subgroup_id = pCust_subgroup_id;
  }

  /**
   * Under JavaBeans naming rules this pair defines the property FRBCode, not fRBCode, because the
   * name after get begins with two capitals; LRCBCode and UOMCode below follow the same rule.
   */
  public String getFRBCode()
  {
    return fRBCode;
  }

  public void setFRBCode(String pFRBCode)
  {
    fRBCode = pFRBCode;
  }

  public String getLRCBCode()
  {
    return lRCBCode;
  }

  public void setLRCBCode(String pLRCBCode)
  {
    lRCBCode = pLRCBCode;
  }

  public String getRank()
  {
    return rank;
  }

  public void setRank(String pRank)
  {
    rank = pRank;
  }

  public String getRecordStatus()
  {
    return recordStatus;
  }

  public void setRecordStatus(String pRecordStatus)
  {
    recordStatus = pRecordStatus;
  }

  public String getUOMCode()
  {
    return uOMCode;
  }

  public void setUOMCode(String pUOMCode)
  {
    uOMCode = pUOMCode;
  }

  public String getWh_group_id()
  {
    return wh_group_id;
  }

  public void setWh_group_id(String pWh_group_id)
  {
    wh_group_id = pWh_group_id;
  }

  public String getWh_part_type_id()
  {
    return wh_part_type_id;
  }

  public void setWh_part_type_id(String pWh_part_type_id)
  {
    wh_part_type_id = pWh_part_type_id;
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
