/*
 * Holds six string values for one component entry, read and written through getter and setter
 * pairs that store their argument unchanged. Nothing links the values, so callers fill only the
 * ones they need.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WH4ComponentsDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String component_name;
  /**
   * label1 and label2 are two separate slots, and nothing here requires either one to be set
   * first.
   */
  private String label1;
  private String label2;
  /**
   * recordStatus accepts any string, including null, and stays null until its setter is called.
   */
  private String recordStatus;
  private String screen_id;
  private String style_id;

  public String getComponent_name()
  {
    return component_name;
  }

  public void setComponent_name(String pComponent_name)
  {
    component_name = pComponent_name;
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

  public String getRecordStatus()
  {
    return recordStatus;
  }

  public void setRecordStatus(String pRecordStatus)
  {
    recordStatus = pRecordStatus;
  }

  public String getScreen_id()
  {
    return screen_id;
  }

  public void setScreen_id(String pScreen_id)
  {
    screen_id = pScreen_id;
  }

  public String getStyle_id()
  {
    return style_id;
  }

  public void setStyle_id(String pStyle_id)
  {
    style_id = pStyle_id;
  }
}
