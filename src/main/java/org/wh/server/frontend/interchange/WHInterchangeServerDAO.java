/*
 * Gathers and reshapes part interchange data for a location. Interchange rows, manufacturer names
 * and list prices come from a remote service: each such method sets the account number, target
 * class, target method and input arguments on the inherited request object, then calls invokeJVM,
 * so those setters must run first. Pricing parameters, supplier rows, part number instructions and
 * hyphen rules come from per-location tables queried with SQL built by string concatenation, with
 * each value passed through replaceAllQuotesAndBackslash. setBusinessPartNumber then joins the DCF
 * patterns with the instruction formulas to turn each interchange part number into a business part
 * number.
 */
package org.wh.server.frontend.interchange;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.wh.common.dto.WHInterChangeDTO;
import org.wh.common.dto.WHPartNumberInstructionsDTO;
import org.wh.common.dto.WHSupplierDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.ApplyFormula;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.dao.pss.WHInterChangeDAO;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.environment.WHServerLogger;
import org.wh.server.frontend.WHNativeCallRequestDAO;

/**
 * Remote calls reuse the request state inherited from WHNativeCallRequestDAO, so one instance
 * holds the settings of whichever remote method was configured last.
 */
public class WHInterchangeServerDAO extends WHNativeCallRequestDAO {

	/**
	 * PurPose : To return the vector containing the dto objects
	 * @param pSrcPartNo
	 * @param account_number
	 * @param pPartTypeNumber
	 * @param pLocationId
	 * @param pClientIp 
	 * @return
	 * @throws Exception
	 */
	public Vector getPartTypeNames(String pSrcPartNo,
			String account_number, String pPartTypeNumber, String pLocationId, String pClientIp)
	throws Exception {

		// Receives the DTOs copied out of the remote result when that result is not a message
		// list.
		Vector lMfgVector = new Vector();

		WHServerEnvProperties.getServerLogger().writeDebug(
		"org.wh.server.frontend.interchange.WHInterchangeServerDAO",
		"in the interchangebusiness the catalog server to fetch Part Type values");

		// to make the part number valid for the communication server
		pSrcPartNo = WHUtility.convertNullToEmpty(pSrcPartNo);

		long startfirst = System.currentTimeMillis();

		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHInterChangeDAO");
		setJvmMethodName("getPsInterChange");
		setDtoClassName("org.wh.common.dto.WHInterChangeDTO");
		// Seven WHInterChangeDTO property names, passed to the request together with the DTO class
		// name set above.
		String[] dtoFieldName = new String[] {"fromMfgCode", "fromMfgPartNumber", "USG", "toMfgCode", "toMfgPartNumber" , "partTypeNumber", "partType"};
		setDtoFieldName(dtoFieldName);
		// Inputs are tag/value pairs: "S" precedes each single string, whereas the manufacturer
		// and price calls use "MS" before a packed string array.
		String [] lInputs = new String[]{"S",pSrcPartNo,"S",pPartTypeNumber};
		setInputArg(lInputs);

		//	log the pss call
		WHServerLogger.getInstance().writeInfo("\t",
			new StringBuilder().append(pClientIp).append("\t").append(pLocationId).append("\t").append(
			"Interchange").append("\t").append(
			"").append("\t").append(pSrcPartNo).toString());

		// The formatted result may hold either plain strings or WHInterChangeDTO objects, which is
		// why the branches below test the first element.
		Vector lOutputVector = (Vector)formatResults(invokeJVM(), false, true);

		long endfirst = System.currentTimeMillis();

		WHServerEnvProperties.getServerLogger().writeDebug(
				"org.wh.server.frontend.interchange.WHInterchangeServerDAO",
				"Time Taken for getPsInterChange:" + (endfirst - startfirst)
						+ "milli seconds");

		startfirst = System.currentTimeMillis();

		// A String at index 0 marks a message list, which is returned unchanged. A null result
		// skips both branches and yields an empty vector. Any non-string element reached in the
		// loop must be a WHInterChangeDTO, or the cast throws ClassCastException.
		if (WHUtility.isNotNull(lOutputVector) && lOutputVector.size() > 0 && lOutputVector.get(0) instanceof String) {
			return lOutputVector;
		}else if (WHUtility.isNotNull(lOutputVector)) {
			for (int lIndex = 0; lIndex < lOutputVector.size(); lIndex++) {
				WHInterChangeDTO lWHInterChangeDTO = (WHInterChangeDTO) lOutputVector
						.get(lIndex);
				// The part type is trimmed and compared without regard to case, so " UNKNOWN " is
				// shown as "Unspecified"; every other value is kept as is.
				if (WHUtility.isNotNull(lWHInterChangeDTO.getPartType())
						&& lWHInterChangeDTO.getPartType().trim()
								.equalsIgnoreCase("unknown")) {
					lWHInterChangeDTO.setPartType("Unspecified");
				}
				lMfgVector.add(lWHInterChangeDTO);
			}
		}

		endfirst = System.currentTimeMillis();

		return lMfgVector;
	}

