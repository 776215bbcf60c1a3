/*
 * Wraps one string, gReponseXmlString, in a serializable object. The setter stores it unchanged,
 * and the getter returns null until the setter is called.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHCacheDataDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String gReponseXmlString;

  public String getGReponseXmlString()
  {
    return gReponseXmlString;
  }

  public void setGReponseXmlString(String pGReponseXmlString)
  {
    gReponseXmlString = pGReponseXmlString;
  }
}
