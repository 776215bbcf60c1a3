/*
 * Represents one subgroup in the lookup cache. It holds customer and wh ids for both the subgroup
 * and its parent group, a description, and a raw Vector of part type entries. It is the element
 * type of the Vector held by WHSelectLookupPartGroupCacheDTO.
 */
package org.wh.common.dto;

import java.io.Serializable;
import java.util.Vector;

/**
 * Data transfer object.
 */
public class WHSelectLookupSubGroupDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String cust_group_id;
  private String cust_subgroup_desc;
  private String cust_subgroup_id;
  /**
   * A raw Vector, so its element type is not checked at compile time and readers must cast each
   * element. The same instance is shared with whoever set it or read it.
   */
  private Vector partType;
  private String wh_group_id;
  private String wh_subgroup_id;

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

  public Vector getPartType()
  {
    return partType;
  }

  public void setPartType(Vector pPartType)
  {
    partType = pPartType;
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
