/*
 * Holds one related-part record as six String fields: customer group and subgroup ids, an id, a
 * status, a related part number and a related product line code, each with a direct accessor and
 * no checks. Each setter keeps the reference it is given, null included. The class forms no
 * combined key and does not override equals or hashCode. Two instances holding the same part
 * number and product line code are therefore still unequal under Object equality.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHDfltRelatedPartsDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String cust_group_id;
  private String cust_subgroup_id;
  private String id;
  private String recordStatus;
  private String related_part_number;
  private String related_product_line_code;

  public String getCust_group_id()
  {
    return cust_group_id;
  }

  public void setCust_group_id(String pCust_group_id)
  {
    cust_group_id = pCust_group_id;
  }

  public String getCust_subgroup_id()
  {
    return cust_subgroup_id;
  }

  public void setCust_subgroup_id(String pCust_subgroup_id)
  {
    cust_subgroup_id = pCust_subgroup_id;
  }

  public String getId()
  {
    return id;
  }

  public void setId(String pId)
  {
    id = pId;
  }

  public String getRecordStatus()
  {
    return recordStatus;
  }

  public void setRecordStatus(String pRecordStatus)
  {
    recordStatus = pRecordStatus;
  }

  public String getRelated_part_number()
  {
    return related_part_number;
  }

  public void setRelated_part_number(String pRelated_part_number)
  {
    related_part_number = pRelated_part_number;
  }

  public String getRelated_product_line_code()
  {
    return related_product_line_code;
  }

  public void setRelated_product_line_code(String pRelated_product_line_code)
  {
    related_product_line_code = pRelated_product_line_code;
  }
}
