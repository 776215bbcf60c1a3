/*
 * Forwards catalog-update calls to another JVM through the base request DAO. Each method sets the
 * account number, the target class and method names and the argument array, then invokes the call.
 */
package org.wh.server.startup;

import org.wh.server.frontend.WHNativeCallRequestDAO;

public class CatalogUpdaterDAO extends WHNativeCallRequestDAO {
	
   	public void mainFunc(String path,String host,String port,String account_number){
   		setAccountNumber(account_number);
   	
	   setJvmName("org.wh.server.dao.pss.WHCatalogUpdateDAO");
       setJvmMethodName("mainFunc");
       // Arguments go as tag/value pairs: "S" precedes a single string, here the path.
       final String[] lInputs = {"S",path};
       setInputArg(lInputs);
       // invokeJVMOnly is used because this call needs no result, unlike invokeJVM below, which
       // returns a string array.
       invokeJVMOnly();
    }
	
	public String[] mfgLstByLicenseModules(String[] licensedmod,String account_number,String path) throws Exception{
		setAccountNumber(account_number);
		
	   setJvmName("org.wh.server.dao.pss.WHCatalogUpdateDAO");
       setJvmMethodName("mfgLstByLicenseModules");
       // "MS" tags the licensed-module array, flattened to one string by
       // convertStringArrayToString, followed by the path as an "S" pair.
       final String[] lInputs = {"MS",convertStringArrayToString(licensedmod),"S",path};
       setInputArg(lInputs);
       String[] outPutString = invokeJVM();
	   return outPutString;
   }

}
