package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHBackgroundColorDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String bgcolor;
  private String screen_id;
  private String table_id;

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

  public String getTable_id()
  {
    return table_id;
  }

  public void setTable_id(String pTable_id)
  {
    table_id = pTable_id;
  }
}
