/*
 * Holds a module id, name and expiry date as text, plus a licence flag that can be set from a
 * boolean or from a string. licenced starts false. setLicenced and setIsLicencedinString write the
 * same field, so the later call decides the value.
 */
package org.wh.common.dto;

/**
 * Data transfer object.
 */
public class WHLicenseModuleDTO extends WHBaseDTO
{
  private static final long serialVersionUID = 1L;
  private String expDate;
  private boolean licenced;
  private String moduleId;
  private String moduleName;

  public String getExpDate()
  {
    return expDate;
  }

  public void setExpDate(String pExpDate)
  {
    expDate = pExpDate;
  }

  public boolean isLicenced()
  {
    return licenced;
  }

  public void setLicenced(boolean pLicenced)
  {
    licenced = pLicenced;
  }

  public String getModuleId()
  {
    return moduleId;
  }

  public void setModuleId(String pModuleId)
  {
    moduleId = pModuleId;
  }

  public String getModuleName()
  {
    return moduleName;
  }

  public void setModuleName(String pModuleName)
  {
    moduleName = pModuleName;
  }

  /**
   * Sets the licence flag from the Part Select Server's Y/N answer.
   */
  public void setIsLicencedinString(String pIsLicenced)
  {
    // Calling equalsIgnoreCase on the literal means a null argument gives false instead of
    // throwing; "N", "" and "yes" also give false, while "Y" and "y" give true.
    licenced = "Y".equalsIgnoreCase(pIsLicenced);
  }
}
