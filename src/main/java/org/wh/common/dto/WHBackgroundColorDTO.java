/*
 * Holds a background color string together with the screen, table and application type it belongs
 * to. All five values are independent strings, set and read through plain accessors with no
 * checks.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHBackgroundColorDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String application_type;
  /**
   * The color is kept as whatever string the caller passes; no format is parsed or enforced, and
   * it reads as null until set.
   */
  private String bgcolor;
  private String screen_id;
  private String screen_name;
  private String table_id;

  public String getApplication_type()
  {
    return application_type;
  }

  public void setApplication_type(String pApplication_type)
  {
    application_type = pApplication_type;
  }

  public String getBgcolor()
  {
    return bgcolor;
  }

  public void setBgcolor(String pBgcolor)
  {
    bgcolor = pBgcolor;
  }

  public String getScreen_id()
  {
    return screen_id;
  }

  public void setScreen_id(String pScreen_id)
  {
    screen_id = pScreen_id;
  }

  public String getScreen_name()
  {
    return screen_name;
  }

  public void setScreen_name(String pScreen_name)
  {
    screen_name = pScreen_name;
  }

  public String getTable_id()
  {
    return table_id;
  }

  public void setTable_id(String pTable_id)
  {
    table_id = pTable_id;
  }
}
