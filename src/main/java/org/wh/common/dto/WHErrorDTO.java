/*
 * Bundles an error code, a message, an optional Exception and an int priority into one
 * Serializable value. priorityCode is 0 until set, and the other fields start null. The Exception
 * serializes with the object because Throwable is Serializable, but a non-serializable field
 * inside it would make writing fail.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHErrorDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String errorCode;
  private String errorMsg;
  private Exception exceptionObject;
  private int priorityCode;

  public String getErrorCode()
  {
    return errorCode;
  }

  public void setErrorCode(String pErrorCode)
  {
    errorCode = pErrorCode;
  }

  public String getErrorMsg()
  {
    return errorMsg;
  }

  public void setErrorMsg(String pErrorMsg)
  {
    errorMsg = pErrorMsg;
  }

  public Exception getExceptionObject()
  {
    return exceptionObject;
  }

  public void setExceptionObject(Exception pExceptionObject)
  {
    exceptionObject = pExceptionObject;
  }

  public int getPriorityCode()
  {
    return priorityCode;
  }

  public void setPriorityCode(int pPriorityCode)
  {
    priorityCode = pPriorityCode;
  }
}
