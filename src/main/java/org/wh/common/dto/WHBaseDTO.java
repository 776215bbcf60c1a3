package org.wh.common.dto;

import java.io.Serializable;

/**
 * Base of the DTOs filled from Part Select Server records: the error index and message of the answer.
 */
public class WHBaseDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String errorCode;
  private int errorIndex;

  public String getErrorCode()
  {
    return errorCode;
  }

  public void setErrorCode(String pErrorCode)
  {
    errorCode = pErrorCode;
  }

  public int getErrorIndex()
  {
    return errorIndex;
  }

  public void setErrorIndex(int pErrorIndex)
  {
    errorIndex = pErrorIndex;
  }

  public void setErrorIndexAsIndeger(String pErrorIndex)
  {
    errorIndex = Integer.parseInt(pErrorIndex.trim());
  }
}
