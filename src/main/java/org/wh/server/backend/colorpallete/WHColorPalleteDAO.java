/*
 * Builds SQL text and runs it through WHDataBaseDAO on a connection the caller supplies. It covers
 * the screen list, the component rows of one screen, color rows in wh_screen_bgcolor, and batched
 * label updates. String values taken from callers are passed through
 * WHUtility.replaceAllQuotesAndBackslash before they go into quoted literals. Dynamic table names
 * go through WHUtility.checkIdentifier, and screen ids are parsed as ints. doColorSave leaves the
 * connection in auto-commit mode and doSaveForARec leaves it in manual-commit mode, so the order
 * of calls on a shared connection affects later transactions.
 */
package org.wh.server.backend.colorpallete;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WH4ComponentsDTO;
import org.wh.common.dto.WHBackgroundColorDTO;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHDTOConstants;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

public class WHColorPalleteDAO
{
	/**
	 * These are fixed screen_id keys under which wh_screen_bgcolor stores the selected and focused
	 * background and foreground colors, in place of a real screen id. FetchColorValues reads them
	 * and doColorSave writes them.
	 */
	String lSel_Table_Id_Bg = "40";
	String lSel_Table_Id_Fg = "41";
	String lFoc_Table_Id_Bg = "42";
	String lFoc_Table_Id_Fg = "43"; 
	
	
	/**
	 * Lists the screens with application_type 'F', sorted by name, with each row mapped into a
	 * WHBackEndScreenMasterDTO.
	 */
	public Vector getScreenName (HashMap dfltParamVal,Connection con) throws Exception
	{
		String tableName = "wh_screen_master";
		String queryColorPallete = "select screen_name ,screen_id from "+tableName+" where application_type ='F' order by screen_name";
		Vector lscreenNameVec = WHDataBaseDAO.read(queryColorPallete,"org.wh.common.dto.WHBackEndScreenMasterDTO",con);
		return lscreenNameVec;
	
	}
	
	/**
	 * "whScreenId" must be numeric text, because parseInt throws NumberFormatException on null or
	 * non-digits. For example, "12" yields the clause screen_id =12. "tableNames" is passed
	 * through checkIdentifier before it is used as the table name.
	 */
	public Vector getComponentsValues (HashMap dfltParamVal,Connection con) throws Exception
	{
	 String Screen_Id = (String) dfltParamVal.get("whScreenId");
	 int screenid = Integer.parseInt(Screen_Id);
	 String DynamicTable = WHUtility.checkIdentifier((String) dfltParamVal.get("tableNames"));
	 String queryComponents = "select component_name,style_id ,label1 ,label2,screen_id  from "+DynamicTable+" where screen_id ="+screenid; 
	 Vector lcomponentsVec = WHDataBaseDAO.read(queryComponents,"org.wh.common.dto.WH4ComponentsDTO",con);
	 
	 return lcomponentsVec;
	}
	
	/**
	 * Keeps only the records in the "DTO" Vector whose status equals DTO_CHANGED_STATUS and
	 * batch-updates them. It returns an empty map when nothing changed; otherwise it returns the
	 * doSaveForARec result under "SINGLE_RECORD_UPDATE". A missing "DTO" entry throws
	 * NullPointerException.
	 */
	public HashMap save(HashMap changedRecsAll,Connection con) throws Exception
	   { 	 
			HashMap saveResult=new HashMap();
			HashMap saveMakes=new HashMap();
			HashMap allRecords = changedRecsAll; 
				  
	        Vector updVec = new Vector();
	        Vector changedRecs = (Vector)allRecords.get("DTO");
	        String tableName = (String)allRecords.get("TABLE_NAME");
			String styleId = (String)allRecords.get("whScreenId");
			Vector colorDTO = (Vector)allRecords.get("colorDTO");
			for(int updatedIndex=0;updatedIndex<changedRecs.size();updatedIndex++)
			{
				WH4ComponentsDTO recDTO = (WH4ComponentsDTO)changedRecs.get(updatedIndex);
				// Escaping runs on every record, including unchanged ones, and it changes the
				// caller's DTO objects in place.
				recDTO = replaceQuotes(recDTO);
				if (recDTO.getRecordStatus().equals(WHDTOConstants.DTO_CHANGED_STATUS))
				{
				updVec.add(recDTO);
				}
			}			
			if(updVec.size() != 0)
			{
               saveResult=doSaveForARec(updVec,con,tableName,styleId);
			   saveMakes.put("SINGLE_RECORD_UPDATE",saveResult);
			 }
		  	 	
			return saveMakes;
	   }
	/**
	 * Escapes each non-null string field of the record with replaceAllQuotesAndBackslash and
	 * leaves null fields untouched. It returns the same object it was given.
	 */
	private WH4ComponentsDTO replaceQuotes(WH4ComponentsDTO recDTO) 
	{
		if(recDTO.getScreen_id() != null) 
			recDTO.setScreen_id(WHUtility.replaceAllQuotesAndBackslash(recDTO.getScreen_id()));
		if(recDTO.getComponent_name() != null) 
		recDTO.setComponent_name(WHUtility.replaceAllQuotesAndBackslash(recDTO.getComponent_name()));
		if(recDTO.getLabel1() != null) 
			recDTO.setLabel1(WHUtility.replaceAllQuotesAndBackslash(recDTO.getLabel1()));
		if(recDTO.getLabel2() != null) 
			recDTO.setLabel2(WHUtility.replaceAllQuotesAndBackslash(recDTO.getLabel2()));
		if(recDTO.getStyle_id() != null) 
			recDTO.setStyle_id(WHUtility.replaceAllQuotesAndBackslash(recDTO.getStyle_id()));
		return recDTO;
	}
	
