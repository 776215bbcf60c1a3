/*
 * Adds six menu search strings to whatever WHBaseDTO carries: a link id, type and description,
 * plus frbCode, lrcbCode and uomCode. Each accessor pair reads or replaces one field with no
 * validation, and all six start null.
 */
package org.wh.common.dto;

/**
 * Data transfer object.
 */
public class WHMenuSearchDTO extends WHBaseDTO
{
  /**
   * This class does not name Serializable itself, so this value only takes effect if WHBaseDTO or
   * an ancestor implements Serializable.
   */
  private static final long serialVersionUID = 1L;
  private String frbCode;
  private String linkDescription;
  private String linkId;
  private String linkType;
  private String lrcbCode;
  private String uomCode;

  public String getFrbCode()
  {
    return frbCode;
  }

  public void setFrbCode(String pFrbCode)
  {
    frbCode = pFrbCode;
  }

  public String getLinkDescription()
  {
    return linkDescription;
  }

  public void setLinkDescription(String pLinkDescription)
  {
    linkDescription = pLinkDescription;
  }

  public String getLinkId()
  {
    return linkId;
  }

  public void setLinkId(String pLinkId)
  {
    linkId = pLinkId;
  }

  public String getLinkType()
  {
    return linkType;
  }

  public void setLinkType(String pLinkType)
  {
    linkType = pLinkType;
  }

  public String getLrcbCode()
  {
    return lrcbCode;
  }

  public void setLrcbCode(String pLrcbCode)
  {
    lrcbCode = pLrcbCode;
  }

  public String getUomCode()
  {
    return uomCode;
  }

  public void setUomCode(String pUomCode)
  {
    uomCode = pUomCode;
  }
}
