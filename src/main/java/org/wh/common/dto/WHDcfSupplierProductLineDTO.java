/*
 * Holds one supplier product line entry as strings: a primary supplier, a cost triple and three
 * price triples of code, operator and value, ranking values, group, subgroup and part type ids
 * with descriptions, the product line code and name, and exception strings. Every accessor only
 * stores or returns its own field, so nothing here is derived, checked or tracked as modified. The
 * layout follows WHDcfLocationProductLineDTO, but it adds primary_supplier and a line name and
 * drops the clone, hyphen rule, part number instruction, user line and record status fields.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHDcfSupplierProductLineDTO implements Serializable
{
  /**
   * All fields are non-transient, so default serialization writes every one of them.
   */
  private static final long serialVersionUID = 1L;
  /**
   * The cost and price groups each keep the code, operator and value apart; filling the code
   * neither fills nor checks the operator or the value.
   */
  private String cost_code;
  private String cost_operator;
  private String cost_value;
  /**
   * Operators and values are strings: a value such as 3.5 is held as the text "3.5" and must be
   * parsed before any arithmetic.
   */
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
   * primary_supplier is a plain String here, whereas WHDcfListConfigurationDTO names it
   * primarySupplier and pairs it with a Modified flag. Code that copies between the two must map
   * the names itself.
   */
  private String primary_supplier;
  /**
   * rank, dbRank and orderByRank are three separate strings that no method compares or keeps
   * equal.
   */
  private String rank;
  private String wh_group_id;
  private String wh_part_type_id;
  private String wh_product_line_code;
  private String wh_subgroup_id;
  /**
   * wh_product_line_name is set separately from wh_product_line_code and is not looked up from it.
   */
  private String wh_product_line_name;
  private String dbRank;
  private String orderByRank;
  /**
   * The descriptions are stored alongside the ids, not resolved from them.
   */
  private String group_desc;
  private String sub_group_desc;
  private String part_type_desc;
  /**
   * The exception strings are independent of their values: a new value leaves an old exception in
   * place until that exception's own setter is called.
   */
  private String primarySupplierException;
  private String rankException;
  private String costException;
  private String price1Exception;
  private String price2Exception;
  private String price3Exception;
  private String wh_product_line_codeException;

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

  public String getPrimary_supplier()
  {
    return primary_supplier;
  }

  /**
   * Stores the supplier as given; primarySupplierException is not reset.
   */
  public void setPrimary_supplier(String pPrimary_supplier)
  {
    primary_supplier = pPrimary_supplier;
  }

  public String getRank()
  {
    return rank;
  }

  public void setRank(String pRank)
  {
    rank = pRank;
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

  public String getWh_product_line_name()
  {
    return wh_product_line_name;
  }

  public void setWh_product_line_name(String pWh_product_line_name)
  {
    wh_product_line_name = pWh_product_line_name;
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

  public String getPrimarySupplierException()
  {
    return primarySupplierException;
  }

  public void setPrimarySupplierException(String pPrimarySupplierException)
  {
    primarySupplierException = pPrimarySupplierException;
  }

  public String getRankException()
  {
    return rankException;
  }

  public void setRankException(String pRankException)
  {
    rankException = pRankException;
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

  public String getWh_product_line_codeException()
  {
    return wh_product_line_codeException;
  }

  /**
   * Stores the exception text unchanged, null included, without touching wh_product_line_code.
   */
  public void setWh_product_line_codeException(String pWh_product_line_codeException)
  {
    wh_product_line_codeException = pWh_product_line_codeException;
  }
}
