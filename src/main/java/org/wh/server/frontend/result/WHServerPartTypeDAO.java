/*
 * Runs two remote part-type lookups through the inherited native-call setters. Each joins the part
 * type array into one string, sends it after the marker "MS", and invokes a named method.
 * getLicMfgs also passes the raw reply through getResultSet, while getPartTypeFRB returns the
 * reply as it comes back.
 */
package org.wh.server.frontend.result;

import org.wh.server.frontend.WHNativeCallRequestDAO;

public class WHServerPartTypeDAO extends WHNativeCallRequestDAO{
	
	public String[] getPartTypeFRB(String[] jptypes, String account_number) throws Exception{
        String[] outPutString;        
        setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHPartTypeDAO");	
		setJvmMethodName("getPartTypeFRB");
		
		// There are only two entries, because the whole array travels as one joined value.
		String[] lInputs = new String[2];
		lInputs[0] = "MS";
		lInputs[1] = convertStringArrayToString(jptypes);
	
		setInputArg(lInputs);		
		outPutString = invokeJVM();        
        return(outPutString);
    }

	public String[] getLicMfgs(String[] pPartTypes, String account_number){
        String[] outPutString;        
        setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHPartTypeDAO");	
		setJvmMethodName("getLicMfgs");
		
		String[] lInputs = new String[2];
		lInputs[0] = "MS";
		lInputs[1] = convertStringArrayToString(pPartTypes);	

		setInputArg(lInputs);		
		outPutString = invokeJVM();
		outPutString = getResultSet(outPutString);
        return outPutString;
    }

	
}
