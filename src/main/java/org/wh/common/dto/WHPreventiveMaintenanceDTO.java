/*
 * Holds one preventive maintenance entry on top of the WHBaseDTO fields. It keeps an item and
 * action, a frequency with its freqCode, interval counts in kilometres, miles and months, a lube
 * code, a model name, a qualifier, a severity level, warranty text and two note lines. Every
 * value, the counts included, is a String with a plain getter and setter. Nothing here is parsed,
 * range-checked or converted between miles and kilometres.
 */
package org.wh.common.dto;

/**
 * Data transfer object.
 */
public class WHPreventiveMaintenanceDTO extends WHBaseDTO
{
  /**
   * This class does not name Serializable itself, so this value only matters if WHBaseDTO or an
   * ancestor implements Serializable.
   */
  private static final long serialVersionUID = 1L;
  private String action;
  private String freqCode;
  private String frequency;
  private String item;
  private String lubeCode;
  private String modelName;
  /**
   * The three interval fields are separate strings. Setting one does not derive or clear the
   * others, so a record can carry kilometres, miles, months, any mix of them, or none.
   */
  private String noOfKiloMetres;
  private String noOfMiles;
  private String noOfMonths;
  private String notesComments1;
  private String notesComments2;
  private String qualifier;
  private String severityLevel;
  private String warranty;

  public String getAction()
  {
    return action;
  }

  public void setAction(String pAction)
  {
    action = pAction;
  }

  public String getFreqCode()
  {
    return freqCode;
  }

  public void setFreqCode(String pFreqCode)
  {
    freqCode = pFreqCode;
  }

  public String getFrequency()
  {
    return frequency;
  }

  public void setFrequency(String pFrequency)
  {
    frequency = pFrequency;
  }

  public String getItem()
  {
    return item;
  }

  public void setItem(String pItem)
  {
    item = pItem;
  }

  public String getLubeCode()
  {
    return lubeCode;
  }

  public void setLubeCode(String pLubeCode)
  {
    lubeCode = pLubeCode;
  }

  public String getModelName()
  {
    return modelName;
  }

  public void setModelName(String pModelName)
  {
    modelName = pModelName;
  }

  public String getNoOfKiloMetres()
  {
    return noOfKiloMetres;
  }

  public void setNoOfKiloMetres(String pNoOfKiloMetres)
  {
    noOfKiloMetres = pNoOfKiloMetres;
  }

  public String getNoOfMiles()
  {
    return noOfMiles;
  }

  public void setNoOfMiles(String pNoOfMiles)
  {
    noOfMiles = pNoOfMiles;
  }

  public String getNoOfMonths()
  {
    return noOfMonths;
  }

  public void setNoOfMonths(String pNoOfMonths)
  {
    noOfMonths = pNoOfMonths;
  }

  public String getNotesComments1()
  {
    return notesComments1;
  }

  public void setNotesComments1(String pNotesComments1)
  {
    notesComments1 = pNotesComments1;
  }

  public String getNotesComments2()
  {
    return notesComments2;
  }

  public void setNotesComments2(String pNotesComments2)
  {
    notesComments2 = pNotesComments2;
  }

  public String getQualifier()
  {
    return qualifier;
  }

  public void setQualifier(String pQualifier)
  {
    qualifier = pQualifier;
  }

  public String getSeverityLevel()
  {
    return severityLevel;
  }

  public void setSeverityLevel(String pSeverityLevel)
  {
    severityLevel = pSeverityLevel;
  }

  public String getWarranty()
  {
    return warranty;
  }

  public void setWarranty(String pWarranty)
  {
    warranty = pWarranty;
  }
}
