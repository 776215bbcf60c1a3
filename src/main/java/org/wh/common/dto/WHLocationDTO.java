/*
 * Holds one location's id, name and account number, plus a cost group and three price groups. Each
 * group is a code, an operator, a value and an exc formula, all Strings. The groups share one
 * shape but are separate fields, and each accessor touches only its own slot. Nothing keeps a
 * group's parts consistent, and every field starts null.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHLocationDTO implements Serializable
{
  /**
   * Because serialVersionUID is fixed at 1L, adding a field keeps older serialized instances
   * readable, with that field null. Changing a field's type would still make deserialization fail.
   */
  private static final long serialVersionUID = 1L;
  private String location_id;
  private String location_name;
  private String account_number;
  /**
   * The cost code, operator, value and exc_cost_formula are set one at a time. Setting only
   * cost_value leaves the other three null, and no method here assembles or checks the group as a
   * whole.
   */
  private String cost_code;
  private String cost_operator;
  private String cost_value;
  /**
   * exc_cost_formula is not computed from the code, operator and value beside it. Changing
   * cost_value leaves it untouched, so the two can disagree until both are set.
   */
  private String exc_cost_formula;
  /**
   * The price1, price2 and price3 groups repeat the cost pattern of code, operator, value and
   * formula. WHInterChangeDTO has the first three parts of each group but no formula fields.
   */
  private String price1_code;
  private String price1_operator;
  private String price1_value;
  private String exc_price1_formula;
  private String price2_code;
  private String price2_operator;
  private String price2_value;
  private String exc_price2_formula;
  private String price3_code;
  private String price3_operator;
  private String price3_value;
  private String exc_price3_formula;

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

  public String getAccount_number()
  {
    return account_number;
  }

  public void setAccount_number(String pAccount_number)
  {
    account_number = pAccount_number;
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

  public String getExc_cost_formula()
  {
    return exc_cost_formula;
  }

  public void setExc_cost_formula(String pExc_cost_formula)
  {
    exc_cost_formula = pExc_cost_formula;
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

  public String getExc_price1_formula()
  {
    return exc_price1_formula;
  }

  public void setExc_price1_formula(String pExc_price1_formula)
  {
    exc_price1_formula = pExc_price1_formula;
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

  public String getExc_price2_formula()
  {
    return exc_price2_formula;
  }

  public void setExc_price2_formula(String pExc_price2_formula)
  {
    exc_price2_formula = pExc_price2_formula;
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

  public String getExc_price3_formula()
  {
    return exc_price3_formula;
  }

  public void setExc_price3_formula(String pExc_price3_formula)
  {
    exc_price3_formula = pExc_price3_formula;
  }
}
