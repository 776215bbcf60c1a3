/*
 * Exposes native catalog-question queries as a command-line entry point. main builds one instance
 * and hands the raw arguments to setInitialParameter, then compares getMethodName
 * case-insensitively against five names to pick a native call. Every branch first passes the
 * inherited PSS address, port and account number. It then pulls the remaining arguments by
 * position from getInputStream, casting or converting each slot, and sends the returned String
 * array to writeOutputStream. A name that matches no branch makes no native call and writes
 * nothing.
 */
package org.wh.server.dao.pss;

import org.wh.server.frontend.WHNativeCallReceivelDAO;

/**
 * This class will interact with PSS data to get 
 * CatalogQuestions and CatalogQuestionResulsts from PSS
 */
public class WHCatalogQuestionDAO extends WHNativeCallReceivelDAO {

	/**
	 * Paged form of getQuestions: the same where-filter arguments plus pageNo, pageSize and
	 * distinctMode, all filled by main from input slots 0 to 8.
	 */
	public native String[] getPsCounterManPartTypeQuestions(String pssIP,
			String pssPort, String accountNumber, String[] whereFieldNameList,
			String whereClause, int[] whereCondition, String[] whereFieldValue,
			int levelMode, String SelectClause, int pageNo, int pageSize,
			int distinctMode);

	/**
	 * Takes a single where-field String instead of an array, plus a part type and a cqCode. Its
	 * parameter order matches getCatalogQuestionsWithResults, and main fills both from identical
	 * input slots.
	 */
	public native String[] getPsCounterManPartTypeResults(String pssIP,
			String pssPort, String accountNumber, String whereFieldNameList,
			String partType, int levelMode,
			String whereClause, int cqCode, String customerPartNumber,
			int pageNo, int pageSize, int distinctMode);

	/**
	 * Unpaged question query filled from input slots 0 to 5, which must hold a String array, a
	 * String, an int array, a String array, a numeric String for levelMode, and the select clause.
	 */
	public native String[] getQuestions(String pssIP, String pssPort,
			String accountNumber, String[] whereFieldNameList,
			String whereClause, int[] whereCondition, String[] whereFieldValue,
			int levelMode, String SelectClause);
    
    public native String[] getCatalogQuestionsWithResults(String pssIP, String pssPort, 
    		String accountNumber, String whereFieldNameList,
    		String partType, int levelMode, String whereClause,
    		int cqCode, String customerPartNumber,int pageNo, int pageSize, int distinctMode);
	
	
    public native String[] getPsCntrManPtTypeQuestions(String pssIP, String pssPort, String accountNumber, 
			 String[] whereFieldName,String whereClause,int[] whereCondition,String[] whereFieldValue,
			 String[] columnFieldName,int levelMode,String colOrderBy,int pageNo,int pageSize,int distinctMode);

    /**
     * Both criteria arguments are String arrays, taken unchanged from input slots 0 and 1.
     */
    public native String [] getSmartPageInformation(String pssIP, String pssPort, String accountNumber, String []partTypes, String [] questionCriteria);
    
