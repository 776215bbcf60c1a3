/*
 * Holds an instruction text and its id as two strings. It has the same id and instruction pair as
 * WHPartNoInstructionsDTO, without the status or replacement fields.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHPartNumberInstructionsDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String id;
  private String instruction;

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
}
