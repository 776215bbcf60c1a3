/*
 * Holds one product line entry as strings: line codes and names, group, subgroup and part type ids
 * with their descriptions, a cost triple and three price triples of code, operator and value,
 * ranking values, part number instruction data, a clone flag and name, a record status, and
 * exception strings. Every member is a plain String read and stored unchanged. Rules such as
 * ranking order, or which triple must be filled, are left to the callers. Unset fields read as
 * null.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHDcfLocationProductLineDTO implements Serializable
{
  /**
   * All fields are non-transient, so a serialized entry carries every value and exception string.
   */
  private static final long serialVersionUID = 1L;
  /**
   * clone_flag is a String, not a boolean, so any test of it is a string comparison in the caller.
   * clone_user_line_name is stored separately and is not cleared when the flag changes.
   */
  private String clone_flag;
  private String clone_user_line_name;
  /**
   * The cost group and the price1 to price3 groups each hold a code, an operator and a value as
   * three strings. Unlike WHDcfListConfigurationDTO, this class has no Modified flags, so changes
   * are not tracked per field.
   */
  private String cost_code;
  private String cost_operator;
  /**
   * cost_value is a String, so a number such as 12.5 is held as the text "12.5" and must be parsed
   * by the caller.
   */
  private String cost_value;
  /**
   * hyphen_rule is a free string, and no format is checked when it is set.
   */
  private String hyphen_rule;
  /**
   * partno_instruction and partno_instructionID are stored apart, so setting one does not update
   * the other.
   */
  private String partno_instruction;
  private String partno_instructionID;
  private String price1_code;
  private String price1_operator;
  private String price1_value;
  private String price2_code;
  private String price2_operator;
  private String price2_value;
  private String price3_code;
  private String price3_operator;
  private String price3_value;
  /**
   * rank, dbRank and orderByRank are three separate strings that no method keeps equal. Compared
   * as strings, "10" comes before "9" unless the caller converts them to numbers.
   */
  private String rank;
  /**
   * recordStatus has no allowed set here; any string, including null, is accepted.
   */
  private String recordStatus;
  /**
   * user_line_code and user_line_name are separate from wh_product_line_code, and nothing here
   * maps one to the other.
   */
  private String user_line_code;
  private String user_line_name;
  /**
   * wh_group_id, wh_subgroup_id and wh_part_type_id sit beside group_desc, sub_group_desc and
   * part_type_desc. The descriptions are set separately and are not looked up from the ids.
   */
  private String wh_group_id;
  private String wh_part_type_id;
  private String wh_product_line_code;
  private String wh_subgroup_id;
  private String dbRank;
  private String orderByRank;
  private String group_desc;
  private String sub_group_desc;
  private String part_type_desc;
  /**
   * Each Exception string is kept next to the value it is named after, not inside it. Setting the
   * value leaves the exception unchanged, so a caller clearing an old exception must call its
   * setter with new text or null.
   */
  private String wh_product_line_codeException;
  private String rankException;
  private String hyphen_ruleException;
  private String partno_instructionException;
  private String costException;
  private String price1Exception;
  private String price2Exception;
  private String price3Exception;

  public String getClone_flag()
  {
    return clone_flag;
  }

  public void setClone_flag(String pClone_flag)
  {
    clone_flag = pClone_flag;
  }

  public String getClone_user_line_name()
  {
    return clone_user_line_name;
  }

  public void setClone_user_line_name(String pClone_user_line_name)
  {
    clone_user_line_name = pClone_user_line_name;
  }

  public String getCost_code()
  {
    return cost_code;
  }

  public void setCost_code(String pCost_code)
  {
    cost_code = pCost_code;
  }

  public String getCost_operator()
  {
    return cost_operator;
  }

  public void setCost_operator(String pCost_operator)
  {
    cost_operator = pCost_operator;
  }

  public String getCost_value()
  {
    return cost_value;
  }

  public void setCost_value(String pCost_value)
  {
    cost_value = pCost_value;
  }

  public String getHyphen_rule()
  {
    return hyphen_rule;
  }

  public void setHyphen_rule(String pHyphen_rule)
  {
    hyphen_rule = pHyphen_rule;
  }

  public String getPartno_instruction()
  {
    return partno_instruction;
  }

  public void setPartno_instruction(String pPartno_instruction)
  {
    partno_instruction = pPartno_instruction;
  }

  public String getPartno_instructionID()
  {
    return partno_instructionID;
  }

  public void setPartno_instructionID(String pPartno_instructionID)
  {
    partno_instructionID = pPartno_instructionID;
  }

  public String getPrice1_code()
  {
    return price1_code;
  }

  public void setPrice1_code(String pPrice1_code)
  {
    price1_code = pPrice1_code;
  }

  public String getPrice1_operator()
  {
    return price1_operator;
  }

  public void setPrice1_operator(String pPrice1_operator)
  {
    price1_operator = pPrice1_operator;
  }

  public String getPrice1_value()
  {
    return price1_value;
  }

  public void setPrice1_value(String pPrice1_value)
  {
    price1_value = pPrice1_value;
  }

  public String getPrice2_code()
  {
    return price2_code;
  }

  public void setPrice2_code(String pPrice2_code)
  {
    price2_code = pPrice2_code;
  }

  public String getPrice2_operator()
  {
    return price2_operator;
  }

  public void setPrice2_operator(String pPrice2_operator)
  {
    price2_operator = pPrice2_operator;
  }

  public String getPrice2_value()
  {
    return price2_value;
  }

  public void setPrice2_value(String pPrice2_value)
  {
    price2_value = pPrice2_value;
  }

  public String getPrice3_code()
  {
    return price3_code;
  }

  public void setPrice3_code(String pPrice3_code)
  {
    price3_code = pPrice3_code;
  }

  public String getPrice3_operator()
  {
    return price3_operator;
  }

  public void setPrice3_operator(String pPrice3_operator)
  {
    price3_operator = pPrice3_operator;
  }

  public String getPrice3_value()
  {
    return price3_value;
  }

  public void setPrice3_value(String pPrice3_value)
  {
    price3_value = pPrice3_value;
  }

  public String getRank()
  {
    return rank;
  }

  /**
   * Stores the rank text as given and leaves dbRank and orderByRank untouched.
   */
  public void setRank(String pRank)
  {
    rank = pRank;
  }

  public String getRecordStatus()
  {
    return recordStatus;
  }

  public void setRecordStatus(String pRecordStatus)
  {
    recordStatus = pRecordStatus;
  }

  public String getUser_line_code()
  {
    return user_line_code;
  }

  public void setUser_line_code(String pUser_line_code)
  {
    user_line_code = pUser_line_code;
  }

  public String getUser_line_name()
  {
    return user_line_name;
  }

  public void setUser_line_name(String pUser_line_name)
  {
    user_line_name = pUser_line_name;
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

  public String getWh_product_line_code()
  {
    return wh_product_line_code;
  }

  /**
   * Stores the code unchanged; wh_product_line_codeException is not reset by it.
   */
  public void setWh_product_line_code(String pWh_product_line_code)
  {
    wh_product_line_code = pWh_product_line_code;
  }

  public String getWh_subgroup_id()
  {
    return wh_subgroup_id;
  }

  public void setWh_subgroup_id(String pWh_subgroup_id)
  {
    wh_subgroup_id = pWh_subgroup_id;
  }

  public String getDbRank()
  {
    return dbRank;
  }

  public void setDbRank(String pDbRank)
  {
    dbRank = pDbRank;
  }

  public String getOrderByRank()
  {
    return orderByRank;
  }

  public void setOrderByRank(String pOrderByRank)
  {
    orderByRank = pOrderByRank;
  }

  public String getGroup_desc()
  {
    return group_desc;
  }

  public void setGroup_desc(String pGroup_desc)
  {
    group_desc = pGroup_desc;
  }

  public String getSub_group_desc()
  {
    return sub_group_desc;
  }

  public void setSub_group_desc(String pSub_group_desc)
  {
    sub_group_desc = pSub_group_desc;
  }

  public String getPart_type_desc()
  {
    return part_type_desc;
  }

  public void setPart_type_desc(String pPart_type_desc)
  {
    part_type_desc = pPart_type_desc;
  }

  public String getWh_product_line_codeException()
  {
    return wh_product_line_codeException;
  }

  public void setWh_product_line_codeException(String pWh_product_line_codeException)
  {
    wh_product_line_codeException = pWh_product_line_codeException;
  }

  public String getRankException()
  {
    return rankException;
  }

  public void setRankException(String pRankException)
  {
    rankException = pRankException;
  }

  public String getHyphen_ruleException()
  {
    return hyphen_ruleException;
  }

  public void setHyphen_ruleException(String pHyphen_ruleException)
  {
    hyphen_ruleException = pHyphen_ruleException;
  }

  public String getPartno_instructionException()
  {
    return partno_instructionException;
  }

  public void setPartno_instructionException(String pPartno_instructionException)
  {
    partno_instructionException = pPartno_instructionException;
  }

  public String getCostException()
  {
    return costException;
  }

  public void setCostException(String pCostException)
  {
    costException = pCostException;
  }

  public String getPrice1Exception()
  {
    return price1Exception;
  }

  public void setPrice1Exception(String pPrice1Exception)
  {
    price1Exception = pPrice1Exception;
  }

  public String getPrice2Exception()
  {
    return price2Exception;
  }

  public void setPrice2Exception(String pPrice2Exception)
  {
    price2Exception = pPrice2Exception;
  }

  public String getPrice3Exception()
  {
    return price3Exception;
  }

  public void setPrice3Exception(String pPrice3Exception)
  {
    price3Exception = pPrice3Exception;
  }
}