	public static void main (String[] arg)
	{
		WHCatalogQuestionDAO lWHCatalogQuestionDAO =new WHCatalogQuestionDAO();
		lWHCatalogQuestionDAO.setInitialParameter(arg);
		// Slot types must match the casts exactly. Slot 2 must already be an int array, and slots
		// 4, 6, 7 and 8 must be Strings; anything else throws ClassCastException before the native
		// call.
		if (lWHCatalogQuestionDAO.getMethodName().equalsIgnoreCase("getPsCounterManPartTypeQuestions")){
			String [] returnString = lWHCatalogQuestionDAO.getPsCounterManPartTypeQuestions(
	    			lWHCatalogQuestionDAO.getPssIP(),lWHCatalogQuestionDAO.getPssPort(),lWHCatalogQuestionDAO.getAccountNumber(),
	    			(String [])lWHCatalogQuestionDAO.getInputStream().get(0),
	    			(String)lWHCatalogQuestionDAO.getInputStream().get(1),
	    			(int [])lWHCatalogQuestionDAO.getInputStream().get(2),
	    			(String[])lWHCatalogQuestionDAO.getInputStream().get(3),
	    			lWHCatalogQuestionDAO.convertStringToInterger((String)lWHCatalogQuestionDAO.getInputStream().get(4)),
	    			(String)lWHCatalogQuestionDAO.getInputStream().get(5),
	    			lWHCatalogQuestionDAO.convertStringToInterger((String)lWHCatalogQuestionDAO.getInputStream().get(6)),
	    			lWHCatalogQuestionDAO.convertStringToInterger((String)lWHCatalogQuestionDAO.getInputStream().get(7)),
	    			lWHCatalogQuestionDAO.convertStringToInterger((String)lWHCatalogQuestionDAO.getInputStream().get(8)));
			lWHCatalogQuestionDAO.writeOutputStream(returnString);
	      }
		else if (lWHCatalogQuestionDAO.getMethodName().equalsIgnoreCase("getQuestions")){
			String [] returnString = lWHCatalogQuestionDAO.getQuestions(
	    			lWHCatalogQuestionDAO.getPssIP(),lWHCatalogQuestionDAO.getPssPort(),lWHCatalogQuestionDAO.getAccountNumber(),
	    			(String [])lWHCatalogQuestionDAO.getInputStream().get(0),
	    			(String)lWHCatalogQuestionDAO.getInputStream().get(1),
	    			(int [])lWHCatalogQuestionDAO.getInputStream().get(2),
	    			(String[])lWHCatalogQuestionDAO.getInputStream().get(3),
	    			lWHCatalogQuestionDAO.convertStringToInterger((String)lWHCatalogQuestionDAO.getInputStream().get(4)),
	    			(String)lWHCatalogQuestionDAO.getInputStream().get(5));
			lWHCatalogQuestionDAO.writeOutputStream(returnString);
	      }
	    else if(lWHCatalogQuestionDAO.getMethodName().equalsIgnoreCase("getCatalogQuestionsWithResults")){
	    	// Slots 2, 4 and 6 go through String.valueOf, so they may hold a number or a String;
	    	// for example, an Integer 3 becomes "3" before conversion. Slots 7 and 8 are cast
	    	// directly and must already be Strings.
	    	String [] returnString = lWHCatalogQuestionDAO.getCatalogQuestionsWithResults(
	    			lWHCatalogQuestionDAO.getPssIP(),lWHCatalogQuestionDAO.getPssPort(),lWHCatalogQuestionDAO.getAccountNumber(),
	    			(String)lWHCatalogQuestionDAO.getInputStream().get(0),
	    			(String)lWHCatalogQuestionDAO.getInputStream().get(1),
	    			lWHCatalogQuestionDAO.convertStringToInterger(String.valueOf(lWHCatalogQuestionDAO.getInputStream().get(2))),
	    			(String)lWHCatalogQuestionDAO.getInputStream().get(3),
	    			lWHCatalogQuestionDAO.convertStringToInterger(String.valueOf(lWHCatalogQuestionDAO.getInputStream().get(4))),
	    			(String)lWHCatalogQuestionDAO.getInputStream().get(5),
	    			lWHCatalogQuestionDAO.convertStringToInterger(String.valueOf(lWHCatalogQuestionDAO.getInputStream().get(6))),
	    			lWHCatalogQuestionDAO.convertStringToInterger((String)lWHCatalogQuestionDAO.getInputStream().get(7)),
	    			lWHCatalogQuestionDAO.convertStringToInterger((String)lWHCatalogQuestionDAO.getInputStream().get(8)));	    
			lWHCatalogQuestionDAO.writeOutputStream(returnString);
		
	     }
		else if (lWHCatalogQuestionDAO.getMethodName().equalsIgnoreCase("getPsCounterManPartTypeResults")){
		       // Reads the same nine slots with the same conversions as the
		       // getCatalogQuestionsWithResults branch, so one argument layout serves either
		       // method.
		       String [] returnString = lWHCatalogQuestionDAO.getPsCounterManPartTypeResults(
		    			lWHCatalogQuestionDAO.getPssIP(),lWHCatalogQuestionDAO.getPssPort(),lWHCatalogQuestionDAO.getAccountNumber(),
		    			(String)lWHCatalogQuestionDAO.getInputStream().get(0),
		    			(String)lWHCatalogQuestionDAO.getInputStream().get(1),
		    			lWHCatalogQuestionDAO.convertStringToInterger(String.valueOf(lWHCatalogQuestionDAO.getInputStream().get(2))),
		    			(String)lWHCatalogQuestionDAO.getInputStream().get(3),
		    			lWHCatalogQuestionDAO.convertStringToInterger(String.valueOf(lWHCatalogQuestionDAO.getInputStream().get(4))),
		    			(String)lWHCatalogQuestionDAO.getInputStream().get(5),
		    			lWHCatalogQuestionDAO.convertStringToInterger(String.valueOf(lWHCatalogQuestionDAO.getInputStream().get(6))),
		    			lWHCatalogQuestionDAO.convertStringToInterger((String)lWHCatalogQuestionDAO.getInputStream().get(7)),
		    			lWHCatalogQuestionDAO.convertStringToInterger((String)lWHCatalogQuestionDAO.getInputStream().get(8)));	    
				lWHCatalogQuestionDAO.writeOutputStream(returnString);
			}
		else if (lWHCatalogQuestionDAO.getMethodName().equalsIgnoreCase("getSmartPageInformation"))
		{	
			// Each slot must hold a String array, or the cast throws ClassCastException.
			String [] returnString = lWHCatalogQuestionDAO.getSmartPageInformation(
	    			lWHCatalogQuestionDAO.getPssIP(),lWHCatalogQuestionDAO.getPssPort(),lWHCatalogQuestionDAO.getAccountNumber(),
	    			(String [])lWHCatalogQuestionDAO.getInputStream().get(0),
	    			(String [])lWHCatalogQuestionDAO.getInputStream().get(1));	
			lWHCatalogQuestionDAO.writeOutputStream(returnString);
		}		
	}
}