	/**
	 * Purpose: To get the ManufacturerNames corresponding to the ManufacturerCodes from the PSServer.
	 * @param pCon
	 * @param pMfgCode
	 * @param account_number
	 * @return
	 * @throws Exception
	 */
	public HashMap getMfgNamesFromDB(Connection pCon, HashMap pMfgCode, String account_number)throws Exception {

        WHInterChangeDAO whInterChangeDAO = new WHInterChangeDAO();
        // Codes are read by the keys "1" to "n", where n is the map size; for {"1":"AC","2":"BW"}
        // the array is ["AC","BW"]. A missing key leaves a null slot.
        String[] mfgCodeString =  new String[pMfgCode.size()];
        for(int index=0;index<pMfgCode.size();index++){
                mfgCodeString[index] = (String)pMfgCode.get(String.valueOf(index+1));
        }

        setAccountNumber(account_number);
        setJvmName("org.wh.server.dao.pss.WHInterChangeDAO");
        setJvmMethodName("getPsInterFromManufacture");
        // Null slots are converted before the array is packed into the single "MS" argument.
        mfgCodeString = WHUtility.convertNullToEmpty(mfgCodeString);
        String [] lInputs = new String[]{"MS",convertStringArrayToString(mfgCodeString) };
        setInputArg(lInputs);
        // The array variable is reused to hold the raw remote reply.
        mfgCodeString =  invokeJVM();

        HashMap MfgcodeMfgName =  new HashMap();
        String DELIMITER  = "~";
        String mfgCode = "";
        String mfgName = "";
        StringTokenizer st ;
        //Check for the connection condition
        int pssReturnBy = isPssReturnSuccessValue(mfgCodeString, null);
        if(pssReturnBy == -5){
        	MfgcodeMfgName.put("pssError", "Part Selectserver not responding.");
        	return MfgcodeMfgName;
        }

        // Data rows start at index 3; the first three entries of the reply are not parsed as
        // manufacturers.
        for(int i=3;i<mfgCodeString.length;i++){
            // Each row is "code~name". The first token becomes the key, and each later token
            // overwrites the name, so "AC~Acme~X" maps AC to "X". An empty row stores ""→"", and a
            // repeated code keeps the last row's name.
            st =	new StringTokenizer((mfgCodeString[i]),"~");
            int index =0;

            mfgCode = "";
            mfgName = "";
            while(st.hasMoreTokens()){
                String token = st.nextToken();
                if(index == 0){
                        //Hashmap Key
                        mfgCode=token.trim();
                }
                else{
                        //Hashmap value
                        mfgName=token.trim();
                }
                index++;
            }

        MfgcodeMfgName.put(mfgCode,mfgName);

        }

       return MfgcodeMfgName;

	}

	/**
	 * Purpose: To get the MfgNames and their parameter values from the database.
	 * Sometimes, based on the configuration Manufacturer can be filter out
	 * @param pCon
	 * @param pPartTypeMfgCode
	 * @param pLocationID
	 * @return
	 * @throws Exception
	 */
	public HashMap filterToMfgNamesFromDB(Connection pCon, HashMap pPartTypeMfgCode,String pLocationID) throws Exception{

		WHServerEnvProperties.getServerLogger().writeDebug(
				"org.wh.server.frontend.interchange.WHInterchangeServerDAO",
				"in the interchangebusiness to fetch Manufacturer values"
				+ "from DataBase");
		// To return the Hashmap
		HashMap lUserLine = new HashMap();

	//	Vector containts the DTOBuffer values
		Vector lVector = null;

		StringBuffer lQueryBuf = new StringBuffer();
		// The DCF table name is resolved per location through the dcf_table setting.
		String lTableName = WHDataBaseDAO.getTableName("dcf_table", pLocationID, pCon);
		lQueryBuf.append("select " + "wh_product_line_code,wh_part_type_id, " + "user_line_name, " + "user_line_code,"  + "cost_code , " + "cost_operator, " + "cost_value," + "price1_code , " + "price1_operator , " + "price1_value ," + "price2_code , " + "price2_operator , " + "price2_value ," + "price3_code , " + "price3_operator , " + "price3_value from " + lTableName + " where");
		Set lKeys = pPartTypeMfgCode.keySet();
		Iterator lIterator = lKeys.iterator();
		lQueryBuf.append(" (");

		// For each part type key, one clause of the form " (wh_part_type_id = ('12') and
		// wh_product_line_code in ('AC','BW')) or" is added. The map value holds the manufacturer
		// codes separated by ";", here "AC;BW".
		while (lIterator.hasNext()) {
			lQueryBuf.append(" (wh_part_type_id = (");
			String	KeyString = (String) lIterator.next();
            lQueryBuf.append("'").append(WHUtility.replaceAllQuotesAndBackslash(KeyString)).append("'").append(")");

            lQueryBuf.append(" and wh_product_line_code in (");

            String[]	lMfgValues	=	((String) pPartTypeMfgCode.get(KeyString)).toString().split(";");
		if(lMfgValues[0]!=null){
            lQueryBuf.append("'").append(WHUtility.replaceAllQuotesAndBackslash(lMfgValues[0])).append("'");
            for(int lIndex=1;lIndex<lMfgValues.length;lIndex++){
           lQueryBuf.append(",");
           lQueryBuf.append("'").append(WHUtility.replaceAllQuotesAndBackslash(lMfgValues[lIndex])).append("'");
            }
            lQueryBuf.append("))");

		}
            lQueryBuf.append(" or");

		}

		String	lQuery = "";
		// Cuts the query at the last "or", which drops the trailing " or" left by the loop when at
		// least one key was present.
		lQuery = lQueryBuf.substring(0, lQueryBuf.toString().lastIndexOf("or"));
		// Closes the parenthesis opened before the loop, keeps only rows with a positive rank, and
		// sorts them by user line code.
		lQuery = lQuery + ") and rank > 0 order by user_line_code";


		lVector = WHDataBaseDAO.read(lQuery, "org.wh.common.dto.WHInterChangeDTO", pCon);

		for (int lIndex = 0; lIndex < lVector.size(); lIndex++) {
			WHInterChangeDTO	lInterChangeDTO = (WHInterChangeDTO) lVector.get(lIndex);
            // Key is "partTypeId|productLineCode|userLineName", for example "12|AC|ACME". Rows
            // sharing a key overwrite each other, so the last one in user_line_code order is kept.
            String lPtNoMfg = lInterChangeDTO.getWh_part_type_id() + "|" + lInterChangeDTO.getWh_product_line_code().trim() + "|" + lInterChangeDTO.getUser_line_name();
	    lUserLine.put(lPtNoMfg, lInterChangeDTO);
		}
	return lUserLine;

	}

