/*
 * Holds a from-manufacturer code and part number beside a to-manufacturer code and part number.
 * With them sit part type details, wh product line and user line codes and names, USG, a business
 * part number, and a cost group and three price groups, each split into code, operator and value.
 * Every field is a String stored verbatim, so no cost or price arithmetic happens here and numbers
 * keep their original formatting. The class adds only plain accessors to what it inherits from
 * WHBaseDTO.
 */
package org.wh.common.dto;

/**
 * Data transfer object.
 */
public class WHInterChangeDTO extends WHBaseDTO
{
  private static final long serialVersionUID = 1L;
  /**
   * Under JavaBeans naming rules, getUSG and setUSG define the property USG, because a name after
   * get that starts with two capitals keeps its case; a lookup by "uSG" or "usg" would not match.
   */
  private String USG;
  /**
   * business_PartNumber mixes an underscore with a capital, so its accessors are
   * getBusiness_PartNumber and setBusiness_PartNumber and its bean property is
   * business_PartNumber; any mapping by name needs that exact spelling.
   */
  private String business_PartNumber;
  /**
   * Cost and the three price groups share one shape of code, operator and value strings. No slot
   * is tied to another, so setting price1_value leaves price1_code and price1_operator as they
   * were, possibly null.
   */
  private String cost_code;
  private String cost_operator;
  /**
   * Values are held as text: "1.50" and "1.5" are unequal Strings even though they are the same
   * amount, so comparisons must parse first.
   */
  private String cost_value;
  private String fromMfgCode;
  private String fromMfgPartNumber;
  /**
   * partType and partTypeNumber sit beside wh_part_type_id as three independent fields; none is
   * derived from another, so they can disagree.
   */
  private String partType;
  private String partTypeNumber;
  private String price1_code;
  private String price1_operator;
  private String price1_value;
  private String price2_code;
  private String price2_operator;
  private String price2_value;
  private String price3_code;
  private String price3_operator;
  private String price3_value;
  private String toMfgCode;
  private String toMfgPartNumber;
  private String user_line_code;
  private String user_line_name;
  private String wh_part_type_id;
  private String wh_product_line_code;
  private String wh_product_line_name;

  public String getUSG()
  {
    return USG;
  }

  public void setUSG(String pUSG)
  {
    USG = pUSG;
  }

  public String getBusiness_PartNumber()
  {
    return business_PartNumber;
  }

  public void setBusiness_PartNumber(String pBusiness_PartNumber)
  {
    business_PartNumber = pBusiness_PartNumber;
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

  public String getFromMfgCode()
  {
    return fromMfgCode;
  }

  public void setFromMfgCode(String pFromMfgCode)
  {
    fromMfgCode = pFromMfgCode;
  }

  public String getFromMfgPartNumber()
  {
    return fromMfgPartNumber;
  }

  public void setFromMfgPartNumber(String pFromMfgPartNumber)
  {
    fromMfgPartNumber = pFromMfgPartNumber;
  }

  public String getPartType()
  {
    return partType;
  }

  public void setPartType(String pPartType)
  {
    partType = pPartType;
  }

  public String getPartTypeNumber()
  {
    return partTypeNumber;
  }

  public void setPartTypeNumber(String pPartTypeNumber)
  {
    partTypeNumber = pPartTypeNumber;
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

  public String getToMfgCode()
  {
    return toMfgCode;
  }

  public void setToMfgCode(String pToMfgCode)
  {
    toMfgCode = pToMfgCode;
  }

  public String getToMfgPartNumber()
  {
    return toMfgPartNumber;
  }

  public void setToMfgPartNumber(String pToMfgPartNumber)
  {
    toMfgPartNumber = pToMfgPartNumber;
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

  public String getWh_product_line_name()
  {
    return wh_product_line_name;
  }

  public void setWh_product_line_name(String pWh_product_line_name)
  {
    wh_product_line_name = pWh_product_line_name;
  }
}
