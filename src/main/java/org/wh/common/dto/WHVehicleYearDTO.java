/*
 * Year-range record that extends WHBaseDTO. fromYear and toYear are kept as strings, so no
 * ordering or number format is checked.
 */
package org.wh.common.dto;

/**
 * Data transfer object.
 */
public class WHVehicleYearDTO extends WHBaseDTO
{
  private static final long serialVersionUID = 1L;
  private String fromYear;
  private String toYear;

  public String getFromYear()
  {
    return fromYear;
  }

  public void setFromYear(String pFromYear)
  {
    fromYear = pFromYear;
  }

  public String getToYear()
  {
    return toYear;
  }

  public void setToYear(String pToYear)
  {
    toYear = pToYear;
  }
}
