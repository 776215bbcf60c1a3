/*
 * Handles interchange requests by casting the request object, calling WHInterchangeServerDAO with
 * some of the connection, account number and location from WHBaseBusiness, and returning a
 * HashMap. A successful result goes under outputData. An exception caught inside a method is
 * logged and returned as an error entry holding a WHErrorDTO built by createErrorDTO. The
 * PSS-backed lookups hand back a DAO map holding pssError directly, and getPartTypes turns a
 * vector that starts with a String into a pssError entry. Every method builds a fresh DAO and
 * keeps no state between calls.
 */
package org.wh.server.frontend.interchange;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * 	This class is server business class of interchange applications.
 */
public class WHInterchangeBusiness extends WHBaseBusiness
{
	/**
	 * Accepts either a bare String, used as the source part number, or a map with sourcePart,
	 * partType and an optional clientIp; missing values become empty, and clientIp defaults to
	 * empty, before the DAO call.
	 */
	public HashMap getPartTypes( Object pObj )
	{
		HashMap lHashMap = new HashMap();
		String lSrcPartNo = null;
		String lPartTypeNumber = null;
		String lClientIp = "";

		try {
			if( pObj instanceof String ) {
				lSrcPartNo=((String)pObj).toString();
			}
			else {
				HashMap lInputs=(HashMap)pObj;
				lSrcPartNo=(String)lInputs.get("sourcePart");
				lPartTypeNumber=((String)lInputs.get("partType"));
				lClientIp=lInputs.containsKey("clientIp") ? (String)lInputs.get("clientIp") : "";
			}

			lSrcPartNo = (String)WHUtility.convertNullToEmpty( lSrcPartNo );
			lPartTypeNumber = (String)WHUtility.convertNullToEmpty( lPartTypeNumber );

			WHInterchangeServerDAO lInterchangeDAO = new WHInterchangeServerDAO();
			Vector lVector = lInterchangeDAO.getPartTypeNames( lSrcPartNo, getAccount_number(), lPartTypeNumber, getLocationId(), lClientIp);
			
			// A String in the first position means PSS returned an error; otherwise the vector holds the data
			if(WHUtility.isNotNull(lVector) && WHUtility.isNotNull(lVector.get(0)) 
					&& lVector.get(0) instanceof String) {
					// The second element is taken as the error message, or empty if it is null.
					lHashMap.put("pssError", WHUtility.getEmptyIfNull(lVector.get(1)));
			}else {
				lHashMap.put( "outputData", lVector);
			}
			
		}catch( Exception pException ) {
			WHServerEnvProperties.getServerLogger().writeError( "org.wh.server.frontend.interchange.WHInterchangeBusiness", pException );

			// The exception is logged and returned as an error entry, so this method does not
			// throw to its caller; this also covers a failed cast of the input inside the try.
			WHErrorDTO lWHErrorDTO = createErrorDTO( pException );
			lHashMap.put( "error", lWHErrorDTO );
		}

		return lHashMap;
	}

	/**
	 * Builds the error payload from the exception's message and the exception itself, with
	 * priority code 2 in every case.
	 */
	private WHErrorDTO createErrorDTO( Exception pException ) {
		WHErrorDTO lWHErrorDTO	= new WHErrorDTO();
		lWHErrorDTO.setErrorMsg( pException.getMessage() );
		lWHErrorDTO.setExceptionObject( pException );
		lWHErrorDTO.setPriorityCode( 2 );

		return lWHErrorDTO;
	}

	/**
	 * The input map goes to the database lookup with the connection and account number, and the
	 * result is wrapped under outputData.
	 */
	public HashMap getUserLineNameFromDB( Object pObj )	{
		HashMap lFromMfgCode = new HashMap();
		HashMap lMfgMap = new HashMap();
		HashMap lUserLine = new HashMap();
		try	{
			lFromMfgCode  = (HashMap) pObj;
			WHInterchangeServerDAO lInterchangeServerDAO = new WHInterchangeServerDAO();
			lUserLine = lInterchangeServerDAO.getMfgNamesFromDB(getConnection(), lFromMfgCode ,getAccount_number());
			lMfgMap.put("outputData", lUserLine);
		}catch( Exception pException ) {
			WHServerEnvProperties.getServerLogger().writeError( "org.wh.server.frontend.interchange.WHInterchangeBusiness", pException );

			WHErrorDTO lWHErrorDTO = createErrorDTO( pException );
			lMfgMap.put( "error", lWHErrorDTO );
		}
		return lMfgMap;
	}

	public HashMap filterToMfgForStockedView(Object pObj) {
		HashMap lMfgMap = new HashMap();
		HashMap lUserLine = new HashMap();
		// This cast sits before the try, so an argument that is not a HashMap throws
		// ClassCastException to the caller instead of becoming an error entry.
		HashMap lToMfgCode = (HashMap) pObj;
		try	{

			WHInterchangeServerDAO lInterchangeServerDAO = new WHInterchangeServerDAO();
			lUserLine = lInterchangeServerDAO.filterToMfgNamesFromDB(getConnection(), lToMfgCode , getLocationId());
		
			//For handling PSS Return Value
			if(WHUtility.isNotNull(lUserLine) && lUserLine.containsKey("pssError")) {
				// The DAO map is returned as is, so pssError sits at the top level rather than
				// under outputData.
				return lUserLine;
			}
			lMfgMap.put("outputData", lUserLine);
		}catch( Exception pException ) {
			WHServerEnvProperties.getServerLogger().writeError( "org.wh.server.frontend.interchange.WHInterchangeBusiness", pException );

			WHErrorDTO lWHErrorDTO = createErrorDTO( pException );
			lMfgMap.put( "error", lWHErrorDTO );
		}
		return lMfgMap;
	}

