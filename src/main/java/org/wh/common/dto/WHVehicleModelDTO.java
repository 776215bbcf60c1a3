/*
 * Vehicle model record that extends WHBaseDTO and keeps a model name and number as strings.
 * Getters and setters pass values through unchanged, including null.
 */
package org.wh.common.dto;

/**
 * Data transfer object.
 */
public class WHVehicleModelDTO extends WHBaseDTO
{
  private static final long serialVersionUID = 1L;
  private String modelName;
  private String modelNumber;

  public String getModelName()
  {
    return modelName;
  }

  public void setModelName(String pModelName)
  {
    modelName = pModelName;
  }

  public String getModelNumber()
  {
    return modelNumber;
  }

  public void setModelNumber(String pModelNumber)
  {
    modelNumber = pModelNumber;
  }
}
