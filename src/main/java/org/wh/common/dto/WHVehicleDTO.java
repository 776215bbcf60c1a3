/*
 * Holds one vehicle selection on top of the WHBaseDTO fields. It covers year, make, model and
 * engine as name and number pairs, a customized make number, gCarTruck, and a VID with its name.
 * Every field is a String with a getGX and setGX pair. Seven of the fields also have a second
 * getter spelled with a lowercase g.
 */
package org.wh.common.dto;

/**
 * Data transfer object.
 */
public class WHVehicleDTO extends WHBaseDTO
{
  private static final long serialVersionUID = 1L;
  private String gCarTruck;
  private String gCustomizedMakeNumber;
  private String gEngineName;
  private String gEngineNumber;
  private String gMakeName;
  private String gMakeNumber;
  private String gModelName;
  private String gModelNumber;
  private String gVID;
  private String gVIDName;
  private String gYear;

  public String getGCarTruck()
  {
    return gCarTruck;
  }

  public void setGCarTruck(String pGCarTruck)
  {
    gCarTruck = pGCarTruck;
  }

  public String getGCustomizedMakeNumber()
  {
    return gCustomizedMakeNumber;
  }

  public void setGCustomizedMakeNumber(String pGCustomizedMakeNumber)
  {
    gCustomizedMakeNumber = pGCustomizedMakeNumber;
  }

  public String getGEngineName()
  {
    return gEngineName;
  }

  public void setGEngineName(String pGEngineName)
  {
    gEngineName = pGEngineName;
  }

  public String getGEngineNumber()
  {
    return gEngineNumber;
  }

  public void setGEngineNumber(String pGEngineNumber)
  {
    gEngineNumber = pGEngineNumber;
  }

  public String getGMakeName()
  {
    return gMakeName;
  }

  public void setGMakeName(String pGMakeName)
  {
    gMakeName = pGMakeName;
  }

  public String getGMakeNumber()
  {
    return gMakeNumber;
  }

  public void setGMakeNumber(String pGMakeNumber)
  {
    gMakeNumber = pGMakeNumber;
  }

  public String getGModelName()
  {
    return gModelName;
  }

  public void setGModelName(String pGModelName)
  {
    gModelName = pGModelName;
  }

  public String getGModelNumber()
  {
    return gModelNumber;
  }

  public void setGModelNumber(String pGModelNumber)
  {
    gModelNumber = pGModelNumber;
  }

  public String getGVID()
  {
    return gVID;
  }

  public void setGVID(String pGVID)
  {
    gVID = pGVID;
  }

  public String getGVIDName()
  {
    return gVIDName;
  }

  public void setGVIDName(String pGVIDName)
  {
    gVIDName = pGVIDName;
  }

  public String getGYear()
  {
    return gYear;
  }

  public void setGYear(String pGYear)
  {
    gYear = pGYear;
  }

  /**
   * Reads the same field as getGYear. Under the JavaBeans introspector, getGYear yields a property
   * named GYear and this method yields a property named gYear, so bean tools see both names. Only
   * GYear has a setter, so gYear is read-only. The six getters that follow repeat this pattern for
   * their own fields.
   */
  public String getgYear()
  {
    return gYear;
  }

  public String getgMakeNumber()
  {
    return gMakeNumber;
  }

  public String getgCarTruck()
  {
    return gCarTruck;
  }

  public String getgModelNumber()
  {
    return gModelNumber;
  }

  public String getgEngineNumber()
  {
    return gEngineNumber;
  }

  public String getgVID()
  {
    return gVID;
  }

  public String getgVIDName()
  {
    return gVIDName;
  }
}
