package org.wh.common.dto;

/**
 * Data transfer object.
 */
public class WHInterChangeDTO extends WHBaseDTO
{
  private static final long serialVersionUID = 1L;
  private String USG;
  private String business_PartNumber;
  private String fromMfgCode;
  private String fromMfgPartNumber;
  private String partType;
  private String partTypeNumber;
  private String toMfgCode;
  private String toMfgPartNumber;
  private String user_line_name;
  private String wh_part_type_id;
  private String wh_product_line_code;
  private String wh_product_line_name;

  public String getUSG()
  {
    return USG;
  }

  public void setUSG(String pUSG)
  {
    USG = pUSG;
  }

  public String getBusiness_PartNumber()
  {
    return business_PartNumber;
  }

  public void setBusiness_PartNumber(String pBusiness_PartNumber)
  {
    business_PartNumber = pBusiness_PartNumber;
  }

  public String getFromMfgCode()
  {
    return fromMfgCode;
  }

  public void setFromMfgCode(String pFromMfgCode)
  {
    fromMfgCode = pFromMfgCode;
  }

  public String getFromMfgPartNumber()
  {
    return fromMfgPartNumber;
  }

  public void setFromMfgPartNumber(String pFromMfgPartNumber)
  {
    fromMfgPartNumber = pFromMfgPartNumber;
  }

  public String getPartType()
  {
    return partType;
  }

  public void setPartType(String pPartType)
  {
    partType = pPartType;
  }

  public String getPartTypeNumber()
  {
    return partTypeNumber;
  }

  public void setPartTypeNumber(String pPartTypeNumber)
  {
    partTypeNumber = pPartTypeNumber;
  }

  public String getToMfgCode()
  {
    return toMfgCode;
  }

  public void setToMfgCode(String pToMfgCode)
  {
    toMfgCode = pToMfgCode;
  }

  public String getToMfgPartNumber()
  {
    return toMfgPartNumber;
  }

  public void setToMfgPartNumber(String pToMfgPartNumber)
  {
    toMfgPartNumber = pToMfgPartNumber;
  }

  public String getUser_line_name()
  {
    return user_line_name;
  }

  public void setUser_line_name(String pUser_line_name)
  {
    user_line_name = pUser_line_name;
  }

  public String getWh_part_type_id()
  {
    return wh_part_type_id;
  }

  public void setWh_part_type_id(String pWh_part_type_id)
  {
    wh_part_type_id = pWh_part_type_id;
  }

  public String getWh_product_line_code()
  {
    return wh_product_line_code;
  }

  public void setWh_product_line_code(String pWh_product_line_code)
  {
    wh_product_line_code = pWh_product_line_code;
  }

  public String getWh_product_line_name()
  {
    return wh_product_line_name;
  }

  public void setWh_product_line_name(String pWh_product_line_name)
  {
    wh_product_line_name = pWh_product_line_name;
  }
}
