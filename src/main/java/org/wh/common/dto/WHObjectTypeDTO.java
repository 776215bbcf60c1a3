/*
 * Pairs an object type id with its name, both as strings. The setters store whatever is passed,
 * including null, and the getters hand it back unchanged.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHObjectTypeDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String obj_type_id;
  private String obj_type_name;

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
}
