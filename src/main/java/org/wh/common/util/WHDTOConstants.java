package org.wh.common.util;

/**
 * The record status a client sets on a DTO that it sends back to be saved.
 */
public interface WHDTOConstants
{
  public static final String DTO_INSERT_STATUS = "I";

  public static final String DTO_CHANGED_STATUS = "C";

  public static final String DTO_DELETE_STATUS = "D";
}
