/*
 * Vehicle VID record that extends WHBaseDTO and keeps a name and a number as strings.
 */
package org.wh.common.dto;

/**
 * Data transfer object.
 */
public class WHVehicleVIDDTO extends WHBaseDTO
{
  private static final long serialVersionUID = 1L;
  private String vidName;
  private String vidNo;

  public String getVidName()
  {
    return vidName;
  }

  public void setVidName(String pVidName)
  {
    vidName = pVidName;
  }

  public String getVidNo()
  {
    return vidNo;
  }

  public void setVidNo(String pVidNo)
  {
    vidNo = pVidNo;
  }

  /**
   * setVIDName and setVIDNo repeat setVidName and setVidNo under a second capitalisation; each
   * pair writes the same field.
   */
  public void setVIDName(String pVidName)
  {
    vidName = pVidName;
  }

  public void setVIDNo(String pVidNo)
  {
    vidNo = pVidNo;
  }
}
