package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHObjectTypeDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
}
