/*
 * Serializable year entry holding one year string and year_makeCollection, a raw untyped HashMap.
 */
package org.wh.common.dto;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Data transfer object.
 */
public class WHVehicleYearDTOCache implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String year;
  /**
   * Starts empty and is returned by reference. After the setter is given null, later getter
   * callers receive null.
   */
  private HashMap year_makeCollection = new HashMap();

  public String getYear()
  {
    return year;
  }

  public void setYear(String pYear)
  {
    year = pYear;
  }

  public HashMap getYear_makeCollection()
  {
    return year_makeCollection;
  }

  public void setYear_makeCollection(HashMap pYear_makeCollection)
  {
    year_makeCollection = pYear_makeCollection;
  }
}
