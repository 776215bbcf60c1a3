/*
 * Describes one subgroup with customer and wh ids for itself and its parent group, a description,
 * an item number and a raw Vector of part types. It mirrors WHSelectLookupSubGroupDTO but adds
 * itemNumber and names its list partTypes rather than partType. Because of this, bean property
 * copying between the two does not line up.
 */
package org.wh.common.dto;

import java.io.Serializable;
import java.util.Vector;

/**
 * Data transfer object.
 */
public class WHSubGroupDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String cust_group_id;
  private String cust_subgroup_desc;
  private String cust_subgroup_id;
  /**
   * A primitive int, so it reads 0 until set.
   */
  private int itemNumber;
  /**
   * The same Vector instance passes in and out with no copy. Because the Vector is raw, its
   * elements need a cast.
   */
  private Vector partTypes;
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

  public int getItemNumber()
  {
    return itemNumber;
  }

  public void setItemNumber(int pItemNumber)
  {
    itemNumber = pItemNumber;
  }

  public Vector getPartTypes()
  {
    return partTypes;
  }

  public void setPartTypes(Vector pPartTypes)
  {
    partTypes = pPartTypes;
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
