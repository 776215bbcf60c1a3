package org.wh.common.dto;

import java.io.Serializable;
import java.util.Vector;

/**
 * Data transfer object.
 */
public class WHSubGroupDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String cust_subgroup_id;
  private int itemNumber;
  private Vector partTypes;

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
}
