/*
 * Carries one part number instruction with its id, a record status and a replaceSearch and
 * replaceWith string pair. The class only stores these values and performs no replacement itself.
 * Every field is an unchecked string that starts null.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHPartNoInstructionsDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String id;
  private String instruction;
  private String recordStatus;
  /**
   * Paired with replaceWith, but the class keeps the two independent, so one can be set without
   * the other.
   */
  private String replaceSearch;
  private String replaceWith;

  public String getId()
  {
    return id;
  }

  public void setId(String pId)
  {
    id = pId;
  }

  public String getInstruction()
  {
    return instruction;
  }

  public void setInstruction(String pInstruction)
  {
    instruction = pInstruction;
  }

  public String getRecordStatus()
  {
    return recordStatus;
  }

  public void setRecordStatus(String pRecordStatus)
  {
    recordStatus = pRecordStatus;
  }

  public String getReplaceSearch()
  {
    return replaceSearch;
  }

  public void setReplaceSearch(String pReplaceSearch)
  {
    replaceSearch = pReplaceSearch;
  }

  public String getReplaceWith()
  {
    return replaceWith;
  }

  public void setReplaceWith(String pReplaceWith)
  {
    replaceWith = pReplaceWith;
  }
}
