/*
 * Serializable engine entry that holds a name, a number and a linked WHVehicleVIDDTO. Setters
 * store whatever they are given, including null, and getters return those same references.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHVehicleEngineDTOCache implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String engineName;
  private String engineNumber;
  /**
   * Held by reference: getVidDTO returns this same object, so changes made through it show in this
   * entry.
   */
  private WHVehicleVIDDTO vidDTO;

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

  public WHVehicleVIDDTO getVidDTO()
  {
    return vidDTO;
  }

  public void setVidDTO(WHVehicleVIDDTO pVidDTO)
  {
    vidDTO = pVidDTO;
  }
}
