/*
 * Holds one key binding for a screen: key code and name, key function, and alt, ctrl and shift
 * modifiers, all as Strings. Because the modifiers are text rather than booleans, the class
 * imposes no format such as Y/N or true/false. A null modifier is stored as null and not treated
 * as off.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHKeyManagerDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String alt;
  private String ctrl;
  private String key_code;
  private String key_function;
  private String key_name;
  private String screen_id;
  private String shift;

  public String getAlt()
  {
    return alt;
  }

  public void setAlt(String pAlt)
  {
    alt = pAlt;
  }

  public String getCtrl()
  {
    return ctrl;
  }

  public void setCtrl(String pCtrl)
  {
    ctrl = pCtrl;
  }

  public String getKey_code()
  {
    return key_code;
  }

  public void setKey_code(String pKey_code)
  {
    key_code = pKey_code;
  }

  public String getKey_function()
  {
    return key_function;
  }

  public void setKey_function(String pKey_function)
  {
    key_function = pKey_function;
  }

  public String getKey_name()
  {
    return key_name;
  }

  public void setKey_name(String pKey_name)
  {
    key_name = pKey_name;
  }

  public String getScreen_id()
  {
    return screen_id;
  }

  public void setScreen_id(String pScreen_id)
  {
    screen_id = pScreen_id;
  }

  public String getShift()
  {
    return shift;
  }

  public void setShift(String pShift)
  {
    shift = pShift;
  }
}
