/*
 * Represents one part group in a lookup cache, with its customer and wh group ids, its description
 * and a Vector of the WHSelectLookupSubGroupDTO entries beneath it.
 */
package org.wh.common.dto;

import java.io.Serializable;
import java.util.Vector;

/**
 * Data transfer object.
 */
public class WHSelectLookupPartGroupCacheDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String cust_group_desc;
  private String cust_group_id;
  /**
   * The setter stores the caller's Vector and the getter returns that same instance, so a change
   * made through either reference shows up in both. The field is null until set.
   */
  private Vector<WHSelectLookupSubGroupDTO> subGroupVector;
  private String wh_group_id;

  public String getCust_group_desc()
  {
    return cust_group_desc;
  }

  public void setCust_group_desc(String pCust_group_desc)
  {
    cust_group_desc = pCust_group_desc;
  }

  public String getCust_group_id()
  {
    return cust_group_id;
  }

  public void setCust_group_id(String pCust_group_id)
  {
    cust_group_id = pCust_group_id;
  }

  public Vector<WHSelectLookupSubGroupDTO> getSubGroupVector()
  {
    return subGroupVector;
  }

  public void setSubGroupVector(Vector<WHSelectLookupSubGroupDTO> pSubGroupVector)
  {
    subGroupVector = pSubGroupVector;
  }

  public String getWh_group_id()
  {
    return wh_group_id;
  }

  public void setWh_group_id(String pWh_group_id)
  {
    wh_group_id = pWh_group_id;
  }
}
