/*
 * Holds a related part-type entry: an id and a related_part_type_id, with a description and a
 * record status, all Strings with direct getters and setters. Nothing checks that either id is set
 * or that the two differ, and every field starts null.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHDfltRelatedPartTypesDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String cust_part_type_desc;
  private String id;
  private String recordStatus;
  private String related_part_type_id;

  public String getCust_part_type_desc()
  {
    return cust_part_type_desc;
  }

  public void setCust_part_type_desc(String pCust_part_type_desc)
  {
    cust_part_type_desc = pCust_part_type_desc;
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

  public String getRelated_part_type_id()
  {
    return related_part_type_id;
  }

  public void setRelated_part_type_id(String pRelated_part_type_id)
  {
    related_part_type_id = pRelated_part_type_id;
  }
}
