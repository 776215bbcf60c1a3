/*
 * Holds one supplier record as Strings with direct accessors. It covers the supplier id and name,
 * account number, address, phone, the creating location id and name, an assign value, and two dcf
 * table fields. Nothing is validated or normalised, so a zipcode such as "01234" keeps its leading
 * zero, which a numeric field would drop. The class does not override equals or hashCode. Two
 * records with the same supplier_id are therefore distinct under Object equality.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHJX14SupplierMasterDTO implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String account_number;
  private String address1;
  private String address2;
  /**
   * assign is free text; no accepted set of values is enforced here, so anything from null to an
   * empty string is stored as given.
   */
  private String assign;
  private String city;
  private String country;
  private String created_by_location_id;
  /**
   * dcf_exception_table and dcf_table are independent; setting one never fills the other.
   * WHLocationPackageDTO also has a dcf_table field, but nothing here copies between the two.
   */
  private String dcf_exception_table;
  private String dcf_table;
  private String location_name;
  private String phone;
  private String state;
  private String supplier_id;
  private String supplier_name;
  private String zipcode;

  public String getAccount_number()
  {
    return account_number;
  }

  public void setAccount_number(String pAccount_number)
  {
    account_number = pAccount_number;
  }

  public String getAddress1()
  {
    return address1;
  }

  public void setAddress1(String pAddress1)
  {
    address1 = pAddress1;
  }

  public String getAddress2()
  {
    return address2;
  }

  public void setAddress2(String pAddress2)
  {
    address2 = pAddress2;
  }

  public String getAssign()
  {
    return assign;
  }

  public void setAssign(String pAssign)
  {
    assign = pAssign;
  }

  public String getCity()
  {
    return city;
  }

  public void setCity(String pCity)
  {
    city = pCity;
  }

  public String getCountry()
  {
    return country;
  }

  public void setCountry(String pCountry)
  {
    country = pCountry;
  }

  public String getCreated_by_location_id()
  {
    return created_by_location_id;
  }

  public void setCreated_by_location_id(String pCreated_by_location_id)
  {
    created_by_location_id = pCreated_by_location_id;
  }

  public String getDcf_exception_table()
  {
    return dcf_exception_table;
  }

  public void setDcf_exception_table(String pDcf_exception_table)
  {
    dcf_exception_table = pDcf_exception_table;
  }

  public String getDcf_table()
  {
    return dcf_table;
  }

  public void setDcf_table(String pDcf_table)
  {
    dcf_table = pDcf_table;
  }

  public String getLocation_name()
  {
    return location_name;
  }

  public void setLocation_name(String pLocation_name)
  {
    location_name = pLocation_name;
  }

  public String getPhone()
  {
    return phone;
  }

  public void setPhone(String pPhone)
  {
    phone = pPhone;
  }

  public String getState()
  {
    return state;
  }

  public void setState(String pState)
  {
    state = pState;
  }

  public String getSupplier_id()
  {
    return supplier_id;
  }

  public void setSupplier_id(String pSupplier_id)
  {
    supplier_id = pSupplier_id;
  }

  public String getSupplier_name()
  {
    return supplier_name;
  }

  public void setSupplier_name(String pSupplier_name)
  {
    supplier_name = pSupplier_name;
  }

  public String getZipcode()
  {
    return zipcode;
  }

  public void setZipcode(String pZipcode)
  {
    zipcode = pZipcode;
  }
}
