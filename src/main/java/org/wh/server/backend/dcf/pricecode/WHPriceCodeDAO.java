package org.wh.server.backend.dcf.pricecode;

import java.sql.Connection;
import java.util.Vector;

import org.wh.common.util.WHDcfConstants;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * DAO Class for PriceCode
 * 
 */
public class WHPriceCodeDAO implements WHDcfConstants {

    /**
     * 
     * Returns Vector of WHDcfPriceCodeDTO
     * 
     * @param con
     * @return Vector
     * @throws Exception
     */
    public Vector fetchAllPriceCode(Connection con) throws Exception {

        StringBuffer query = new StringBuffer(" select price_code,price_name from wh_price_codes");

        Vector resultVec = WHDataBaseDAO.read(query.toString(), "org.wh.common.dto.WHDcfPriceCodeDTO", con);
        return resultVec;
    }

    /**
     * 
     * Returns Vector of WHDcfPriceCodeDTO holding the price operators
     * 
     * @param con
     * @return Vector
     * @throws Exception
     */
    public Vector fetchAllPriceOperator(Connection con) throws Exception {

        String query = null;
        // Operators are the option rows named 'PRICE OPERATOR'. They are aliased to
        // price_operators so they fill WHDcfPriceCodeDTO.
        query = "select option_value price_operators from wh_options_master where option_name = 'PRICE OPERATOR'";

        Vector operators = WHDataBaseDAO.read(query.toString(), "org.wh.common.dto.WHDcfPriceCodeDTO", con);
        return operators;
    }

    /**
     * 
     * Returns Vector of WHDcfPriceCodeDTO with display values, excluding GP and C
     * 
     * @param con
     * @return Vector
     * @throws Exception
     */
    public Vector fetchPriceCode(Connection con) throws Exception {

        // price_code_display joins the code and name with '=', so code A and name Retail give
        // "A=Retail". price_testValues always starts empty. GP and C are left out of this list
        // only.
        StringBuffer query = new StringBuffer(
                " select price_code,price_name,concat(price_code,'=',price_name)price_code_display,'' price_testValues  from wh_price_codes where price_code not in ('GP','C')");
        Vector resultVec = WHDataBaseDAO.read(query.toString(), "org.wh.common.dto.WHDcfPriceCodeDTO", con);
        return resultVec;
    }

}
