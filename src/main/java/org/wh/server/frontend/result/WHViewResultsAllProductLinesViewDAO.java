/*
 * Calls a catalog server method through the native-call request inherited from
 * WHNativeCallRequestDAO and turns the raw string records into Vectors for the business layer.
 * getPsCounterManOnly sends part types, manufacturers and conditions as tagged arguments, appends
 * part type numbers to "P" records and keeps only records of the wanted kinds. getAllManufactures
 * asks WHServerPartTypeDAO for licensed manufacturers and returns them as WHManufacturerNameDTOs
 * sorted by name. Both report a server at status -5 in-band as ["error", "Server Not Running."].
 */
package org.wh.server.frontend.result;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.wh.common.dto.WHManufacturerNameDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.pss.WHCatalogQuestionDAO;
import org.wh.server.frontend.WHNativeCallRequestDAO;

public class WHViewResultsAllProductLinesViewDAO extends WHNativeCallRequestDAO
{
    /**
     * gQuery construct the sql query for fetching the Productlines
     */
    String gQuery = "select wh_product_line_name, wh_product_line_code from wh_pss_product_lines order by wh_product_line_name";

    /**
     * Invokes the catalog server for the given part types and manufacturers and keeps the
     * records starting with V, P, L, M or Q.
     * @throws Exception
     */
    public Vector getPsCounterManOnly(String[] pPartType, String pVID, int[] pMfgCount, String[] pMfgs, int pConditionCount, String pConditions, String region, String isQuesionFetch, String account_number, String pSmrtPageIndicator) throws Exception
    {
        Vector lAllProductLinesVector = null;

        int questionFetch = 0;
        lAllProductLinesVector = new Vector();
        new WHCatalogQuestionDAO();

        // Values are trimmed first and nulls turned into empty values after, so the argument array
        // below holds no nulls.
        for (int i = 0; i < pPartType.length; i++)
        {
            if (WHUtility.isNotNull(pPartType[i]))
            {
                pPartType[i] = pPartType[i].trim();
            }
        }

        if (WHUtility.isNotNull(pVID))
        {
            pVID = pVID.trim();
        }

        if (WHUtility.isNotNull(pConditions))
        {
            pConditions = pConditions.trim();
        }

        pPartType = WHUtility.convertNullToEmpty(pPartType);
        pVID = WHUtility.convertNullToEmpty(pVID);
        pMfgs = WHUtility.convertNullToEmpty(pMfgs);
        pConditions = WHUtility.convertNullToEmpty(pConditions);

        // questionFetch is 1 only for exactly "Y"; anything else, including null, sends 0.
        if (WHUtility.isNotNull(isQuesionFetch) && WHUtility.isEqual(isQuesionFetch, "Y"))
        {
            questionFetch = 1;//true
        }

        // The account, target class and method are set on the inherited request before setInputArg
        // and invokeJVM are called.
        setAccountNumber(account_number);
        setJvmName("org.wh.server.dao.pss.WHCatalogQuestionDAO");
        setJvmMethodName("getPsCounterManPartTypeQuestions");
        // Pairs of a type tag and its value, all as strings: arrays are flattened by
        // convertStringArrayToString and convertIntArrayToString, and the seventh pair always
        // sends "1".
        String[] lInputs =
        { "MS", convertStringArrayToString(pPartType), "S", pVID, "IA", convertIntArrayToString(pMfgCount), "MS", convertStringArrayToString(pMfgs), "I", ("" + pConditionCount), "S", pConditions, "I", "1", "I", pSmrtPageIndicator, "I", ("" + questionFetch) };
        setInputArg(lInputs);

        String[] lPssResult = invokeJVM();
        lPssResult = getResultSet(lPssResult);

        // A two-element reply is read as a status: "-5" becomes the error pair, "-1" an empty
        // Vector meaning no data.
        if (WHUtility.isNotNull(lPssResult) && lPssResult.length == 2)
        {
            if (WHUtility.isNotNull(lPssResult[0]) && lPssResult[0].equals("-5"))
            {
                lAllProductLinesVector.add("error");
                lAllProductLinesVector.add("Server Not Running.");
                return lAllProductLinesVector;
            }
            else if (WHUtility.isNotNull(lPssResult[0]) && lPssResult[0].equals("-1"))
            {
                return lAllProductLinesVector;
            }
        }

        if (WHUtility.isNotNull(lPssResult))
        {
            lPssResult = setBusinessPartNumber(lPssResult);
        }

        // Only records whose trimmed text starts with V, P, L, M or Q are kept; they are added
        // untrimmed.
        for (int lCount = 0; lCount < lPssResult.length; lCount++)
        {
            if ((lPssResult[lCount].trim()).startsWith("V") || (lPssResult[lCount].trim()).startsWith("P") || (lPssResult[lCount].trim()).startsWith("L") || (lPssResult[lCount].trim()).startsWith("M")
                            || (lPssResult[lCount].trim()).startsWith("Q"))
            {
                lAllProductLinesVector.add(lPssResult[lCount]);
            }
        }
        return lAllProductLinesVector;
    }

