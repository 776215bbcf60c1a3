/*
 * Describes one part type with a wh part type id, a customer description and a rank, all held as
 * strings with plain accessors.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHNewPartTypesDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String cust_part_type_desc;
  /**
   * Held as a String, so any ordering done on it as-is is lexical, which puts "10" before "9".
   */
  private String rank;
  private String wh_part_type_id;

  public String getCust_part_type_desc()
  {
    return cust_part_type_desc;
  }

  public void setCust_part_type_desc(String pCust_part_type_desc)
  {
    cust_part_type_desc = pCust_part_type_desc;
  }

  public String getRank()
  {
    return rank;
  }

  public void setRank(String pRank)
  {
    rank = pRank;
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
