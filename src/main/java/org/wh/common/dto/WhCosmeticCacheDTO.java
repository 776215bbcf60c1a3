/*
 * Serializable bundle of display settings for one screen component. It holds a screen id and name,
 * a component name, a title, two labels, and three numbered sets of background colour, text
 * colour, font name, font style and font size. Every value passes through its getter and setter
 * unchanged, and nothing checks that a colour or font string is well formed.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WhCosmeticCacheDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * The unnumbered bgcolor is a separate field from bgcolor1 to bgcolor3; setting it changes none
   * of them.
   */
  private String bgcolor;
  /**
   * This is slot 1 of the three numbered sets. bgcolor1, text_color1, font_name1, font_style1 and
   * font_size1 share this suffix, and slots 2 and 3 follow the same pattern.
   */
  private String bgcolor1;
  private String bgcolor2;
  private String bgcolor3;
  private String component_name;
  private String font_name1;
  private String font_name2;
  private String font_name3;
  /**
   * Sizes are ints rather than strings, so an unset size reads as 0 instead of null, and a caller
   * cannot tell an explicit 0 from a size that was never set.
   */
  private int font_size1;
  private int font_size2;
  private int font_size3;
  private String font_style1;
  private String font_style2;
  private String font_style3;
  /**
   * Only two labels exist against three colour and font slots, so there is no label3 to pair with
   * slot 3.
   */
  private String label1;
  private String label2;
  /**
   * screen_id and screen_name are stored independently; nothing keeps the two consistent with each
   * other.
   */
  private String screen_id;
  private String screen_name;
  private String text_color1;
  private String text_color2;
  private String text_color3;
  /**
   * title is a free string like the labels; null is stored and returned as is.
   */
  private String title;

  public String getBgcolor()
  {
    return bgcolor;
  }

  public void setBgcolor(String pBgcolor)
  {
    bgcolor = pBgcolor;
  }

  public String getBgcolor1()
  {
    return bgcolor1;
  }

  public void setBgcolor1(String pBgcolor1)
  {
    bgcolor1 = pBgcolor1;
  }

  public String getBgcolor2()
  {
    return bgcolor2;
  }

  public void setBgcolor2(String pBgcolor2)
  {
    bgcolor2 = pBgcolor2;
  }

  public String getBgcolor3()
  {
    return bgcolor3;
  }

  public void setBgcolor3(String pBgcolor3)
  {
    bgcolor3 = pBgcolor3;
  }

  public String getComponent_name()
  {
    return component_name;
  }

  public void setComponent_name(String pComponent_name)
  {
    component_name = pComponent_name;
  }

  public String getFont_name1()
  {
    return font_name1;
  }

  public void setFont_name1(String pFont_name1)
  {
    font_name1 = pFont_name1;
  }

  public String getFont_name2()
  {
    return font_name2;
  }

  public void setFont_name2(String pFont_name2)
  {
    font_name2 = pFont_name2;
  }

  public String getFont_name3()
  {
    return font_name3;
  }

  public void setFont_name3(String pFont_name3)
  {
    font_name3 = pFont_name3;
  }

  public int getFont_size1()
  {
    return font_size1;
  }

  public void setFont_size1(int pFont_size1)
  {
    font_size1 = pFont_size1;
  }

  public int getFont_size2()
  {
    return font_size2;
  }

  public void setFont_size2(int pFont_size2)
  {
    font_size2 = pFont_size2;
  }

  public int getFont_size3()
  {
    return font_size3;
  }

  public void setFont_size3(int pFont_size3)
  {
    font_size3 = pFont_size3;
  }

  public String getFont_style1()
  {
    return font_style1;
  }

  public void setFont_style1(String pFont_style1)
  {
    font_style1 = pFont_style1;
  }

  public String getFont_style2()
  {
    return font_style2;
  }

  public void setFont_style2(String pFont_style2)
  {
    font_style2 = pFont_style2;
  }

  public String getFont_style3()
  {
    return font_style3;
  }

  public void setFont_style3(String pFont_style3)
  {
    font_style3 = pFont_style3;
  }

  public String getLabel1()
  {
    return label1;
  }

  public void setLabel1(String pLabel1)
  {
    label1 = pLabel1;
  }

  public String getLabel2()
  {
    return label2;
  }

  public void setLabel2(String pLabel2)
  {
    label2 = pLabel2;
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

  public String getText_color1()
  {
    return text_color1;
  }

  public void setText_color1(String pText_color1)
  {
    text_color1 = pText_color1;
  }

  public String getText_color2()
  {
    return text_color2;
  }

  public void setText_color2(String pText_color2)
  {
    text_color2 = pText_color2;
  }

  public String getText_color3()
  {
    return text_color3;
  }

  public void setText_color3(String pText_color3)
  {
    text_color3 = pText_color3;
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String pTitle)
  {
    title = pTitle;
  }
}
