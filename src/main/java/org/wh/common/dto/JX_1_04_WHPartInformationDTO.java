/*
 * Carries six independent string attributes for one entry through plain getter and setter pairs,
 * as a serializable bean. Each setter stores its argument unchanged, and no method reads or
 * changes any other field.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class JX_1_04_WHPartInformationDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String field_name;
  /**
   * field_size is kept as a String, so the caller must parse it before any numeric use. An unset
   * value reads as null, not 0.
   */
  private String field_size;
  private String help_text;
  /**
   * hyperlink_flag and hyperlink_type are stored separately, so setting one neither sets nor
   * clears the other.
   */
  private String hyperlink_flag;
  private String hyperlink_type;
  private String integration_field_name;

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

  public String getHelp_text()
  {
    return help_text;
  }

  public void setHelp_text(String pHelp_text)
  {
    help_text = pHelp_text;
  }

  public String getHyperlink_flag()
  {
    return hyperlink_flag;
  }

  public void setHyperlink_flag(String pHyperlink_flag)
  {
    hyperlink_flag = pHyperlink_flag;
  }

  public String getHyperlink_type()
  {
    return hyperlink_type;
  }

  public void setHyperlink_type(String pHyperlink_type)
  {
    hyperlink_type = pHyperlink_type;
  }

  public String getIntegration_field_name()
  {
    return integration_field_name;
  }

  public void setIntegration_field_name(String pIntegration_field_name)
  {
    integration_field_name = pIntegration_field_name;
  }
}
