/*
 * Vehicle engine record that extends WHBaseDTO and keeps an engine name and number as strings.
 * Getters and setters pass values through unchanged, including null.
 */
package org.wh.common.dto;

/**
 * Data transfer object.
 */
public class WHVehicleEngineDTO extends WHBaseDTO
{
  private static final long serialVersionUID = 1L;
  private String engineName;
  private String engineNumber;

  public String getEngineName()
  {
    return engineName;
  }

  public void setEngineName(String pEngineName)
  {
    engineName = pEngineName;
  }

  public String getEngineNumber()
  {
    return engineNumber;
  }

  public void setEngineNumber(String pEngineNumber)
  {
    engineNumber = pEngineNumber;
  }
}
