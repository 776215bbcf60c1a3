/*
 * Builds two tab-separated files from tilde-delimited records with three fields each. On the
 * mfgLstByLicenseModules route, main queries native code with module ids from input slot 0 and
 * passes the reply to mfgCodesByMfgLst. That method asks a second native query for a code for each
 * distinct middle field and rewrites every record as first~code and code~third. It then writes
 * both lists into the directory named in slot 1. Results go to standard output as "2", then a
 * status of 0, -1 or -5, then a message.
 */
package org.wh.server.dao.pss;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.wh.server.frontend.WHNativeCallReceivelDAO;

/**
 * This class will interact with PSS data to get 
 * information on PartTypes and PartNumbers
 */
public class WHCatalogUpdateDAO extends WHNativeCallReceivelDAO {

	public native void mainFunc(String path,String pssIP, String pssPort,String accountNumber);	
    
    public native String [] mfgLstByLicenseModules(String pssIP, String pssPort, String [] licModuleIds, String accountNumber);
    
    public native String [] mfgCodesByMfgLst(String pssIP, String pssPort, String []mfgList,String accountNumber);
    
    /**
     * Creates or overwrites the file at directory plus separator plus name, one line per entry,
     * holding the first two tilde fields; "M1~AC" becomes "M1", a tab, then "AC". An entry without
     * a tilde throws ArrayIndexOutOfBoundsException.
     */
    public void writeTextFile(String lfilePath,String fileName,String[] inputSet) throws IOException{

	       String filePath=lfilePath+File.separator+fileName;
	       File f=new File(filePath);
	       FileWriter fw=new FileWriter(f);
	       String [] codeArry;
	       for(String entry : inputSet){
	    	   codeArry=entry.split("~");
	    	   fw.write(codeArry[0]+"\t"+codeArry[1]+"\n");    	   	
	       }
	      
	       if(fw!=null)
	    	   fw.close();
    }
    
    public void writeTextFile2(String lfilePath,String fileName,String[] inputSet) throws IOException{

	       String filePath=lfilePath+File.separator+fileName;
	       File f=new File(filePath);
	       FileWriter fw=new FileWriter(f);
	       String [] codeArry;
	       for(String entry : inputSet){
	    	   codeArry=entry.split("~");
	    	   fw.write(codeArry[0]+"\t"+codeArry[1]+"\t"+codeArry[2]+"\n");    	   	
	       }
	      
	       if(fw!=null)
	    	   fw.close();
    }

    /**
     * Drops null entries and duplicates through a HashSet, so the returned array does not keep the
     * input order.
     */
    public String [] removeDupilcate(String [] paramString){
    	Set<String> outList = new HashSet<String>();
    	for( String code : paramString ){
    		if(code!=null)
    			outList.add(code);
    	}
    	return hashSetToStringArray(outList);
    }

	public String [] hashSetToStringArray(Set<String> outList){
    	String [] outString = null;
    	int i=0;
		outString = new String[outList.size()];
		for (String item : outList) {
			outString[i++] = item;
		}
		return outString;
	}
    
    /**
     * Keeps only the second tilde field of each entry; for example, "M1~ACME~PT9" gives "ACME". An
     * entry without a tilde throws ArrayIndexOutOfBoundsException.
     */
    public Set<String>  removeTildeSymbol(String [] paramString){
    	
    	String [] codeArry;
    	Set<String> outList = new HashSet<String>();
    	
    	for( String code : paramString ){
    		codeArry=code.split("~");
    		if(codeArry[1]!=null)
    			outList.add(codeArry[1]);
    	}
    	
    	return outList;
    }
    
