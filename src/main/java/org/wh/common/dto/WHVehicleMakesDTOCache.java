/*
 * Serializable make entry for a cache. Besides the carTruckBoth, name and number strings, it owns
 * make_modelCollection, a raw HashMap with untyped keys and values.
 */
package org.wh.common.dto;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Data transfer object.
 */
public class WHVehicleMakesDTOCache implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String carTruckBoth;
  private String makeName;
  private String makeNumber;
  /**
   * Starts as an empty map, so the getter returns a usable map until null is passed to the setter.
   * The map is returned by reference, so entries put through the getter land in this object.
   */
  private HashMap make_modelCollection = new HashMap();

  public String getCarTruckBoth()
  {
    return carTruckBoth;
  }

  public void setCarTruckBoth(String pCarTruckBoth)
  {
    carTruckBoth = pCarTruckBoth;
  }

  public String getMakeName()
  {
    return makeName;
  }

  public void setMakeName(String pMakeName)
  {
    makeName = pMakeName;
  }

  public String getMakeNumber()
  {
    return makeNumber;
  }

  public void setMakeNumber(String pMakeNumber)
  {
    makeNumber = pMakeNumber;
  }

  public HashMap getMake_modelCollection()
  {
    return make_modelCollection;
  }

  public void setMake_modelCollection(HashMap pMake_modelCollection)
  {
    make_modelCollection = pMake_modelCollection;
  }
}