    /**
     * Fetches the licensed manufacturers for the given part types, sorted by name.
     * @throws Exception
     */
    public Vector getAllManufactures(String[] pPartTypes, String account_number) throws Exception
    {
        Vector lCustomizedMakes = new Vector();
        // Part type ids are trimmed before nulls are replaced with empty values.
        for (int i = 0; i < pPartTypes.length; i++)
        {
            if (WHUtility.isNotNull(pPartTypes[i]))
            {
                pPartTypes[i] = pPartTypes[i].trim();
            }
        }

        pPartTypes = WHUtility.convertNullToEmpty(pPartTypes);
        WHServerPartTypeDAO lWHServerPartTypeDAO = new WHServerPartTypeDAO();
        String[] lAllMfgs = lWHServerPartTypeDAO.getLicMfgs(pPartTypes, account_number);

        if (WHUtility.isNotNull(lAllMfgs))
        {
            if (WHUtility.isNotNull(lAllMfgs[0]) && lAllMfgs[0].equals("-5"))
            {
                lCustomizedMakes.add("error");
                lCustomizedMakes.add("Server Not Running.");
                return lCustomizedMakes;
            }
            // "No More Data " (with its trailing space) or "-1" returns a single DTO with code
            // "No" as the marker for an empty list.
            if (WHUtility.isNotNull(lAllMfgs[0]) && (lAllMfgs[0].equalsIgnoreCase("No More Data ") || lAllMfgs[0].equalsIgnoreCase("-1")))
            {
                WHManufacturerNameDTO lWHManufacturerNameDTO = new WHManufacturerNameDTO();
                lWHManufacturerNameDTO.setWh_product_line_code("No");
                lCustomizedMakes.add(lWHManufacturerNameDTO);
                return lCustomizedMakes;
            }
            // TreeMap keyed by manufacturer name returns the DTOs in ascending name order; two
            // records with the same name keep only the later one.
            TreeMap lTreeMap = new TreeMap();
            for (int lCount = 0; lCount < lAllMfgs.length; lCount++)
            {
                WHManufacturerNameDTO lWHManufacturerNameDTO = new WHManufacturerNameDTO();
                // Record layout: code in characters 0 to 2, name from character 4 up to but not
                // including the last character, e.g. "ABC|Brake#" gives code "ABC" and name
                // "Brake".
                lWHManufacturerNameDTO.setWh_product_line_code(lAllMfgs[lCount].substring(0, 3).trim());
                lWHManufacturerNameDTO.setWh_product_line_name(lAllMfgs[lCount].substring(4, lAllMfgs[lCount].length() - 1).trim());
                lTreeMap.put(lAllMfgs[lCount].substring(4, lAllMfgs[lCount].length() - 1).trim(), lWHManufacturerNameDTO);
            }

            Set lSet = lTreeMap.keySet();
            Iterator lIterator = lSet.iterator();
            while (lIterator.hasNext())
            {
                String lVendorKey = (String) lIterator.next();
                lCustomizedMakes.add((WHManufacturerNameDTO) lTreeMap.get(lVendorKey));
            }
        }
        return lCustomizedMakes;
    }

    /**
     * Appends the part type number (characters 35 to 55) to every record starting with "P".
     * @param lPartsDetailsFromPss
     * @return String[]
     * @throws Exception
     */
    private String[] setBusinessPartNumber(String[] lPartsDetailsFromPss) throws Exception
    {
        // Results go to a new array, so the caller's array keeps its original records.
        String lCollectionFromPss[] = new String[lPartsDetailsFromPss.length];
        for (int i = 0; i < lPartsDetailsFromPss.length; i++)
        {
            String lRecord = lPartsDetailsFromPss[i].toString();
            if (lRecord != null && lRecord.startsWith("P"))
            {
                // Precondition: each "P" record is at least 55 characters long; the 20 characters
                // from index 35 to 54 are copied to its end.
                String lPartTypeNumber = lRecord.substring(35, 55);
                lRecord = lRecord + lPartTypeNumber;
            }
            lCollectionFromPss[i] = lRecord;
        }

        return lCollectionFromPss;
    }

}
