/*
 * Carries one related-message record as five String fields, each with a plain getter and setter
 * and no validation, so a null or empty value set on a field comes back unchanged. Because
 * serialVersionUID is fixed, serialized instances still load after fields are added, and the added
 * fields read back as null.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHDfltRelatedMessagesDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String cust_group_id;
  private String cust_subgroup_id;
  private String id;
  private String recordStatus;
  private String related_message;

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

  public String getRelated_message()
  {
    return related_message;
  }

  public void setRelated_message(String pRelated_message)
  {
    related_message = pRelated_message;
  }
}
