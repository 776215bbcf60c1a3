/*
 * Holds one configuration entry as strings: a primary supplier, a cost triple and three price
 * triples of code, operator and value, plus exception strings, a product configuration and two
 * table names. Each of these values except the exception strings, table names and product
 * configuration is paired with a boolean Modified flag. The flags are plain fields: setting a
 * value never sets its flag, so a caller that edits a value must also call the matching flag
 * setter, and readers must consult the flag rather than infer a change. All flags start false and
 * all strings null until set.
 */
package org.wh.common.dto;

import java.io.Serializable;

/**
 * Data transfer object.
 */
public class WHDcfListConfigurationDTO implements Serializable
{
  /**
   * Every field, the flags included, is non-transient, so a serialized entry carries both its
   * values and their Modified state.
   */
  private static final long serialVersionUID = 1L;
  /**
   * cost_code, cost_operator and cost_value form one triple, and each has its own flag. A change
   * to just the operator can therefore be marked without marking the code or the value.
   */
  private String cost_code;
  /**
   * Starts false and becomes true only through setCost_codeModified(true), never as a side effect
   * of setCost_code.
   */
  private boolean cost_codeModified;
  private String cost_operator;
  private boolean cost_operatorModified;
  private String cost_value;
  private boolean cost_valueModified;
  /**
   * dcf_table and dcf_exception_table are separate strings, and nothing here derives one from the
   * other.
   */
  private String dcf_table;
  private String location_supplierID;
  /**
   * The price1, price2 and price3 groups repeat the cost layout field for field: a code, an
   * operator and a value, each with a Modified flag.
   */
  private String price1_code;
  private boolean price1_codeModified;
  private String price1_operator;
  private boolean price1_operatorModified;
  private String price1_value;
  private boolean price1_valueModified;
  private String price2_code;
  private boolean price2_codeModified;
  private String price2_operator;
  private boolean price2_operatorModified;
  private String price2_value;
  private boolean price2_valueModified;
  private String price3_code;
  private boolean price3_codeModified;
  private String price3_operator;
  private boolean price3_operatorModified;
  private String price3_value;
  private boolean price3_valueModified;
  /**
   * priceFormulaModified has no value field of its own, unlike every other flag here, so it is set
   * and read independently of all price fields.
   */
  private boolean priceFormulaModified;
  /**
   * primarySupplier is paired with primarySupplierModified in the same way as the cost fields.
   */
  private String primarySupplier;
  private boolean primarySupplierModified;
  /**
   * productConfiguration has neither a Modified flag nor an exception string, so this class does
   * not track edits to it.
   */
  private String productConfiguration;
  /**
   * The five Exception strings belong to primarySupplier, cost and price1 to price3. They are
   * stored apart from both the values and the flags, so setting any one of those leaves the
   * exception unchanged.
   */
  private String primarySupplierException;
  private String costException;
  private String price1Exception;
  private String price2Exception;
  private String price3Exception;
  private String dcf_exception_table;

  public String getCost_code()
  {
    return cost_code;
  }

  /**
   * Stores the code as given and does not touch cost_codeModified, so a caller that wants the
   * change tracked must also call setCost_codeModified(true).
   */
  public void setCost_code(String pCost_code)
  {
    cost_code = pCost_code;
  }

  public boolean isCost_codeModified()
  {
    return cost_codeModified;
  }

  /**
   * For example, after setCost_code with a new code and setCost_codeModified(true),
   * isCost_codeModified returns true; skipping the second call leaves it false even though the
   * code changed.
   */
  public void setCost_codeModified(boolean pCost_codeModified)
  {
    cost_codeModified = pCost_codeModified;
  }

  public String getCost_operator()
  {
    return cost_operator;
  }

  public void setCost_operator(String pCost_operator)
  {
    cost_operator = pCost_operator;
  }

  public boolean isCost_operatorModified()
  {
    return cost_operatorModified;
  }

  public void setCost_operatorModified(boolean pCost_operatorModified)
  {
    cost_operatorModified = pCost_operatorModified;
  }

  public String getCost_value()
  {
    return cost_value;
  }

  public void setCost_value(String pCost_value)
  {
    cost_value = pCost_value;
  }

  public boolean isCost_valueModified()
  {
    return cost_valueModified;
  }

  public void setCost_valueModified(boolean pCost_valueModified)
  {
    cost_valueModified = pCost_valueModified;
  }

  public String getDcf_table()
  {
    return dcf_table;
  }

  public void setDcf_table(String pDcf_table)
  {
    dcf_table = pDcf_table;
  }

  public String getLocation_supplierID()
  {
    return location_supplierID;
  }

  public void setLocation_supplierID(String pLocation_supplierID)
  {
    location_supplierID = pLocation_supplierID;
  }

  public String getPrice1_code()
  {
    return price1_code;
  }

  public void setPrice1_code(String pPrice1_code)
  {
    price1_code = pPrice1_code;
  }

  public boolean isPrice1_codeModified()
  {
    return price1_codeModified;
  }

  public void setPrice1_codeModified(boolean pPrice1_codeModified)
  {
    price1_codeModified = pPrice1_codeModified;
  }

  public String getPrice1_operator()
  {
    return price1_operator;
  }

  public void setPrice1_operator(String pPrice1_operator)
  {
    price1_operator = pPrice1_operator;
  }

