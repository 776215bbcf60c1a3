/*
 * Describes one part type as cached data. It holds the wh part type id and the customer
 * description, the customer group and subgroup ids the type sits under, and the frbCode, lrcbCode
 * and uomCode strings. All seven fields are strings with one getter and one setter each, and none
 * of the setters checks its input.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHPartTypeCacheDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * The group and subgroup ids are stored independently, and no check ties cust_subgroup_id to
   * cust_group_id.
   */
  private String cust_group_id;
  private String cust_part_type_desc;
  private String cust_subgroup_id;
  private String frbCode;
  private String lrcbCode;
  private String uomCode;
  private String wh_part_type_id;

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

  public String getFrbCode()
  {
    return frbCode;
  }

  public void setFrbCode(String pFrbCode)
  {
    frbCode = pFrbCode;
  }

  public String getLrcbCode()
  {
    return lrcbCode;
  }

  public void setLrcbCode(String pLrcbCode)
  {
    lrcbCode = pLrcbCode;
  }

  public String getUomCode()
  {
    return uomCode;
  }

  public void setUomCode(String pUomCode)
  {
    uomCode = pUomCode;
  }

  public String getWh_part_type_id()
  {
    return wh_part_type_id;
  }

  public void setWh_part_type_id(String pWh_part_type_id)
  {
    wh_part_type_id = pWh_part_type_id;
  }
}