	/**
	 * Purpose: To get the ManufacturerNames corresponding to the ManufacturerCodes from the PSServer.
	 * @param pMfgCode
	 * @param account_number
	 * @return
	 * @throws Exception
	 */
	public HashMap getMfgNamesFromPSS(HashMap pMfgCode, String account_number)throws Exception {

        WHInterChangeDAO whInterChangeDAO = new WHInterChangeDAO();
        String[] mfgCodeString =  new String[pMfgCode.size()];
        for(int index=0;index<pMfgCode.size();index++){
                mfgCodeString[index] = (String)pMfgCode.get(String.valueOf(index+1));
        }

        // Marks the start of the remote call; the end time is taken after the reply status has
        // been checked.
        long startfirst = System.currentTimeMillis();

        setAccountNumber(account_number);
        setJvmName("org.wh.server.dao.pss.WHInterChangeDAO");
        setJvmMethodName("getPsInterFromManufacture");
        // Unlike getMfgNamesFromDB, the codes are packed without converting null slots first, so a
        // key missing from pMfgCode is sent as null.
        String [] lInputs = new String[]{"MS",convertStringArrayToString(mfgCodeString) };
        setInputArg(lInputs);
        mfgCodeString =  invokeJVM();

        HashMap MfgcodeMfgName =  new HashMap();
        String DELIMITER  = "~";
        String mfgCode = "";
        String mfgName = "";
        StringTokenizer st ;
        //Check for the connection condition
        int pssReturnBy = isPssReturnSuccessValue(mfgCodeString, null);
        if(pssReturnBy == -5){
        	MfgcodeMfgName.put("pssError", "Part Selectserver not responding.");
        	return MfgcodeMfgName;
        }

        long endfirst = System.currentTimeMillis();

        // Parsing matches getMfgNamesFromDB: rows start at index 3, the first token is the code
        // and the last token is the name.
        for(int i=3;i<mfgCodeString.length;i++){
            st =	new StringTokenizer((mfgCodeString[i]),"~");
            int index =0;

            mfgCode = "";
            mfgName = "";
            while(st.hasMoreTokens()){
                String token = st.nextToken();
                if(index == 0){
                        //Hashmap Key
                        mfgCode=token.trim();
                }
                else{
                        //Hashmap value
                        mfgName=token.trim();
                }
                index++;
            }

            MfgcodeMfgName.put(mfgCode,mfgName);

        }

       return MfgcodeMfgName;

	}

	/**
	 * Shared SELECT prefix ending in "from ". getSupplierInfo copies it into a new buffer before
	 * appending the table name and the WHERE clause, so the field itself is not modified.
	 */
	StringBuffer	gFilerQuery	= new StringBuffer("Select wh_product_line_code , " + "cost_code , " + "cost_operator, " + "cost_value ," + "price1_code , " + "price1_operator , " + "price1_value ," + "price2_code , " + "price2_operator , " + "price2_value ," + "price3_code , " + "price3_operator , " + "price3_value ," + "wh_part_type_id from ");
	/**
	 * Deliberately left open: the caller appends the quoted supplier name and the closing
	 * parenthesis of the subquery.
	 */
	StringBuffer	gSupplierDcfQuery	= new StringBuffer("select table_name from wh_tables where table_id=(select dcf_table from wh_supplier_master where supplier_name=");
	/**
	 * Same subquery keyed by supplier id; the array overload of getSupplierDcfName also appends
	 * the location condition before closing it.
	 */
	StringBuffer	gSupplierDcfQueryJX	= new StringBuffer("select table_name from wh_tables where table_id=(select dcf_table from wh_supplier_master where supplier_id=");
	WHLogger  gWHLogger = WHServerEnvProperties.getServerLogger();

