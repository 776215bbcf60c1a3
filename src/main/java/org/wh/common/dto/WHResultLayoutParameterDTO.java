/*
 * Holds one named parameter as a param_name and param_value string pair. Neither setter checks its
 * input, so an empty or null name is stored as given.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHResultLayoutParameterDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String param_name;
  private String param_value;

  public String getParam_name()
  {
    return param_name;
  }

  public void setParam_name(String pParam_name)
  {
    param_name = pParam_name;
  }

  public String getParam_value()
  {
    return param_value;
  }

  public void setParam_value(String pParam_value)
  {
    param_value = pParam_value;
  }
}