	/**
	 * Looks names up through PSS by account number alone, with no database connection, and returns
	 * a pssError map the same way filterToMfgForStockedView does.
	 */
	public HashMap getManufacturerNamesFromPSS( Object pObj ) {
		HashMap lMfgCode = new HashMap();
		HashMap lMfgMap = new HashMap();
		HashMap lUserLine = new HashMap();
		try	{
			lMfgCode  = (HashMap) pObj;
			WHInterchangeServerDAO lInterchangeServerDAO = new WHInterchangeServerDAO();

			lUserLine = lInterchangeServerDAO.getMfgNamesFromPSS(lMfgCode ,getAccount_number());

			//For handling PSS Return Value
			if(WHUtility.isNotNull(lUserLine) && lUserLine.containsKey("pssError")) {
				return lUserLine;
			}
			lMfgMap.put("outputData", lUserLine);
		}catch( Exception pException ) {
			WHServerEnvProperties.getServerLogger().writeError( "org.wh.server.frontend.interchange.WHInterchangeBusiness", pException );

			WHErrorDTO lWHErrorDTO = createErrorDTO( pException );
			lMfgMap.put( "error", lWHErrorDTO );
		}
		return lMfgMap;
	}

	/**
	 * The input map is read before the try, so it must be non-null; PartType and SupplierName are
	 * taken from it.
	 */
	public HashMap getSupplierInfo( Object pObj ) {

		HashMap lSupplierMap = new HashMap();
		Vector lSupplierDcfData = null;
		HashMap lInputParams = (HashMap)pObj;
		String lPartType = (String) lInputParams.get( "PartType" );
		try	{
			WHInterchangeServerDAO lInterchangeServerDAO = new WHInterchangeServerDAO();
			// A String array in SupplierName selects the multi-supplier DAO overload; any other
			// value is cast to String for the single-supplier one.
			if (lInputParams.get( "SupplierName" ) instanceof String[] ) {
				lSupplierDcfData = lInterchangeServerDAO.getSupplierInfo(lPartType,(String[]) lInputParams.get( "SupplierName" ),getConnection()); 
			}else {
				lSupplierDcfData = lInterchangeServerDAO.getSupplierInfo(lPartType,(String) lInputParams.get( "SupplierName" ),getConnection()); 
			}
			lSupplierMap.put("outputData", lSupplierDcfData);
		}catch( Exception pException ) {
			WHServerEnvProperties.getServerLogger().writeError( "org.wh.server.frontend.interchange.WHInterchangeBusiness", pException );

			WHErrorDTO lWHErrorDTO = createErrorDTO( pException );
			lSupplierMap.put( "error", lWHErrorDTO );
		}
		return lSupplierMap;
	}
	
	/**
	 * List prices come from PSS by account number, and a pssError map is returned as is, as in the
	 * name lookups.
	 */
	public HashMap getMfgListPirceFromPSS( Object pObj )	{
		HashMap lMfgCode = new HashMap();
		HashMap lMfgMap = new HashMap();
		HashMap lUserLine = new HashMap();

		try	{
			lMfgCode = (HashMap)pObj;
			WHInterchangeServerDAO lInterchangeServerDAO = new WHInterchangeServerDAO();

			lUserLine = lInterchangeServerDAO.getListPricesFromPSS(lMfgCode ,getAccount_number());
			
			//For handling PSS Return Value
			if(WHUtility.isNotNull(lUserLine) && lUserLine.containsKey("pssError")) {
				return lUserLine;
			}

			lMfgMap.put("outputData", lUserLine);
		}catch( Exception pException ) {
			WHServerEnvProperties.getServerLogger().writeError( "org.wh.server.frontend.interchange.WHInterchangeBusiness", pException );

			WHErrorDTO lWHErrorDTO = createErrorDTO( pException );
			lMfgMap.put( "error", lWHErrorDTO );
		}
		return lMfgMap;
	}
	
	/**
	 * The request map is passed with the connection and location to the DAO, and its vector is
	 * returned under outputData.
	 */
	public HashMap getBusinessPartNumber( Object pObj )
	{
		HashMap lHashMap = new HashMap();
		

		try {
			HashMap ldtoVector = (HashMap)pObj;
			

			WHInterchangeServerDAO lInterchangeDAO = new WHInterchangeServerDAO();
			Vector lVector = lInterchangeDAO.getBusinessPartNumber(ldtoVector,getConnection(), getLocationId());
			
			
			lHashMap.put( "outputData", lVector);
		}catch( Exception pException ) {
			WHServerEnvProperties.getServerLogger().writeError( "org.wh.server.frontend.interchange.WHInterchangeBusiness", pException );

			WHErrorDTO lWHErrorDTO = createErrorDTO( pException );
			lHashMap.put( "error", lWHErrorDTO );
		}

		return lHashMap;
	}
	
}