	/**
	 * Runs six reads on the same connection and returns their Vectors in a fixed order. Index 0
	 * holds the row for the requested screen, which is stored in lApplicationVec. Index 1 holds
	 * the row for screen_id '1' joined with wh_screen_master. Indexes 2 to 5 hold the selected
	 * background, selected foreground, focused background and focused foreground rows.
	 */
	public Vector FetchColorValues(HashMap dfltParamVal,Connection con) throws Exception
	{
		Vector lColorVector = new Vector();
		String componentTable_Id = WHUtility.replaceAllQuotesAndBackslash((String) dfltParamVal.get("tableId"));
		String Screen_Id = (String) dfltParamVal.get("whScreenId");
		// The id is parsed to an int and then written back as a quoted literal, so "007" becomes
		// '7'. Non-numeric text throws NumberFormatException before any query runs.
		int screen_id =Integer.parseInt(Screen_Id);// For entire Screen
		String screenBGQuery = "select bgcolor from wh_screen_bgcolor where table_id = '"+componentTable_Id+"' and screen_id = '"+screen_id+"'";
		String applicationBGQuery =" select scrmas.screen_id, table_id, application_type, scrmas.screen_name, scrbg.bgcolor from wh_screen_master scrmas, wh_screen_bgcolor scrbg where scrmas.screen_id = scrbg.screen_id and table_id = '" + componentTable_Id + "'" + " and scrmas.screen_id = '1'";
		
		String lSelBQuery = "select bgcolor from wh_screen_bgcolor where table_id = '"+componentTable_Id+"' and screen_id = '"+lSel_Table_Id_Bg+"'";
		String lSelFQuery = "select bgcolor from wh_screen_bgcolor where table_id = '"+componentTable_Id+"' and screen_id = '"+lSel_Table_Id_Fg+"'";
		String lFocBQuery = "select bgcolor from wh_screen_bgcolor where table_id = '"+componentTable_Id+"' and screen_id = '"+lFoc_Table_Id_Bg+"'";
		String lFocFQuery = "select bgcolor from wh_screen_bgcolor where table_id = '"+componentTable_Id+"' and screen_id = '"+lFoc_Table_Id_Fg+"'";
		
		Vector lApplicationVec = WHDataBaseDAO.read(screenBGQuery,"org.wh.common.dto.WHBackgroundColorDTO",con);
		
		Vector lScreenVec = WHDataBaseDAO.read(applicationBGQuery,"org.wh.common.dto.WHBackgroundColorDTO",con);
		Vector lSelBVec = WHDataBaseDAO.read(lSelBQuery,"org.wh.common.dto.WHBackgroundColorDTO",con);
        Vector lSelFVec = WHDataBaseDAO.read(lSelFQuery,"org.wh.common.dto.WHBackgroundColorDTO",con);
        Vector lFocBVec = WHDataBaseDAO.read(lFocBQuery,"org.wh.common.dto.WHBackgroundColorDTO",con);
        Vector lFocFVec = WHDataBaseDAO.read(lFocFQuery,"org.wh.common.dto.WHBackgroundColorDTO",con);
		lColorVector.add(lApplicationVec);
		lColorVector.add(lScreenVec);
		lColorVector.add(lSelBVec);
		lColorVector.add(lSelFVec);
		lColorVector.add(lFocBVec);
		lColorVector.add(lFocFVec);
		return lColorVector;
	}
	/**
	 * BGColor selects, ignoring case, which wh_screen_bgcolor rows get the new color within the
	 * DTO's table_id. Only "screenBGColor" uses the DTO's screen id; the other values target fixed
	 * ids or a whole set of screens. An unknown selector runs no SQL and returns an empty map,
	 * which saveColorChanges treats as nothing saved.
	 */
	public HashMap doColorSave(WHBackgroundColorDTO colorDtoValues,String TableName,String BGColor,Connection con) throws Exception
	{
		HashMap resultMap = new HashMap();
		String bgColortext = WHUtility.replaceAllQuotesAndBackslash(colorDtoValues.getBgcolor());
		String table_Id = WHUtility.replaceAllQuotesAndBackslash(colorDtoValues.getTable_id());
		String screen_Id = WHUtility.replaceAllQuotesAndBackslash(colorDtoValues.getScreen_id());
		if(BGColor.equalsIgnoreCase("screenBGColor"))
		{
			String ColorInfoQuery = " UPDATE wh_screen_bgcolor SET bgcolor = '"+bgColortext+"' WHERE table_id ='"+table_Id+"' and screen_id ='"+screen_Id+"'";
			int colorInfoQueryValue  = WHDataBaseDAO.update(ColorInfoQuery,con);
		    // Under JDBC, turning auto-commit on while a transaction is open commits it. This also
		    // leaves the connection in auto-commit mode for later calls.
		    con.setAutoCommit(true);
		    resultMap.put("result",new Integer (colorInfoQueryValue));
		}
		else if(BGColor.equalsIgnoreCase("applicationBGColor"))
		{
			// Updates the row for every screen whose sub_screen_id is null or empty, since ifnull
			// maps null to ''. One call can therefore change many rows, and the returned count can
			// be larger than 1.
			String ApplicationBGColor = " UPDATE wh_screen_bgcolor SET bgcolor = '"+bgColortext+"' WHERE table_id ='"+table_Id+"' and screen_id IN "+
										"(SELECT screen_id FROM wh_screen_master WHERE ifnull(sub_screen_id,'') = '')" ;
			int colorInfoQueryValue = WHDataBaseDAO.update(ApplicationBGColor,con);
			con.setAutoCommit(true);
			resultMap.put("result",new Integer (colorInfoQueryValue));
			
		}
		else if(BGColor.equalsIgnoreCase("selectedBGColor"))
		{
			String SelBgInfoQuery = " UPDATE wh_screen_bgcolor SET bgcolor = '"+bgColortext+"' WHERE table_id ='"+table_Id+"' and screen_id ='"+lSel_Table_Id_Bg+"'";
			int selInfoQueryValue  = WHDataBaseDAO.update(SelBgInfoQuery,con);
		    con.setAutoCommit(true);
		    resultMap.put("result",new Integer (selInfoQueryValue));
		}
		else if(BGColor.equalsIgnoreCase("selectedFGColor"))
		{
			String SelFGInfoQuery =" UPDATE wh_screen_bgcolor SET bgcolor = '"+bgColortext+"' WHERE table_id ='"+table_Id+"' and screen_id ='"+lSel_Table_Id_Fg+"'";
			int SelFgInfoQueryValue  = WHDataBaseDAO.update(SelFGInfoQuery,con);
		    con.setAutoCommit(true);
		    resultMap.put("result",new Integer (SelFgInfoQueryValue));
		}
		else if(BGColor.equalsIgnoreCase("focusedBGColor"))
		{
			String focBGInfoQuery = " UPDATE wh_screen_bgcolor SET bgcolor = '"+bgColortext+"' WHERE table_id ='"+table_Id+"' and screen_id ='"+lFoc_Table_Id_Bg+"'";
			int focBgInfoQueryValue  = WHDataBaseDAO.update(focBGInfoQuery,con);
		    con.setAutoCommit(true);
		    resultMap.put("result",new Integer (focBgInfoQueryValue));
		}
		else if(BGColor.equalsIgnoreCase("focusedFGColor"))
		{
			String focFGInfoQuery = " UPDATE wh_screen_bgcolor SET bgcolor = '"+bgColortext+"' WHERE table_id ='"+table_Id+"' and screen_id ='"+lFoc_Table_Id_Fg+"'";
			int focFgInfoQueryValue  = WHDataBaseDAO.update(focFGInfoQuery,con);
		    con.setAutoCommit(true);
		    resultMap.put("result",new Integer (focFgInfoQueryValue));
		}	
		return resultMap;
	}
	/**
	 * Turns off auto-commit and queues one UPDATE per DTO, matched on screen_id and
	 * component_name, that sets only label1 and label2. It then runs the batch and commits. On
	 * success, "SAVEDREC_STATUS" holds the per-statement counts. On SQLException it rolls back and
	 * returns an "error" WHErrorDTO instead. Other exceptions propagate without a rollback, and
	 * auto-commit stays off afterwards.
	 */
	private HashMap doSaveForARec(Vector updVec, Connection con, String tableName,String styleId)throws Exception
	{
		HashMap saveResult = new HashMap();
		Statement stmt = con.createStatement();		
		try
		{
			con.setAutoCommit(false);
			// The table name is checked once, and the same prefix is reused for every statement in
			// the batch.
			String updQryStrt="UPDATE "+WHUtility.checkIdentifier(tableName) + " SET ";
			String updData = null;
			String updQryEnd = null;
			for(int i=0;i<updVec.size();i++)
			{
				WH4ComponentsDTO updDTO = (WH4ComponentsDTO)updVec.get(i);
			updData ="label1  = '"+updDTO.getLabel1()+"',"+"label2  = '"+updDTO.getLabel2()+"'";
			updQryEnd = " WHERE screen_id  = '"+updDTO.getScreen_id()+"' and component_name = '"+updDTO.getComponent_name()+"'";			
			stmt.addBatch(updQryStrt+updData+updQryEnd);
       }
		int[] res = stmt.executeBatch();
			saveResult.put("SAVEDREC_STATUS",res);
			con.commit();
		}
		catch(SQLException sqe)
		{			
			WHErrorDTO errDto = new WHErrorDTO(); 
			errDto.setErrorMsg(sqe.getMessage());
			saveResult.put("error", errDto);
			con.rollback();
		}
		return saveResult;
	}
}
