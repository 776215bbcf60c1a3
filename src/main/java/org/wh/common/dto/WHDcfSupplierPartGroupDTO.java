/*
 * Holds five independent strings for one group entry. The accessors store and return them
 * unchanged, and each reads null until set.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHDcfSupplierPartGroupDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String description;
  /**
   * wh_group_id, wh_subgroup_id and wh_part_type_id are separate from id. Nothing here builds id
   * from them or checks that the subgroup belongs to the group.
   */
  private String wh_group_id;
  private String wh_part_type_id;
  private String wh_subgroup_id;
  private String id;

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String pDescription)
  {
    description = pDescription;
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

  public String getId()
  {
    return id;
  }

  public void setId(String pId)
  {
    id = pId;
  }
}
