/*
 * Describes the input properties of one sell line field: its name, size and type, a
 * force_uppercase setting, help text and other_characters. All six are strings stored as given.
 * This class applies no uppercasing, no length limit and no character filter.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHSellLinePropertiesDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String field_name;
  private String field_size;
  private String field_type;
  /**
   * Kept as a String rather than a boolean, so whatever text marks the setting is stored as-is. It
   * is null until set.
   */
  private String force_uppercase;
  private String help_text;
  private String other_characters;

  public String getField_name()
  {
    return field_name;
  }

  public void setField_name(String pField_name)
  {
    field_name = pField_name;
  }

  public String getField_size()
  {
    return field_size;
  }

  public void setField_size(String pField_size)
  {
    field_size = pField_size;
  }

  public String getField_type()
  {
    return field_type;
  }

  public void setField_type(String pField_type)
  {
    field_type = pField_type;
  }

  public String getForce_uppercase()
  {
    return force_uppercase;
  }

  public void setForce_uppercase(String pForce_uppercase)
  {
    force_uppercase = pForce_uppercase;
  }

  public String getHelp_text()
  {
    return help_text;
  }

  public void setHelp_text(String pHelp_text)
  {
    help_text = pHelp_text;
  }

  public String getOther_characters()
  {
    return other_characters;
  }

  public void setOther_characters(String pOther_characters)
  {
    other_characters = pOther_characters;
  }
}
