/*
 * Holds five independent strings for one group entry. Plain getter and setter pairs store and
 * return the values unchanged, and each reads null until set.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHDcfLocationPartGroupDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String cust_desc;
  /**
   * cust_group_id, cust_subgroup_id and wh_part_type_id are kept as separate strings. No method
   * checks that the subgroup belongs to the group or that any id is non-empty.
   */
  private String cust_group_id;
  private String cust_subgroup_id;
  private String wh_part_type_id;
  private String cust_id;

  public String getCust_desc()
  {
    return cust_desc;
  }

  public void setCust_desc(String pCust_desc)
  {
    cust_desc = pCust_desc;
  }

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

  public String getWh_part_type_id()
  {
    return wh_part_type_id;
  }

  public void setWh_part_type_id(String pWh_part_type_id)
  {
    wh_part_type_id = pWh_part_type_id;
  }

  public String getCust_id()
  {
    return cust_id;
  }

  public void setCust_id(String pCust_id)
  {
    cust_id = pCust_id;
  }
}
