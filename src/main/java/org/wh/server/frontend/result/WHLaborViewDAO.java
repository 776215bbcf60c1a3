/*
 * Builds a native-call request for labor data by naming the remote class and method and packing
 * the vehicle id and joined part types as inputs. It logs the request, then calls invokeJVM. The
 * raw reply is either mapped to a two-element error Vector or converted with getResultSet and
 * copied in order into a Vector.
 */
package org.wh.server.frontend.result;

import java.util.Vector;

import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.environment.WHServerLogger;
import org.wh.server.frontend.WHNativeCallRequestDAO;

/**
 * The DAO class to get Labor details from PSL.
 * */
public class WHLaborViewDAO extends WHNativeCallRequestDAO {
	
	WHLogger gWHLogger = WHServerEnvProperties.getServerLogger();

	/**
	 * This method will get labor data from PSL
	 * @param pVID
         * @param pPartType
	 * @param account_number
	 * @throws Exception
	 */
	public Vector getLaborDataForPartType(String pVID, String[] pPartType, String account_number, 
										String pClientIp, String pLocationId, String pLookupName) throws Exception{
		Vector lLaborDataFromPss=new Vector();
		// A null vehicle id returns an empty Vector with a debug log; a null part-type array
		// returns an empty Vector without one.
		if(WHUtility.isNotNull(pVID)) {
			if(WHUtility.isNotNull(pPartType)) {
				pVID=WHUtility.convertNullToEmpty(pVID);
				pPartType=WHUtility.convertNullToEmpty(pPartType);
				setAccountNumber(account_number);
				setJvmName("org.wh.server.dao.pss.WHLaborDAO");
				setJvmMethodName("getPsLaborByPartType");
				// Arguments alternate tag and value: "S" before the vehicle id, then "MS" before
				// the part types joined by convertStringArrayToString.
				String[] lInputs={"S",pVID,"MS",convertStringArrayToString( pPartType)};
				setInputArg(lInputs);
				
				// Writes one tab-separated info line: client ip, location id, the word "Labor",
				// vehicle id and lookup name.
				WHServerLogger.getInstance().writeInfo
				("\t",pClientIp + "\t" + pLocationId + "\t" + "Labor" + "\t" + pVID + "\t" + pLookupName);
				
				String [] lStrLaborData=invokeJVM();

                                // A reply whose element 1 is "-5" becomes ["error", "Server Not
                                // Running."], the shape WHLaborViewBusiness reports under
                                // "pssError".
                                if(WHUtility.isNotNull(lStrLaborData) && WHUtility.isNotNull(lStrLaborData[1]) &&                                                           
                                        lStrLaborData[1].equals("-5")){
                                        lLaborDataFromPss.add("error");
                                        lLaborDataFromPss.add("Server Not Running.");
					return lLaborDataFromPss;
                                }
	
				lStrLaborData=getResultSet(lStrLaborData);
				// A null or empty converted result leaves the Vector empty.
				if(WHUtility.isNotNull(lStrLaborData) && lStrLaborData.length>0){
					for(int index=0;index<lStrLaborData.length;index++){
						lLaborDataFromPss.add(lStrLaborData[index]);
					}
				}
			}
		}
		else
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHLaborDAO", "Vehicle id is null ");
		return lLaborDataFromPss;
	}
}
