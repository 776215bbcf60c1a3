/*
 * Holds one price code entry as five independent strings. A display form, the operators and the
 * test values are kept apart from the code itself, and the accessors store and return them
 * unchanged.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHDcfPriceCodeDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String price_code;
  private String price_name;
  /**
   * price_operators and price_testValues are single strings; if they hold several items, nothing
   * here splits them, so the caller must parse them.
   */
  private String price_operators;
  /**
   * price_code_display is not derived from price_code, so both must be set.
   */
  private String price_code_display;
  private String price_testValues;

  public String getPrice_code()
  {
    return price_code;
  }

  public void setPrice_code(String pPrice_code)
  {
    price_code = pPrice_code;
  }

  public String getPrice_name()
  {
    return price_name;
  }

  public void setPrice_name(String pPrice_name)
  {
    price_name = pPrice_name;
  }

  public String getPrice_operators()
  {
    return price_operators;
  }

  public void setPrice_operators(String pPrice_operators)
  {
    price_operators = pPrice_operators;
  }

  public String getPrice_code_display()
  {
    return price_code_display;
  }

  public void setPrice_code_display(String pPrice_code_display)
  {
    price_code_display = pPrice_code_display;
  }

  public String getPrice_testValues()
  {
    return price_testValues;
  }

  public void setPrice_testValues(String pPrice_testValues)
  {
    price_testValues = pPrice_testValues;
  }
}
