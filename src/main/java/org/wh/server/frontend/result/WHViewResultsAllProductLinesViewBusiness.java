/*
 * Serves three catalog lookups for the results screen. Each takes an ArrayList of request
 * arguments and returns a HashMap whose single key tells the caller how it ended: "outputData"
 * with the result Vector, "pssError" with a message from the catalog server, or "error" with a
 * WHErrorDTO built from the caught exception. getPscntrmanptype first queries
 * wh_dflt_prodlines_parttypes to pair each requested part type with those requested manufacturer
 * codes it actually carries. It flattens that grouping into parallel arrays, passes them to
 * WHViewResultsAllProductLinesViewDAO and sorts the reply. getAllManufactures and getPartTypeFRB
 * hand the part types straight to a DAO and wrap its reply.
 */
package org.wh.server.frontend.result;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.environment.WHServerEnvProperties;

public class WHViewResultsAllProductLinesViewBusiness extends WHViewResultsBaseBusiness
{

    /**
     * Fetches the product lines for the given part types and manufacturer codes and returns them sorted.
     * @param pInput list of request arguments
     * @return map holding "outputData", "pssError" or "error"
     */
    public HashMap getPscntrmanptype(Object pInput)
    {
        long l_wh_starttime_ofprocess = System.currentTimeMillis();
        HashMap l_hashMap;
        l_hashMap = new HashMap();
        try
        {
            WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.viewresults.WHViewResultsAllLinesViewBusiness", "in the vdbusiness the catalog server to fetch year values");
            WHViewResultsAllProductLinesViewDAO lWHViewResultsDAO = new WHViewResultsAllProductLinesViewDAO();
            // Argument layout read here: 0 part type ids (String[]), 1 VID, 3 concatenated
            // 3-character manufacturer codes, 4 condition count as a numeric string, 5 conditions,
            // 6 region, 7 question-fetch flag, 8 optional smart page indicator.
            ArrayList lArrayList = (ArrayList) pInput;
            HashMap tempHashMap = new HashMap();
            // Keys are only the part types that have at least one matching product line row, so a
            // requested part type with no match is not sent to the DAO at all.
            tempHashMap = filterLMfgCodeByPartType((String[]) ((String[]) lArrayList.get(0)), (String) lArrayList.get(3));
            // The three arrays are parallel: slot n of each describes the same part type, because
            // all three are filled in the same pass with one shared index.
            String partTypeIDs[] = new String[tempHashMap.size()];
            String mfgCodesArr[] = new String[tempHashMap.size()];
            int[] mfgCountArr = new int[tempHashMap.size()];
            Set lPartTypeSet = tempHashMap.keySet();
            Iterator lIterator = lPartTypeSet.iterator();
            int arrayIndex = 0;
            String lSmartPageIndicator = "1";
            // HashMap iteration order is unspecified, so the order of part types sent to the DAO
            // is arbitrary but consistent across the three arrays.
            while (lIterator.hasNext())
            {
                String iteratorKey = String.valueOf(lIterator.next());
                partTypeIDs[arrayIndex] = iteratorKey;
                Vector mfgsVec = (Vector) tempHashMap.get(iteratorKey);
                mfgCountArr[arrayIndex] = mfgsVec.size();
                // Codes are joined with no separator, e.g. part type "123" with codes ABC and XYZ
                // gives mfgs "ABCXYZ" and a count of 2, which lets the receiver split by count.
                String mfgs = "";
                for (int mfgindex = 0; mfgindex < mfgsVec.size(); mfgindex++)
                {
                    mfgs += ((String) mfgsVec.get(mfgindex));
                }
                mfgCodesArr[arrayIndex] = mfgs;
                arrayIndex++;
            }
            // The smart page indicator stays "1" unless the request carries a ninth argument.
            if (lArrayList.size() == 9)
            {
                lSmartPageIndicator = (String) lArrayList.get(8);
            }
            // Integer.parseInt on argument 4 throws NumberFormatException for a non-numeric count,
            // which lands in the catch below as an "error" entry.
            Vector lAllProductLinesVector = lWHViewResultsDAO.getPsCounterManOnly(partTypeIDs, (String) lArrayList.get(1), mfgCountArr, mfgCodesArr, Integer.parseInt((String) lArrayList.get(4)), (String) lArrayList.get(5),
                (String) lArrayList.get(6), (String) lArrayList.get(7), getAccount_number(), lSmartPageIndicator);

            // The DAO reports a server failure in-band as a Vector of ["error", message]; only a
            // String first element is checked, since normal results may hold other objects.
            if (WHUtility.isNotNull(lAllProductLinesVector) && WHUtility.isNotNull(lAllProductLinesVector.get(0)) && lAllProductLinesVector.get(0) instanceof String)
            {
                if (lAllProductLinesVector.get(0).equals("error"))
                {
                    l_hashMap.put("pssError", WHUtility.getEmptyIfNull(lAllProductLinesVector.get(1)));
                    // This early return skips the timing log at the end of the method.
                    return l_hashMap;
                }
            }

            lAllProductLinesVector = WHResultScreenBusinessHelper.getSortedForAllProducts(lAllProductLinesVector);

            l_hashMap.put("outputData", lAllProductLinesVector);
        }
        catch (Exception pException)
        {
            WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.result.WHViewResultsAllProductLinesViewBusiness", pException);
            WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
            l_hashMap.put("error", lWHErrorDTO);
        }
        // Elapsed time is logged for both the success path and the exception path.
        long l_wh_endtime_ofprocess = System.currentTimeMillis();
        WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(), "Time Taken For Fetching All Product Lines : " + (l_wh_endtime_ofprocess - l_wh_starttime_ofprocess));
        return l_hashMap;
    }
    
	/**
	 * Builds the filter query from the requested part types and the concatenated manufacturer
	 * codes, then groups the matching rows into part type id mapped to a Vector of product line
	 * codes.
	 */
	private HashMap filterLMfgCodeByPartType(String[] pPartTypes, String pMfgCodes) throws Exception
    {
		HashMap lHashMap = new HashMap();
		String GETPRODUCTLINE_QUERY = "select distinct wh_part_type_id, wh_product_line_code from wh_dflt_prodlines_parttypes where "+
        "wh_part_type_id in "+formatPartType(pPartTypes)+" and wh_product_line_code in "+formatmfgCode(pMfgCodes)+" ";
		lHashMap = readProductLineCode(GETPRODUCTLINE_QUERY, getConnection());
		return lHashMap;
   }
	
	/**
	 * Runs the query and groups the product line codes (column 2) by part type id (column 1).
	 */
	public static HashMap readProductLineCode(String pQuery, Connection pConnection) throws Exception
	{
		Statement lStatement = null;
		ResultSet lResultSet = null;
		HashMap lResultMap = new HashMap();
		try
		{
			// With a null connection no query runs and an empty map is returned.
			if (pConnection != null)
			{
				lStatement = pConnection.createStatement();
				lResultSet = lStatement.executeQuery(pQuery);
				while (lResultSet.next()) 
                {
					// The first row for a part type creates its Vector; later rows append to it,
					// and continue skips the creation step, e.g. rows (1,ABC),(1,XYZ),(2,ABC) give
					// {1=[ABC,XYZ], 2=[ABC]}.
					if(lResultMap.containsKey(lResultSet.getString(1)))
					{
						((Vector)lResultMap.get(lResultSet.getString(1))).add(lResultSet.getString(2));
						continue;
					}
					Vector lMfrCode = new Vector();
					lMfrCode.add(lResultSet.getString(2));
					lResultMap.put(lResultSet.getString(1), lMfrCode);
                }
			}
		}
		catch (SQLException e)
		{
			throw e;
		}
		finally
		{
			// Runs on success and on failure; only the statement and result set are passed, so the
			// connection is left open for its owner.
			WHDBResourceHandler.cleanDBResources(lStatement, lResultSet);
		}
		return lResultMap;
	}
	
	/**
	 * Formats the part type ids as a quoted SQL list, e.g. ('1','2').
	 * @param partTypeNos part type ids
	 * @throws Exception
	 */
	public String formatPartType(String[] partTypeNos) throws Exception
    {
		String returnString  =  "";
        // Returns an empty string when WHUtility.isNull reports the array as null; a non-null
        // empty array yields "()".
        if(!WHUtility.isNull(partTypeNos))
        {
        	returnString  =  "(";
        	for(int index = 0; index < partTypeNos.length ; index++)
            {
        		// Every element but the last is followed by a comma, and single quotes are doubled
        		// to stay inside the SQL literal, e.g. {"12","O'K"} gives ('12','O''K').
        		if(index != partTypeNos.length-1)
                {
                	returnString =  returnString + "'" +String.valueOf(partTypeNos[index]).replace("'", "''") +"'"+ "," ;
                }
        		else{
        			returnString = returnString +"'" + String.valueOf(partTypeNos[index]).replace("'", "''") +"'";
        		}
            }
        	returnString = returnString +")";
        }
		return returnString;
   }
    
	/**
	 * Splits the concatenated manufacturer codes into 3-character codes and formats them as a quoted SQL list.
	 * @param pmfgCode concatenated manufacturer codes
	 * @throws Exception
	 */
	public String formatmfgCode(String pmfgCode) throws Exception
    {
		String returnString  =  "";
        // Returns an empty string when WHUtility.isNull reports the input as null.
        if(!WHUtility.isNull(pmfgCode))
        {
        	returnString  =  "(";
        	// Precondition: the input length is a multiple of 3, since each step takes exactly
        	// three characters, e.g. "ABCDEF" gives ('ABC','DEF').
        	for(int index = 0; index < pmfgCode.length() ; index=index+3)
            {
        		// The last code starts at length minus 3, so it is the only one written without a
        		// trailing comma.
        		if(index != pmfgCode.length()-3)
                {
                	returnString =  returnString + "'" +pmfgCode.substring(index, index+3).replace("'", "''") +"'"+ "," ;
                }
        		else{
        			returnString = returnString +"'" + pmfgCode.substring(index, index+3).replace("'", "''") +"'";
        		}
            }
        	returnString = returnString +")";
        }
		return returnString;
   }

    /**
     * Fetches all licensed manufacturers for the given part types.
     * @param pInput list of request arguments
     * @return map holding "outputData", "pssError" or "error"
     */
    public HashMap getAllManufactures(Object pInput)
    {
        long l_wh_starttime_ofprocess = System.currentTimeMillis();
        HashMap l_hashMap;
        l_hashMap = new HashMap();
        Vector lAllProductLinesResVector = null;
        try
        {
            WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.viewresults.WHViewResultsAllLinesViewBusiness", "in the vdbusiness the catalog server to fetch year values");
            ArrayList lArrayList = (ArrayList) pInput;
            WHViewResultsAllProductLinesViewDAO lWHViewResultsDAO = new WHViewResultsAllProductLinesViewDAO();
            Vector lAllProductLinesVector = lWHViewResultsDAO.getAllManufactures((String[]) ((String[]) lArrayList.get(0)), getAccount_number());
            // A first element "error" becomes "pssError"; any other reply, including DTO lists,
            // goes out unchanged as "outputData".
            if (WHUtility.isNotNull(lAllProductLinesVector) && WHUtility.isNotNull(lAllProductLinesVector.get(0)) && lAllProductLinesVector.get(0) instanceof String)
            {
                if (lAllProductLinesVector.get(0).equals("error"))
                {
                    l_hashMap.put("pssError", WHUtility.getEmptyIfNull(lAllProductLinesVector.get(1)));
                }
                else
                {
                    l_hashMap.put("outputData", lAllProductLinesVector);
                }
            }
            else
            {
                l_hashMap.put("outputData", lAllProductLinesVector);
            }
        }
        catch (Exception pException)
        {
            WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.result.WHViewResultsAllProductLinesViewBusiness", pException);
            WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
            l_hashMap.put("error", lWHErrorDTO);
        }
        long l_wh_endtime_ofprocess = System.currentTimeMillis();
        WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(), "Time Taken For Fetching All Product Lines : " + (l_wh_endtime_ofprocess - l_wh_starttime_ofprocess));
        return l_hashMap;
    }

    /**
     * Fetches the part types for the given input from the part type DAO.
     * @param pInput list of request arguments
     * @return map holding "outputData", "pssError" or "error"
     */
    public HashMap getPartTypeFRB(Object pInput)
    {
        HashMap l_hashMap;
        l_hashMap = new HashMap();
        try
        {
            WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.viewresults.WHViewResultsAllLinesViewBusiness", "in the vdbusiness the catalog server to fetch year values");
            new WHViewResultsAllProductLinesViewDAO();
            ArrayList lArrayList = (ArrayList) pInput;
            WHServerPartTypeDAO lWHServerPartTypeDAO = new WHServerPartTypeDAO();
            String pssPartTypeIDs[] = lWHServerPartTypeDAO.getPartTypeFRB((String[]) ((String[]) lArrayList.get(0)), getAccount_number());
            // A status of -5 from the DAO becomes the "pssError" reply and skips the result
            // processing below.
            int pssReturnBy = lWHServerPartTypeDAO.isPssReturnSuccessValue(pssPartTypeIDs, null);
            if (pssReturnBy == -5)
            {
                l_hashMap.put("pssError", "PSS is not responding");
                return l_hashMap;
            }

            Vector lPartType = new Vector();

            pssPartTypeIDs = lWHServerPartTypeDAO.getResultSet(pssPartTypeIDs);
            // The whole processed array is wrapped as the single element of the output Vector.
            lPartType.add(pssPartTypeIDs);

            l_hashMap.put("outputData", lPartType);
        }
        catch (Exception pException)
        {
            WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.result.WHViewResultsAllProductLinesViewBusiness", pException);
            WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
            l_hashMap.put("error", lWHErrorDTO);
        }
        return l_hashMap;
    }

    /**
     * createErrorDTO
     * @param pException
     * @return lWHErrorDTO
     */
    private WHErrorDTO createErrorDTO(Exception pException)
    {
        // Every exception is reported with the fixed priority code 2, its message and the
        // exception itself.
        WHErrorDTO lWHErrorDTO = new WHErrorDTO();
        lWHErrorDTO.setErrorMsg(pException.getMessage());
        lWHErrorDTO.setExceptionObject(pException);
        lWHErrorDTO.setPriorityCode(2);
        return lWHErrorDTO;
    }

}
