package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHLocationUsersDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
}
