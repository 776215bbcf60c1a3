/*
 * Checks that fetchAllPriceCode returns price codes, price operators and the codes used on the
 * formula screen, each under its own key. list formats each DTO and sorts the results, so the
 * assertions do not depend on the order of the answer.
 */
package org.wh.server.backend.dcf.pricecode;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHDcfPriceCodeDTO;
import org.wh.server.WHServerTestCase;

public class WHPriceCodeBusinessTest extends WHServerTestCase
{
  /**
   * A TreeSet sorts the entries and drops duplicates.
   */
  private static String list(Object pCodes)
  {
    TreeSet<String> lList = new TreeSet<String>();
    for(Object lCode : (Vector) pCodes)
    {
      WHDcfPriceCodeDTO lDto = (WHDcfPriceCodeDTO) lCode;
      // An operator DTO shows only its operator; a code DTO shows "code:name", plus display text
      // and test values when a display value is set.
      lList.add(lDto.getPrice_operators() != null ? lDto.getPrice_operators()
          : lDto.getPrice_code() + ":" + lDto.getPrice_name() + (lDto.getPrice_code_display() == null ? "" : ":" + lDto.getPrice_code_display() + ":" + lDto.getPrice_testValues()));
    }
    return lList.toString();
  }

  @Test
  public void priceCodesAndOperatorsAreListed()
  {
    // Here the request is just the string "L1", not a map.
    HashMap lCodes = invoke("org.wh.server.backend.dcf.pricecode.WHPriceCodeBusiness", "fetchAllPriceCode", "L1", "L1");
    assertEquals("[C:Cost, GP:Gross Profit, L:List]", list(lCodes.get("PRICE_CODES")));
    // The operators are in string order, so X comes after the symbols.
    assertEquals("[+, -, /, X]", list(lCodes.get("PRICE_OPERATORS")));
    // the codes of a formula's screen: without cost and gross profit
    assertEquals("[L:List:L=List:]", list(lCodes.get("PRICE_CODE_DTO")));
  }
}
