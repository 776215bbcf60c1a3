/*
 * Holds, for one location, sixteen String fields whose names end in _table, next to location_id
 * and location_name, each with a direct getter and setter. Nothing here resolves, checks or
 * defaults these strings, so an unset entry is null and an empty string is kept as given. Several
 * names echo other DTOs in this package, such as part types, subgroups, related parts, related
 * part types and related messages. This class holds only strings, though, with no reference to
 * those objects.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHLocationPackageDTO implements Serializable
{
  /**
   * Because serialVersionUID is fixed, adding another _table field keeps older serialized
   * instances loadable, with the new field null; changing a field's type would make
   * deserialization fail.
   */
  private static final long serialVersionUID = 1L;
  private String components_table;
  private String cosmetic_table;
  private String dcf_table;
  private String groups_table;
  /**
   * hotkeys_table is a plain string. WHKeyManagerDTO holds key bindings by screen_id, but this
   * class has no link to it.
   */
  private String hotkeys_table;
  private String interface_control_table;
  /**
   * location_id is the only identifying field, and there is no equals or hashCode override. Two
   * packages with the same location_id are different objects, so a HashSet of them keeps both.
   */
  private String location_id;
  private String location_name;
  private String makes_table;
  private String part_info_msg_table;
  private String part_types_table;
  private String related_msg_table;
  private String related_part_types_table;
  private String related_parts_table;
  /**
   * result_layout_params_table and result_layout_table are independent, so setting one leaves the
   * other as it was and each must be set separately.
   */
  private String result_layout_params_table;
  private String result_layout_table;
  private String sell_line_msg_table;
  private String subgroups_table;

  public String getComponents_table()
  {
    return components_table;
  }

  public void setComponents_table(String pComponents_table)
  {
    components_table = pComponents_table;
  }

  public String getCosmetic_table()
  {
    return cosmetic_table;
  }

  public void setCosmetic_table(String pCosmetic_table)
  {
    cosmetic_table = pCosmetic_table;
  }

  public String getDcf_table()
  {
    return dcf_table;
  }

  public void setDcf_table(String pDcf_table)
  {
    dcf_table = pDcf_table;
  }

  public String getGroups_table()
  {
    return groups_table;
  }

  public void setGroups_table(String pGroups_table)
  {
    groups_table = pGroups_table;
  }

  public String getHotkeys_table()
  {
    return hotkeys_table;
  }

  public void setHotkeys_table(String pHotkeys_table)
  {
    hotkeys_table = pHotkeys_table;
  }

  public String getInterface_control_table()
  {
    return interface_control_table;
  }

  public void setInterface_control_table(String pInterface_control_table)
  {
    interface_control_table = pInterface_control_table;
  }

  public String getLocation_id()
  {
    return location_id;
  }

  public void setLocation_id(String pLocation_id)
  {
    location_id = pLocation_id;
  }

  public String getLocation_name()
  {
    return location_name;
  }

  public void setLocation_name(String pLocation_name)
  {
    location_name = pLocation_name;
  }

  public String getMakes_table()
  {
    return makes_table;
  }

  public void setMakes_table(String pMakes_table)
  {
    makes_table = pMakes_table;
  }

  public String getPart_info_msg_table()
  {
    return part_info_msg_table;
  }

  public void setPart_info_msg_table(String pPart_info_msg_table)
  {
    part_info_msg_table = pPart_info_msg_table;
  }

  public String getPart_types_table()
  {
    return part_types_table;
  }

  public void setPart_types_table(String pPart_types_table)
  {
    part_types_table = pPart_types_table;
  }

  public String getRelated_msg_table()
  {
    return related_msg_table;
  }

  public void setRelated_msg_table(String pRelated_msg_table)
  {
    related_msg_table = pRelated_msg_table;
  }

  public String getRelated_part_types_table()
  {
    return related_part_types_table;
  }

  public void setRelated_part_types_table(String pRelated_part_types_table)
  {
    related_part_types_table = pRelated_part_types_table;
  }

  public String getRelated_parts_table()
  {
    return related_parts_table;
  }

  public void setRelated_parts_table(String pRelated_parts_table)
  {
    related_parts_table = pRelated_parts_table;
  }

  public String getResult_layout_params_table()
  {
    return result_layout_params_table;
  }

  public void setResult_layout_params_table(String pResult_layout_params_table)
  {
    result_layout_params_table = pResult_layout_params_table;
  }

  public String getResult_layout_table()
  {
    return result_layout_table;
  }

  public void setResult_layout_table(String pResult_layout_table)
  {
    result_layout_table = pResult_layout_table;
  }

  public String getSell_line_msg_table()
  {
    return sell_line_msg_table;
  }

  public void setSell_line_msg_table(String pSell_line_msg_table)
  {
    sell_line_msg_table = pSell_line_msg_table;
  }

  public String getSubgroups_table()
  {
    return subgroups_table;
  }

  public void setSubgroups_table(String pSubgroups_table)
  {
    subgroups_table = pSubgroups_table;
  }
}
