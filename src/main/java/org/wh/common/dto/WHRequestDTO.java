/*
 * Describes one request to run business logic. It holds the business class and method names, an
 * untyped input parameter object, an account number and location id, and flags for whether a
 * database connection and a callback are wanted, plus a callback size. The class only stores these
 * values and does not resolve or invoke anything itself.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHRequestDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String account_number;
  private String businessClassName;
  /**
   * Typed as Object, so serializing this DTO fails unless the stored value is also serializable.
   */
  private Object businessInputParams;
  private String businessMethodName;
  /**
   * The primitive flags default to false and callbackSize defaults to 0 until set. The getters use
   * the get prefix rather than is, and JavaBeans tools still see properties named callBackRequired
   * and dbConnectionRequired.
   */
  private boolean callBackRequired;
  private int callbackSize;
  private boolean dbConnectionRequired;
  private String locationId;

  public String getAccount_number()
  {
    return account_number;
  }

  public void setAccount_number(String pAccount_number)
  {
    account_number = pAccount_number;
  }

  public String getBusinessClassName()
  {
    return businessClassName;
  }

  public void setBusinessClassName(String pBusinessClassName)
  {
    businessClassName = pBusinessClassName;
  }

  public Object getBusinessInputParams()
  {
    return businessInputParams;
  }

  public void setBusinessInputParams(Object pBusinessInputParams)
  {
    businessInputParams = pBusinessInputParams;
  }

  public String getBusinessMethodName()
  {
    return businessMethodName;
  }

  public void setBusinessMethodName(String pBusinessMethodName)
  {
    businessMethodName = pBusinessMethodName;
  }

  public boolean getCallBackRequired()
  {
    return callBackRequired;
  }

  public void setCallBackRequired(boolean pCallBackRequired)
  {
    callBackRequired = pCallBackRequired;
  }

  public int getCallbackSize()
  {
    return callbackSize;
  }

  public void setCallbackSize(int pCallbackSize)
  {
    callbackSize = pCallbackSize;
  }

  public boolean getDbConnectionRequired()
  {
    return dbConnectionRequired;
  }

  public void setDbConnectionRequired(boolean pDbConnectionRequired)
  {
    dbConnectionRequired = pDbConnectionRequired;
  }

  public String getLocationId()
  {
    return locationId;
  }

  public void setLocationId(String pLocationId)
  {
    locationId = pLocationId;
  }
}
