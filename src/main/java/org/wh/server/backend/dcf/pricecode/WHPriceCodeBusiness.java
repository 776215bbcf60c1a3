/*
 * Gathers the price code screen data into one map. All price codes go under PRICE_CODES, the price
 * operator options under PRICE_OPERATORS, and the display list without GP and C under
 * PRICE_CODE_DTO.
 */
package org.wh.server.backend.dcf.pricecode;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.util.WHDcfConstants;
import org.wh.server.WHBaseBusiness;

/**
 * Business Class for PriceCode
 * 
 */

public class WHPriceCodeBusiness extends WHBaseBusiness implements WHDcfConstants {

	public HashMap fetchAllPriceCode(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();

		WHPriceCodeDAO objWHPriceCodeDAO = new WHPriceCodeDAO();
		Vector pricecodes = objWHPriceCodeDAO.fetchAllPriceCode(getConnection());
		resultMap.put("PRICE_CODES", pricecodes);
		Vector operators = objWHPriceCodeDAO.fetchAllPriceOperator(getConnection());
		resultMap.put("PRICE_OPERATORS", operators);
		resultMap.put("PRICE_CODE_DTO", objWHPriceCodeDAO.fetchPriceCode(getConnection()));
		return resultMap;
	}

}
