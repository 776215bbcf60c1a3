/*
 * Describes one procedure parameter by its data type number, its type string and its value, all
 * stored without checks.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHProcedureDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * A primitive int, so an unset instance reports 0 rather than null.
   */
  private int paramDataType;
  private String paramType;
  private String paramValue;

  public int getParamDataType()
  {
    return paramDataType;
  }

  public void setParamDataType(int pParamDataType)
  {
    paramDataType = pParamDataType;
  }

  public String getParamType()
  {
    return paramType;
  }

  public void setParamType(String pParamType)
  {
    paramType = pParamType;
  }

  public String getParamValue()
  {
    return paramValue;
  }

  public void setParamValue(String pParamValue)
  {
    paramValue = pParamValue;
  }
}
