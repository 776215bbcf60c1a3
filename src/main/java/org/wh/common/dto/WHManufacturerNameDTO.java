/*
 * Pairs a wh product line code with its name as two strings. Neither setter checks its input, so a
 * code can be stored without a name, and either field reads null until set.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHManufacturerNameDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String wh_product_line_code;
  private String wh_product_line_name;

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