  public boolean isPrice1_operatorModified()
  {
    return price1_operatorModified;
  }

  public void setPrice1_operatorModified(boolean pPrice1_operatorModified)
  {
    price1_operatorModified = pPrice1_operatorModified;
  }

  public String getPrice1_value()
  {
    return price1_value;
  }

  public void setPrice1_value(String pPrice1_value)
  {
    price1_value = pPrice1_value;
  }

  public boolean isPrice1_valueModified()
  {
    return price1_valueModified;
  }

  public void setPrice1_valueModified(boolean pPrice1_valueModified)
  {
    price1_valueModified = pPrice1_valueModified;
  }

  public String getPrice2_code()
  {
    return price2_code;
  }

  public void setPrice2_code(String pPrice2_code)
  {
    price2_code = pPrice2_code;
  }

  public boolean isPrice2_codeModified()
  {
    return price2_codeModified;
  }

  public void setPrice2_codeModified(boolean pPrice2_codeModified)
  {
    price2_codeModified = pPrice2_codeModified;
  }

  public String getPrice2_operator()
  {
    return price2_operator;
  }

  public void setPrice2_operator(String pPrice2_operator)
  {
    price2_operator = pPrice2_operator;
  }

  public boolean isPrice2_operatorModified()
  {
    return price2_operatorModified;
  }

  public void setPrice2_operatorModified(boolean pPrice2_operatorModified)
  {
    price2_operatorModified = pPrice2_operatorModified;
  }

  public String getPrice2_value()
  {
    return price2_value;
  }

  public void setPrice2_value(String pPrice2_value)
  {
    price2_value = pPrice2_value;
  }

  public boolean isPrice2_valueModified()
  {
    return price2_valueModified;
  }

  public void setPrice2_valueModified(boolean pPrice2_valueModified)
  {
    price2_valueModified = pPrice2_valueModified;
  }

  public String getPrice3_code()
  {
    return price3_code;
  }

  public void setPrice3_code(String pPrice3_code)
  {
    price3_code = pPrice3_code;
  }

  public boolean isPrice3_codeModified()
  {
    return price3_codeModified;
  }

  public void setPrice3_codeModified(boolean pPrice3_codeModified)
  {
    price3_codeModified = pPrice3_codeModified;
  }

  public String getPrice3_operator()
  {
    return price3_operator;
  }

  public void setPrice3_operator(String pPrice3_operator)
  {
    price3_operator = pPrice3_operator;
  }

  public boolean isPrice3_operatorModified()
  {
    return price3_operatorModified;
  }

  public void setPrice3_operatorModified(boolean pPrice3_operatorModified)
  {
    price3_operatorModified = pPrice3_operatorModified;
  }

  public String getPrice3_value()
  {
    return price3_value;
  }

  public void setPrice3_value(String pPrice3_value)
  {
    price3_value = pPrice3_value;
  }

  public boolean isPrice3_valueModified()
  {
    return price3_valueModified;
  }

  public void setPrice3_valueModified(boolean pPrice3_valueModified)
  {
    price3_valueModified = pPrice3_valueModified;
  }

  /**
   * Returns only what was last passed to setPriceFormulaModified; changing a price field never
   * alters it.
   */
  public boolean isPriceFormulaModified()
  {
    return priceFormulaModified;
  }

  public void setPriceFormulaModified(boolean pPriceFormulaModified)
  {
    priceFormulaModified = pPriceFormulaModified;
  }

  public String getPrimarySupplier()
  {
    return primarySupplier;
  }

  public void setPrimarySupplier(String pPrimarySupplier)
  {
    primarySupplier = pPrimarySupplier;
  }

  public boolean isPrimarySupplierModified()
  {
    return primarySupplierModified;
  }

  /**
   * Like the other flag setters, this only records the boolean; primarySupplier and
   * primarySupplierException are left as they are.
   */
  public void setPrimarySupplierModified(boolean pPrimarySupplierModified)
  {
    primarySupplierModified = pPrimarySupplierModified;
  }

  public String getProductConfiguration()
  {
    return productConfiguration;
  }

  public void setProductConfiguration(String pProductConfiguration)
  {
    productConfiguration = pProductConfiguration;
  }

  public String getPrimarySupplierException()
  {
    return primarySupplierException;
  }

  public void setPrimarySupplierException(String pPrimarySupplierException)
  {
    primarySupplierException = pPrimarySupplierException;
  }

  public String getCostException()
  {
    return costException;
  }

  public void setCostException(String pCostException)
  {
    costException = pCostException;
  }

  public String getPrice1Exception()
  {
    return price1Exception;
  }

  public void setPrice1Exception(String pPrice1Exception)
  {
    price1Exception = pPrice1Exception;
  }

  public String getPrice2Exception()
  {
    return price2Exception;
  }

  public void setPrice2Exception(String pPrice2Exception)
  {
    price2Exception = pPrice2Exception;
  }

  public String getPrice3Exception()
  {
    return price3Exception;
  }

  public void setPrice3Exception(String pPrice3Exception)
  {
    price3Exception = pPrice3Exception;
  }

  public String getDcf_exception_table()
  {
    return dcf_exception_table;
  }

  /**
   * Stores the name unchanged and independently of dcf_table.
   */
  public void setDcf_exception_table(String pDcf_exception_table)
  {
    dcf_exception_table = pDcf_exception_table;
  }
}
