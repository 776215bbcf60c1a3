/*
 * Holds one option as a value string and a description string, with plain accessors. Nothing links
 * the two, so either can be set or left null on its own.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHOptionsMasterDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String description;
  private String option_value;

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String pDescription)
  {
    description = pDescription;
  }

  public String getOption_value()
  {
    return option_value;
  }

  public void setOption_value(String pOption_value)
  {
    option_value = pOption_value;
  }
}
