/*
 * Wraps a single price name string with one getter and one setter, and it stays null until set.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHPriceCodesDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String price_name;

  public String getPrice_name()
  {
    return price_name;
  }

  public void setPrice_name(String pPrice_name)
  {
    price_name = pPrice_name;
  }
}