	/**
	 * Retrieve the supplier Information from the Database
	 *
	 * @param pPartType
	 * @param pSupplierName
	 * @param pConnection
	 * @return
	 * @throws Exception
	 */
	public Vector getSupplierInfo(String pPartType,String[] pSupplierName,Connection pConnection) throws Exception{


		Vector supplierDcfDatas = null;
		String lSupplierDcfName="";


		//Filter Query
	    lSupplierDcfName = getSupplierDcfName(pSupplierName,pConnection);
		// Copied so the shared gFilerQuery prefix stays unchanged across calls.
		StringBuffer lFilerQuery = new StringBuffer(gFilerQuery);
		lFilerQuery.append(lSupplierDcfName);
		// Restricts the rows to the comma-separated part type ids in pPartType and to a positive
		// rank.
		lFilerQuery.append(getWhereCondition(pPartType));

		// Each row is mapped to a WHSupplierDTO.
		supplierDcfDatas = WHDataBaseDAO.read(lFilerQuery.toString(),"org.wh.common.dto.WHSupplierDTO", pConnection);


		return supplierDcfDatas;

	}

	/**
	 * Retrieve the supplier Information from the Database
	 *
	 * @param pPartType
	 * @param pSupplierName
	 * @param pConnection
	 * @return
	 * @throws Exception
	 */
	public Vector getSupplierInfo(String pPartType,String pSupplierName,Connection pConnection) throws Exception{


		Vector supplierDcfDatas = null;
		String lSupplierDcfName="";


		//Filter Query
	    lSupplierDcfName = getSupplierDcfName(pSupplierName,pConnection);
		// Same flow as the array overload, except that the DCF table is looked up by supplier
		// name.
		StringBuffer lFilerQuery = new StringBuffer(gFilerQuery);
		lFilerQuery.append(lSupplierDcfName);
		lFilerQuery.append(getWhereCondition(pPartType));

		supplierDcfDatas = WHDataBaseDAO.read(lFilerQuery.toString(),"org.wh.common.dto.WHSupplierDTO", pConnection);


		return supplierDcfDatas;

	}

	/**
	 * Retrieve the supplier dcf name
	 *
	 * @param pSupplierName
	 * @param pConnection
	 * @return
	 * @throws Exception
	 */
	public  String getSupplierDcfName(String[] pSupplierName,Connection pConnection)throws Exception{
		// Reads pSupplierName[1] as the supplier id and pSupplierName[2] as the creating location
		// id. Index 0 is not read, and an array shorter than three throws
		// ArrayIndexOutOfBoundsException.
		WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(),"Start getting supplier dcf name ");
		//SupplierDCF Query
		StringBuffer lDcfQuery = new StringBuffer(gSupplierDcfQueryJX);
		// Values are wrapped in double quotes after escaping quotes and backslashes.
		lDcfQuery.append("\"");
		lDcfQuery.append(WHUtility.replaceAllQuotesAndBackslash(pSupplierName[1]));
		lDcfQuery.append("\"");
		lDcfQuery.append(" and created_by_location_id = ");
		lDcfQuery.append("\"");
		lDcfQuery.append(WHUtility.replaceAllQuotesAndBackslash(pSupplierName[2]));
		lDcfQuery.append("\"");
		lDcfQuery.append(")");

		//execute the query
		Vector lSupplierDcfName	=	WHDataBaseDAO.read(lDcfQuery.toString(), pConnection);

		// Returns the first row's value as text, or null when nothing matches. The "Finished"
		// debug line is written only on the null path.
		if(WHUtility.isNotNull(lSupplierDcfName) && lSupplierDcfName.size()>0){
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","Supplier dcf name  "+lSupplierDcfName);
			return lSupplierDcfName.get(0).toString();
		}

		WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(),"Finished getting supplier dcf name ");

		return null;
	}

	/**
	 * Looks up the DCF table by supplier name alone, with no location condition; the result rules
	 * match the array overload.
	 */
	public  String getSupplierDcfName(String pSupplierName,Connection pConnection)throws Exception{
		WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(),"Start getting supplier dcf name ");
		//SupplierDCF Query
		StringBuffer lDcfQuery = new StringBuffer(gSupplierDcfQuery);
		lDcfQuery.append("\"");
		lDcfQuery.append(WHUtility.replaceAllQuotesAndBackslash(pSupplierName));
		lDcfQuery.append("\"");
		lDcfQuery.append(")");

		//execute the query
		Vector lSupplierDcfName	=	WHDataBaseDAO.read(lDcfQuery.toString(), pConnection);

		if(WHUtility.isNotNull(lSupplierDcfName) && lSupplierDcfName.size()>0){
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","Supplier dcf name  "+lSupplierDcfName);
			return lSupplierDcfName.get(0).toString();
		}

		WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(),"Finished getting supplier dcf name ");

		return null;
	}

	/**
	 * Splits on commas and quotes each id, so "12, 15" becomes " where wh_part_type_id in (
	 * '12','15') and rank > 0". An empty string gives the single id ''.
	 */
	private String getWhereCondition(String pPartType) throws Exception {
		StringBuffer whereCondition = new StringBuffer(" where wh_part_type_id in ( ");
		String[] lPartTypes = WHUtility.getEmptyIfNull(pPartType).split(",");
		for(int index = 0 ; index < lPartTypes.length;index++){
			whereCondition.append(quotePartTypeId(lPartTypes[index]));
			if(index<lPartTypes.length-1){
				whereCondition.append(",");
			}
		}
		whereCondition.append(") and rank > 0");
		return whereCondition.toString();
	}

	private String quotePartTypeId(String pPartTypeId) {
		// Trims the id, escapes quotes and backslashes, and wraps it in single quotes; a null id
		// becomes ''.
		return "'" + WHUtility.replaceAllQuotesAndBackslash(WHUtility.getEmptyIfNull(pPartTypeId).trim()) + "'";
	}


	/**
	 * Purpose: To get the ListPrices from the PSServer.
	 * If Client communicating online mode return listprices corresponding to
	 * the ManufacturerCode and PartNumber.
	 * @param pToMfgCode
	 * @param account_number
	 * @return
	 * @throws Exception
	 */
	public HashMap getListPricesFromPSS(HashMap pToMfgCode, String account_number)throws Exception {

		HashMap ListPrices = new HashMap();
        WHInterChangeDAO whInterChangeDAO = new WHInterChangeDAO();

        // Entries are read by the keys "1" to "n", and each one is expected to be
        // "code~partNumber".
        String[] mfgCodeString =  new String[pToMfgCode.size()];
        String[] pToMfgCodes =  new String[pToMfgCode.size()];
        String[] pToMfgPartNumbers =  new String[pToMfgCode.size()];

        for(int index=0;index<pToMfgCode.size();index++){
                mfgCodeString[index] = (String)pToMfgCode.get(String.valueOf(index+1));
        }

        String DELIMITER  = "~";
        int token_count=0;
        StringTokenizer st1 ;
        // Only entries with exactly two tokens are parsed, so "AC~1234" gives code AC and number
        // 1234. Any other entry leaves both as null, and they are converted below before sending.
        for(int i=0;i<mfgCodeString.length;i++){
            String values = mfgCodeString[i];
        	String codeValue = null;
        	String numberValue = null;
            st1 =	new StringTokenizer((values),"~");
        	token_count = st1.countTokens();
            if(token_count == 2){
	            while(st1.hasMoreTokens()){
	                codeValue = st1.nextToken();
	                numberValue = st1.nextToken();
	            }
            }
            pToMfgCodes[i] = codeValue;
            pToMfgPartNumbers[i] = numberValue;
        }

        pToMfgCodes = WHUtility.convertNullToEmpty(pToMfgCodes);
        pToMfgPartNumbers = WHUtility.convertNullToEmpty(pToMfgPartNumbers);

        setAccountNumber(account_number);
        setJvmName("org.wh.server.dao.pss.WHInterChangeDAO");
        setJvmMethodName("getPsInterMfgPrice");
        // Sends two parallel "MS" arrays, with the codes and part numbers at matching positions.
        String [] lInputs = new String[]{"MS",convertStringArrayToString(pToMfgCodes),"MS",convertStringArrayToString(pToMfgPartNumbers) };
        setInputArg(lInputs);
        mfgCodeString =  invokeJVM();

        //Check for the connection condition

        int pssReturnBy = isPssReturnSuccessValue(mfgCodeString, null);
        if(pssReturnBy == -5){
        	ListPrices.put("pssError", "Part Selectserver not responding.");
        	return ListPrices;
        }else if(WHUtility.isNotNull(mfgCodeString) && mfgCodeString.length < 4){
        	String prices = " ~ ~ ~ ~ ~ ~ ";

        	mfgCodeString = getResultSet(mfgCodeString);
		 	for(int i = 0; i < pToMfgCodes.length;i++){
		 		ListPrices.put(pToMfgCodes[i]+"~"+pToMfgPartNumbers[i], prices);
		 	}
		 	return ListPrices;
        }

        // The data rows are taken through getResultSet here, rather than by starting at index 3 as
        // the manufacturer name methods do.
        mfgCodeString = getResultSet(mfgCodeString);

        token_count=0;
        StringTokenizer st ;
        for(int i=0;i<mfgCodeString.length;i++){
            // A row is code~number~list~corecost~coresell~jobber~stkdealer~dlr, optionally
            // followed by ~user.
            st =	new StringTokenizer((mfgCodeString[i].trim()),"~");
        	token_count = st.countTokens();
            String code = "";
            String number = "";
            String list = null;
            String corecost = null;
            String coresell = null;
            String jobber = null;
            String stkdealer = null;
            String dlr = null;
            String user = null;

	        //check for value of location type
            if(token_count == 9){
	            while(st.hasMoreTokens()){
	                code = st.nextToken();
	                number = st.nextToken();
	                list = st.nextToken();
	                corecost = st.nextToken();
	                coresell = st.nextToken();
	                jobber = st.nextToken();
	                stkdealer = st.nextToken();
	                dlr = st.nextToken();
	                user = st.nextToken();
	            }
            }
            //without the user price
            if(token_count == 8){
	            while(st.hasMoreTokens()){
	                code = st.nextToken();
	                number = st.nextToken();
	                list = st.nextToken();
	                corecost = st.nextToken();
	                coresell = st.nextToken();
	                jobber = st.nextToken();
	                stkdealer = st.nextToken();
	                dlr = st.nextToken();
	                user = "";
	            }
            }
            // The value keeps the seven prices in the same order, keyed by the trimmed
            // "code~number", for example "AC~1234".
            String prices = list+"~"+corecost+"~"+coresell+"~"+jobber+"~"+stkdealer+"~"+dlr+"~"+user;
			ListPrices.put(code.trim()+"~"+number.trim(), prices);

        }
       return ListPrices;
	}



	/**
	 * Retrieve the part number instructions keyed by their id.
	 * @param lConnection
	 * @param pLocation
	 * @param pFromClientVersion
	 * @return HashMap
	 * @throws Exception
	 */
	private HashMap getPartNumberInstruction(Connection lConnection, String pLocation, String pFromClientVersion) throws Exception{

		// The default table is wh_partno_instructions; only the client version "JX1.04.00"
		// switches to the per-location table.
		String mpi_table_Name = "wh_partno_instructions";
        if(WHUtility.isNotNull(pFromClientVersion) && WHUtility.isEqual(pFromClientVersion, "JX1.04.00")){
					mpi_table_Name = WHDataBaseDAO.getMPITableName(pLocation,lConnection);
        }

        // Builds a map from instruction id to instruction text, which applyPatternAndHypenRule
        // uses to resolve the ids listed in a pattern.
        Vector instructionVector = WHDataBaseDAO.read("select * from "+mpi_table_Name, "org.wh.common.dto.WHPartNumberInstructionsDTO", lConnection);
        HashMap lInstruction = new HashMap();
        if(WHUtility.isNotNull(instructionVector)){
	        for(int i=0;i<instructionVector.size();i++){
	        	WHPartNumberInstructionsDTO lWHPartNumberInstructionsDTO = (WHPartNumberInstructionsDTO)instructionVector.get(i);
	        	lInstruction.put(lWHPartNumberInstructionsDTO.getId(),lWHPartNumberInstructionsDTO.getInstruction());
	        }
        }
		return lInstruction;
	}


	/**
	 * Retrieve the part number instruction and hyphen rule per user line and part type from the DCF table.
	 * @param pPartType
	 * @param lConnection
	 * @param pLocationId
	 * @param pFromClientVersion
	 * @return
	 * @throws Exception
	 */
	private HashMap getPatterns(String [] pPartType,Connection lConnection, String pLocationId, String pFromClientVersion) throws Exception{

		String lTableName = WHDataBaseDAO.getTableName("dcf_table", pLocationId, lConnection) ;
		// Selects each user line's instruction list and hyphen rule for the requested part types.
		String lInStructionQuery = "select partno_instruction, user_line_name, wh_part_type_id , hyphen_rule from "+lTableName + " "+getWhereCondition(pPartType);

		// Getting part number instruction from customer DMB
		if(WHUtility.isNotNull(pFromClientVersion) && WHUtility.isEqual(pFromClientVersion, "JX1.04.00")){
			// For client version "JX1.04.00" the location-specific instruction column is read
			// under the same alias, so the DTO mapping stays the same.
			lInStructionQuery = "select location_partno_instruction partno_instruction, user_line_name, wh_part_type_id , hyphen_rule from "+lTableName + " "+getWhereCondition(pPartType);
		}

		  Vector 	partInstruction = WHDataBaseDAO.read(lInStructionQuery,"org.wh.common.dto.WHSupplierDTO",lConnection);

		  HashMap lPartInstruction = new HashMap();
		  if(WHUtility.isNotNull(partInstruction)){
				String lUserLineName="",PartInstruction="",lPartTypeId="",lHypenRule="";
				for(int i=0;i<partInstruction.size();i++){
					WHSupplierDTO lWHSupplierDTO = (WHSupplierDTO)partInstruction.get(i);
					lUserLineName=WHUtility.getEmptyIfNull(lWHSupplierDTO.getUser_line_name());
					lPartTypeId   = WHUtility.getEmptyIfNull(lWHSupplierDTO.getWh_part_type_id());
					PartInstruction=WHUtility.getEmptyIfNull(lWHSupplierDTO.getPartno_instruction());
					lHypenRule =WHUtility.getEmptyIfNull(lWHSupplierDTO.getHyphen_rule());
                	// Key is "userLineName$partTypeId" and value is "instructions$hyphenRule", for
                	// example "ACME$12"→"3,7$B". Rows that isNotNull rejects for either key part
                	// are skipped.
                	if(WHUtility.isNotNull(lUserLineName) && WHUtility.isNotNull(lPartTypeId))
                		lPartInstruction.put(lUserLineName+"$"+lPartTypeId,PartInstruction+"$"+lHypenRule);
				}
		  }

		return lPartInstruction;
	}


	/**
	 * Puporse : To apply pattern and set a original partnumber by means of a business part number for each DTO object
	 * @param lDtoVector
	 * @param lConnection
	 * @param pLocation
	 * @return
	 * @throws Exception
	 */
	private Vector setBusinessPartNumber(Vector lDtoVector, Connection lConnection, String pLocation, String pFromClientVersion) throws Exception{
		// Collects the part type number of every DTO so that getPatterns can fetch all their rules
		// in one query.
		String [] pPartType = new String[lDtoVector.size()];
		Vector lReturnVector = new Vector();

		for(int i=0;i<lDtoVector.size();i++){
			WHInterChangeDTO lInterChangeDTO = (WHInterChangeDTO)lDtoVector.get(i);
			pPartType[i] = lInterChangeDTO.getPartTypeNumber();
		}
		HashMap lPatterns = getPatterns(pPartType,lConnection,pLocation,pFromClientVersion);
		HashMap lPartInstruction = getPartNumberInstruction(lConnection,pLocation,pFromClientVersion);
		String lPattern="",lPatternKey="",lPartNumber="",lPartTypeNumber="";

		for(int i=0;i<lDtoVector.size();i++){
			WHInterChangeDTO lInterChangeDTO = (WHInterChangeDTO)lDtoVector.get(i);
			// lPartNumber holds the DTO's part type number and lPartTypeNumber its "to"
			// manufacturer part number. The key built next matches the getPatterns format of line
			// name$part type id.
			lPartNumber = lInterChangeDTO.getPartTypeNumber();
			lPartTypeNumber = lInterChangeDTO.getToMfgPartNumber();
			lPatternKey = lInterChangeDTO.getWh_product_line_name()+"$"+lPartNumber;

			// An empty pattern means no DCF rule was found, and the interchange number is used as
			// it stands.
			lPattern = (lPatterns.containsKey(lPatternKey))? (String)lPatterns.get(lPatternKey):"";
			if(WHUtility.isNotNull(lPattern)){
				String lPatternAndHypenRule=(String)lPatterns.get(lPatternKey);

				if(WHUtility.isNotNull(lPatternAndHypenRule)){
					lPartTypeNumber = lPartTypeNumber.trim();
					lPartTypeNumber = applyPatternAndHypenRule(lPattern,lPartTypeNumber,lPartInstruction);
					if(lPartTypeNumber.length() < 20){
						StringBuffer lStr =  new StringBuffer(20);
						lStr.append(lPartTypeNumber);
						lStr.setLength(20);
						lPartTypeNumber = lStr.toString();
					}
				}


				lInterChangeDTO.setBusiness_PartNumber(lPartTypeNumber.trim());
			}else{
				/**
				 *  If the part instruction is not configured in the DCF for the particular
				 *  PTNo, set the Interchange part No as the business part no.
				 */

				lInterChangeDTO.setBusiness_PartNumber(lPartTypeNumber.trim());
			}

			lReturnVector.add(lInterChangeDTO);
		}

		return lReturnVector;
	}

	/**
	 * Purpose : To apply the pattern and Hyphen rules
	 * @param pPatternHypen -> pattern separated by , and it's hypen rule before $
	 * @param pPartTypeNumber TO apply a Pattern over this value
	 * @param lPartInstruction HashMap contains all the instruction codes related with their code
	 * @return Part number after apply the a pattern
	 */

	private String applyPatternAndHypenRule(String pPatternHypen,String pPartTypeNumber,HashMap lPartInstruction){
		// The value "3,7$B" splits into "3,7" and "B". StringTokenizer drops empty tokens, so "$B"
		// yields only "B" and "3,7$" yields only "3,7".
		StringTokenizer lTokenizer = new StringTokenizer(pPatternHypen,"$"); //returns the patterns and it's hypen rule
		String lNewPartNumber =  "",hypenRule = "";
		ApplyFormula lApplyFormula = new ApplyFormula();

		// Get the no of patterns
		String lAllPatterns []  = new String[lTokenizer.countTokens()];
		int i=0;
		while(lTokenizer.hasMoreElements()){
			lAllPatterns[i++] = (String)lTokenizer.nextElement() ;
		}

		// With two parts the second is the hyphen rule. A single part counts as the rule only when
		// the value does not end in "$"; otherwise that part is the instruction list.
		if(lAllPatterns.length > 1){
			hypenRule = lAllPatterns[1]; //get the Hypen rule only
		}else if(lAllPatterns.length == 1 && !pPatternHypen.endsWith("$")){
			hypenRule = lAllPatterns[0]; //get the Hypen rule only
		}

		//Applying Hypen rule

		pPartTypeNumber = applyHypenRule(hypenRule,pPartTypeNumber);


		// Each comma-separated id is looked up as an instruction formula. The first formula is
		// applied to the hyphen-processed number and each later one to the previous result, so
		// "3,7" applies formula 3, then formula 7. Unknown ids are skipped.
		if(lAllPatterns.length	> 1 || (lAllPatterns.length == 1 && pPatternHypen.endsWith("$"))){
			lTokenizer = new StringTokenizer(lAllPatterns[0],",");
			i = lTokenizer.countTokens();
			String lTokens [] = new String[i];
			for(int j=0; j<i;j++){
				lTokens[j] = lTokenizer.nextToken();
				String lStr = (String)(lPartInstruction.containsKey(lTokens[j]) ? lPartInstruction.get(lTokens[j]):"");

				if(WHUtility.isNotNull(lStr)&&pPartTypeNumber!=null){

					if(WHUtility.isNotNull(lNewPartNumber)){
						lNewPartNumber = lApplyFormula.applyFormulaForString(lNewPartNumber.trim(),lStr);
					}else{
						lNewPartNumber = lApplyFormula.applyFormulaForString(pPartTypeNumber.trim(),lStr);
					}

				}else if(!WHUtility.isNotNull(lNewPartNumber)){
					lNewPartNumber = pPartTypeNumber;
				}
			}
		}else{
			// When there is no instruction list, only the hyphen rule affects the number.
			lNewPartNumber = pPartTypeNumber;
		}

		return 	lNewPartNumber;
	}
	/**
	 * Applies the hyphen rule to the part number.
	 * Rule A removes every hyphen that is not at the start.
	 * Rule B removes a hyphen between a letter and a digit; a hyphen between two letters
	 * or two digits is kept.
	 * @param hypenRule
	 * @param pPartTypeNumber
	 * @return
	 */
	private String applyHypenRule(String hypenRule,String pPartTypeNumber){
		// Rule A deletes hyphens one at a time, starting each search from the beginning. Because
		// the loop needs index > 0, a hyphen at position 0 stops it, leaving "-AB-12" unchanged
		// while "AB-12-3" becomes "AB123".
		StringBuffer pPartTypeNumberBuffer = new StringBuffer(pPartTypeNumber);
		String lTemp = "";
		boolean isSet = false;
		if(WHUtility.isNotNull(hypenRule) && hypenRule.equalsIgnoreCase("A")){
			int index = pPartTypeNumberBuffer.indexOf("-");
			while(index>0 && index !=-1){
				 pPartTypeNumberBuffer = pPartTypeNumberBuffer.deleteCharAt(index);
				 index = pPartTypeNumberBuffer.indexOf("-");
			}
		}else if(WHUtility.isNotNull(hypenRule) && hypenRule.equalsIgnoreCase("B")){
			// Rule B scans forward from each hyphen. "AB-12-34" becomes "AB12-34": the
			// letter–digit hyphen is removed and the digit–digit hyphen is kept. A hyphen in the
			// last position is not examined, and a leading hyphen stops the scan.
			int index = pPartTypeNumberBuffer.indexOf("-"),lCount = 0;
			String lTempPartNumber = pPartTypeNumber;
			while(index>0 && index !=-1){
				if(index>0 && index<pPartTypeNumberBuffer.length()-1){
					char charAtIndex1 = pPartTypeNumberBuffer.charAt(index-1);
					char charAtIndex2 = pPartTypeNumberBuffer.charAt(index+1);
					if((isChar(charAtIndex1) && Character.isDigit(charAtIndex2)) || (Character.isDigit(charAtIndex1) && isChar(charAtIndex2))){
						 pPartTypeNumberBuffer = pPartTypeNumberBuffer.deleteCharAt(index);
					}else if((isChar(charAtIndex1) && isChar(charAtIndex2)) || (Character.isDigit(charAtIndex1) && Character.isDigit(charAtIndex2))){
						 if(lCount==0){
							 lTemp  = pPartTypeNumberBuffer.substring(0, index);
						 }
						 lTemp = lTemp+pPartTypeNumberBuffer.substring(index);
						 isSet = true;
					}
				}
				// Searching from index+1 after a deletion skips the character that moved into
				// index, which the check above found to be a letter, space or digit.
				index = pPartTypeNumberBuffer.indexOf("-", index+1);
				lCount++;
			}
			// When only one hyphen was examined and it was kept, the original input is returned
			// unchanged.
			if(isSet && lCount==1){
				return lTempPartNumber;
			}
		}

		return pPartTypeNumberBuffer.toString();
	}

	private String getWhereCondition(String [] pPartType) throws Exception{

		// An empty array gets the placeholder id -1, because SQL does not allow an empty IN list.
		if(pPartType.length >0){
			StringBuffer whereCondition = new StringBuffer(" where wh_part_type_id in ( ");
			for(int index = 0 ; index <pPartType.length;index++){
				whereCondition.append(quotePartTypeId(pPartType[index]));
				if(index<pPartType.length-1){
					whereCondition.append(",");
				}
			}
			whereCondition.append(") and rank > 0");
			return whereCondition.toString();
		}else{
			return " where wh_part_type_id in (-1) and rank > 0";
		}

	}


	/**
	 * This Method return true if the char is a letter or a space else return false
	 * @param pCh
	 * @return
	 */
	private boolean  isChar(char pCh){
		// isSpaceChar counts Unicode space separators, so rule B treats a space like a letter: in
		// "A -1" the hyphen between the space and the digit is removed.
		if(Character.isLetter(pCh) || Character.isSpaceChar(pCh))
			return true;
		else
			return false;
	}


    /**
     * Reads the DTO vector under "outputData", and returns an empty vector when that key is
     * missing. A missing or null "from_client_version" is passed as "", which selects the default
     * instruction table and column.
     */
    public Vector getBusinessPartNumber(HashMap ldtoVector, Connection lConnection,String pLocation)throws Exception{
		Vector lOutputVector=new Vector();
		Vector lReturnVector=new Vector();
		if(ldtoVector.containsKey("outputData")){
			lOutputVector=(Vector)ldtoVector.get("outputData");
			if(ldtoVector.containsKey("from_client_version") && WHUtility.isNotNull(ldtoVector.get("from_client_version"))){
				lReturnVector = setBusinessPartNumber(lOutputVector,lConnection,pLocation,(String)ldtoVector.get("from_client_version"));
			}else{
				lReturnVector = setBusinessPartNumber(lOutputVector,lConnection,pLocation, "");
			}
		}
		return lReturnVector;
    }


}
