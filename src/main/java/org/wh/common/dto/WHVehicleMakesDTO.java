/*
 * Vehicle make record that extends WHBaseDTO and holds a make name, a make number, a customized
 * make number and a carTruckBoth value, all strings with plain get and set access.
 */
package org.wh.common.dto;

/**
 * Data transfer object.
 */
public class WHVehicleMakesDTO extends WHBaseDTO
{
  private static final long serialVersionUID = 1L;
  private String carTruckBoth;
  /**
   * Kept apart from makeNumber; nothing here ties the two numbers together or checks either one.
   */
  private String customizedMakeNumber;
  private String makeName;
  private String makeNumber;

  public String getCarTruckBoth()
  {
    return carTruckBoth;
  }

  public void setCarTruckBoth(String pCarTruckBoth)
  {
    carTruckBoth = pCarTruckBoth;
  }

  public String getCustomizedMakeNumber()
  {
    return customizedMakeNumber;
  }

  public void setCustomizedMakeNumber(String pCustomizedMakeNumber)
  {
    customizedMakeNumber = pCustomizedMakeNumber;
  }

  public String getMakeName()
  {
    return makeName;
  }

  public void setMakeName(String pMakeName)
  {
    makeName = pMakeName;
  }

  public String getMakeNumber()
  {
    return makeNumber;
  }

  public void setMakeNumber(String pMakeNumber)
  {
    makeNumber = pMakeNumber;
  }
}
