/*
 * Gathers the values of one screen entry in a serializable bean: several identifiers, a title and
 * a name, a single unnumbered background color, and three numbered sets of font and color
 * settings. Every accessor reads or stores only its own field, so the numbered sets stay
 * consistent only when the caller fills them together. The three font sizes are the only int
 * fields; every other field is a String.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHBackEndScreenMasterDTO implements Serializable
{
  /**
   * Every field is non-transient, so default serialization writes all of them, including the three
   * int sizes.
   */
  private static final long serialVersionUID = 1L;
  private String application_type;
  /**
   * bgcolor has no number and is held apart from bgcolor1 to bgcolor3; nothing here copies it into
   * the others or falls back to it.
   */
  private String bgcolor;
  private String bgcolor1;
  private String bgcolor2;
  private String bgcolor3;
  private String component_name;
  /**
   * font_name1, font_size1, font_style1, text_color1 and bgcolor1 share the suffix 1, and the same
   * holds for 2 and 3. The class does not keep a set consistent, so a caller that changes one
   * member of a set must update the rest itself.
   */
  private String font_name1;
  private String font_name2;
  private String font_name3;
  /**
   * Font sizes are ints, so an unset size reads as 0 and cannot be told apart from a size
   * explicitly set to 0. The colors and styles beside them are strings and read as null when
   * unset.
   */
  private int font_size1;
  private int font_size2;
  private int font_size3;
  private String font_style1;
  private String font_style2;
  private String font_style3;
  /**
   * main_screen_id, screen_id and sub_screen_id are three separate strings; no method checks that
   * they differ or derives one from another.
   */
  private String main_screen_id;
  private String obj_type_id;
  private String obj_type_name;
  private String screen_id;
  private String screen_name;
  private String style_id;
  private String sub_screen_id;
  private String text_color1;
  private String text_color2;
  private String text_color3;
  private String title;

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

  /**
   * Stores the value as given, so zero and negative sizes are accepted without any check.
   */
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

  public String getMain_screen_id()
  {
    return main_screen_id;
  }

  public void setMain_screen_id(String pMain_screen_id)
  {
    main_screen_id = pMain_screen_id;
  }

  public String getObj_type_id()
  {
    return obj_type_id;
  }

  public void setObj_type_id(String pObj_type_id)
  {
    obj_type_id = pObj_type_id;
  }

  public String getObj_type_name()
  {
    return obj_type_name;
  }

  public void setObj_type_name(String pObj_type_name)
  {
    obj_type_name = pObj_type_name;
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

  public String getStyle_id()
  {
    return style_id;
  }

  public void setStyle_id(String pStyle_id)
  {
    style_id = pStyle_id;
  }

  public String getSub_screen_id()
  {
    return sub_screen_id;
  }

  public void setSub_screen_id(String pSub_screen_id)
  {
    sub_screen_id = pSub_screen_id;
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