    public void mfgCodesByMfgLst(String [] ModIdMfgLstPTypeList){
    	
    String [] temp2;
	HashMap<String, String> ModuleListProdCodeMap=new HashMap<String, String>();
	String [] uniqueMfgList;
	String[] uniqueModuleProductLineCode;
	    
	// Duplicates are removed twice, first as whole records and then as extracted middle fields, so
	// each middle value is sent to the native query once.
	uniqueMfgList=hashSetToStringArray(removeTildeSymbol(removeDupilcate(ModIdMfgLstPTypeList)));
	   
	temp2=mfgCodesByMfgLst(getPssIP(), getPssPort(), uniqueMfgList, getAccountNumber());
	
	// A one-element reply starting with "No More Data" prints status -1 and returns before any
	// file is written.
	if (temp2.length==1){
		if (temp2[0]!=null && temp2[0].startsWith("No More Data")){
			System.out.println("2");
			System.out.println("-1");
			System.out.println("The ModuleId - Product Line - Part Type is empty");		
			return;
		}
	}
	
	String []temp3=removeDupilcate(temp2);
	String []ztemp=new String[2];
	
    // Each reply entry is read as key~code. If a key appears twice, the later put wins, and
    // HashSet iteration order decides which entry that is.
    for(int i=0;i<temp3.length;i++){ 		
		ztemp=temp3[i].split("~");
		ModuleListProdCodeMap.put(ztemp[0],ztemp[1]);
	}
   
    String []zztemp=new String[3];
    String [] moduleProductLineCodeString=new String [ModIdMfgLstPTypeList.length];
    String [] ProductLineCodePartTypeString=new String [ModIdMfgLstPTypeList.length];
    
	// The split limit of 3 keeps any further tildes inside the third field. A middle field missing
	// from the map yields the text "null" in both outputs. Trace: "M1~ACME~PT1" with ACME mapped
	// to AC gives "M1~AC" and "AC~PT1".
	for(int i=0;i<ModIdMfgLstPTypeList.length; i++){
	zztemp=ModIdMfgLstPTypeList[i].split("~",3);
	moduleProductLineCodeString[i]=zztemp[0] + "~" + ModuleListProdCodeMap.get(zztemp[1]);
	ProductLineCodePartTypeString[i]=ModuleListProdCodeMap.get(zztemp[1]) + "~" + zztemp[2];
	}
	uniqueModuleProductLineCode=removeDupilcate(moduleProductLineCodeString);	
	String [] uniqueProductLineCodePartType=removeDupilcate(ProductLineCodePartTypeString);     

	// Any exception in this block, including a failed cast of slot 1, is reported as status -5.
	try{
		String path=(String)this.getInputStream().get(1);
		writeTextFile(path,"mfgbymodules.txt",uniqueModuleProductLineCode);
		writeTextFile(path,"mfgbyptypes.txt",uniqueProductLineCodePartType);
		System.out.println("2");
		System.out.println("0");
		System.out.println("Write the mfgbymodules,mfgbyptypes files successfully.");
	}
	catch(Exception e){
		System.out.println("2");
		System.out.println("-5");
		System.out.println("Write the file - Catalog Update Failed.");
	}

    }
    
	public static void main (String[] arg)
	{
		WHCatalogUpdateDAO lWHCatalogUpdateDAO =new WHCatalogUpdateDAO();
		String [] returnString;
		lWHCatalogUpdateDAO.setInitialParameter(arg);
		// mainFunc reads its path from slot 0, whereas the other route reads its output directory
		// from slot 1.
		if (lWHCatalogUpdateDAO.getMethodName().equalsIgnoreCase("mainFunc"))
		      lWHCatalogUpdateDAO.mainFunc((String)lWHCatalogUpdateDAO.getInputStream().get(0),lWHCatalogUpdateDAO.getPssIP(), lWHCatalogUpdateDAO.getPssPort(),lWHCatalogUpdateDAO.getAccountNumber());
	    else if(lWHCatalogUpdateDAO.getMethodName().equalsIgnoreCase("mfgLstByLicenseModules")){
	    	returnString = lWHCatalogUpdateDAO.mfgLstByLicenseModules(lWHCatalogUpdateDAO.getPssIP(),lWHCatalogUpdateDAO.getPssPort(),(String [])lWHCatalogUpdateDAO.getInputStream().get(0),lWHCatalogUpdateDAO.getAccountNumber());
    		System.out.println(System.currentTimeMillis()-processingTime);
	    	// Only a one-element "No More Data" reply stops here with status -1. Any other reply,
	    	// including an empty array, goes on to mfgCodesByMfgLst.
	    	if (returnString.length==1){
	    	if (returnString[0]!=null && returnString[0].startsWith("No More Data")){
	    		System.out.println("2");
				System.out.println("-1");
				System.out.println("The ModuleId - Product Line - Part Type is empty");		
	    	}
	    	else
	    		lWHCatalogUpdateDAO.mfgCodesByMfgLst(returnString);
	    	}
	    	else 
	    		lWHCatalogUpdateDAO.mfgCodesByMfgLst(returnString);
	    }
	}
	
}
