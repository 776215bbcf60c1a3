/*
 * Serializable model entry for a cache. It holds a model name and number together with
 * model_engineCollection, a raw HashMap with untyped keys and values.
 */
package org.wh.common.dto;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Data transfer object.
 */
public class WHVehicleModelDTOCache implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String modelName;
  private String modelNumber;
  /**
   * Created empty, so the getter returns a usable map unless null is set. It is returned by
   * reference, so puts made through the getter change this entry.
   */
  private HashMap model_engineCollection = new HashMap();

  public String getModelName()
  {
    return modelName;
  }

  public void setModelName(String pModelName)
  {
    modelName = pModelName;
  }

  public String getModelNumber()
  {
    return modelNumber;
  }

  public void setModelNumber(String pModelNumber)
  {
    modelNumber = pModelNumber;
  }

  public HashMap getModel_engineCollection()
  {
    return model_engineCollection;
  }

  public void setModel_engineCollection(HashMap pModel_engineCollection)
  {
    model_engineCollection = pModel_engineCollection;
  }
}
