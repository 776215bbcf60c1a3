/*
 * Reads and writes font-and-color style records. Each record is a row keyed by style_id in a table
 * whose name the caller passes under "tableNames" in the parameter map. Each method builds SQL
 * text and runs it through WHDataBaseDAO, which returns rows as DTO vectors chosen by class name.
 * Style ids arrive as strings and are parsed to int before going into numeric where clauses. New
 * ids are one past the current maximum style_id, read just before use.
 */
package org.wh.server.backend.colorpallete;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHCosmeticFontsDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

public class WHStyleConfigureFontChooserDAO {

	/**
	 * Returns every row's object type and style id in ascending style_id order as
	 * WHCosmeticFontsDTO objects. The table name from "tableNames" passes through checkIdentifier
	 * before being concatenated.
	 */
	public Vector getStyleID(HashMap pmap,Connection con)throws Exception {	
		String DynamicTable = (String)pmap.get("tableNames");
		String queryStyleId = "select obj_type_id,style_id  from "+WHUtility.checkIdentifier(DynamicTable)+" order by style_id asc ";
		Vector lstyleconfigVec = WHDataBaseDAO.read(queryStyleId,"org.wh.common.dto.WHCosmeticFontsDTO", con);
		return lstyleconfigVec;
	}
	
	/**
	 * The pmap argument is not read. The table name is fixed, so every object type is returned as
	 * a WHObjectTypeDTO.
	 */
	public Vector getObjectType(HashMap pmap,Connection con)throws Exception {			
		String DynamicTable = "wh_object_types";
		String queryObjectType = "select obj_type_id,obj_type_name from "+DynamicTable;		
		Vector lstyleconfigVec = WHDataBaseDAO.read(queryObjectType,"org.wh.common.dto.WHObjectTypeDTO", con);
		return lstyleconfigVec;
	}
	
	public Vector getObjectTypeID4ObjectType(HashMap pmap,Connection con)throws Exception {
		String strStyleId = (String)pmap.get("styleId");
		// parseInt throws NumberFormatException on a missing or non-numeric "styleId", so "7"
		// gives 7 but null or "" fails before any query runs.
		int idStyle = Integer.parseInt(strStyleId);			
		String DynamicTable = "wh_object_types";
		// The subquery finds the style's obj_type_id in the style table, and the outer query
		// fetches that type's id and name. The = comparison needs the subquery to yield at most
		// one row per style_id.
		String queryObjectType = "select obj_type_id,obj_type_name from "+DynamicTable+" where obj_type_id=(select obj_type_id from "+WHUtility.checkIdentifier((String)pmap.get("tableNames"))+" where style_id="+idStyle+")";		
		Vector lstyleconfigVec = WHDataBaseDAO.read(queryObjectType,"org.wh.common.dto.WHObjectTypeDTO", con);
		return lstyleconfigVec;
	}
	
	public Vector getStyleConfigs(HashMap pmap,Connection con)throws Exception {
		String strStyleId = (String)pmap.get("styleId");
		int idStyle = Integer.parseInt(strStyleId);

		String DynamicTable = (String)pmap.get("tableNames");
		
		// Selects the three font name, font style, font size, text color and background color
		// slots plus the object type for one style, read into WHCosmeticFontsDTO.
		String queryStyleConfig = "select font_name1,font_name2,font_name3,font_style1,font_style2,font_style3,font_size1,font_size2,font_size3,text_color1,text_color2,text_color3," 
				+"bgcolor1,bgcolor2,bgcolor3,obj_type_id from "+WHUtility.checkIdentifier(DynamicTable)+" where style_id = "+idStyle;

		Vector lstyleconfigVec = WHDataBaseDAO.read(queryStyleConfig,"org.wh.common.dto.WHCosmeticFontsDTO", con);
		return lstyleconfigVec;			
	}
	
	/**
	 * Points one component on one screen at another style by rewriting its style_id. All three map
	 * values pass through replaceAllQuotes and are placed inside quotes. The "result" entry holds
	 * the int returned by WHDataBaseDAO.update, converted to a string.
	 */
	public HashMap assignStyle(HashMap comp,Connection con)throws Exception {		
			HashMap hashMap = new HashMap();			
			String newStyleId=(String)comp.get("newstyleid");	
			
			String oldId=(String)comp.get("screen_id");
			String compName= (String)comp.get("componentname");
			String tableName = (String)comp.get("tableNames");
			String query= "update "+WHUtility.checkIdentifier(tableName)+" set style_id='"+WHUtility.replaceAllQuotes(newStyleId)+"'"+" where component_name='"+WHUtility.replaceAllQuotes(compName)+"' and screen_id='" +WHUtility.replaceAllQuotes(oldId)+"'";
			int lResultValue=WHDataBaseDAO.update(query,con);
			hashMap.put("result",""+lResultValue);
			return hashMap;		
	}
	
	public HashMap updateStyleConfig(HashMap pmap,Connection con)throws Exception {			
		WHCosmeticFontsDTO styleConfigValues = (WHCosmeticFontsDTO)pmap.get("styleChooserDto");
		String font_name1 = WHUtility.replaceAllQuotes(styleConfigValues.getFont_name1());
		String font_name2 = WHUtility.replaceAllQuotes(styleConfigValues.getFont_name2());
		String font_name3 = WHUtility.replaceAllQuotes(styleConfigValues.getFont_name3());
		String font_style1 = WHUtility.replaceAllQuotes(styleConfigValues.getFont_style1());
		String font_style2 = WHUtility.replaceAllQuotes(styleConfigValues.getFont_style2());
		String font_style3 = WHUtility.replaceAllQuotes(styleConfigValues.getFont_style3());
		int font_size1 = styleConfigValues.getFont_size1();
		int font_size2 = styleConfigValues.getFont_size2();
		int font_size3 = styleConfigValues.getFont_size3();
		String text_color1 = WHUtility.replaceAllQuotes(styleConfigValues.getText_color1());
		String text_color2 = WHUtility.replaceAllQuotes(styleConfigValues.getText_color2());
		String text_color3 = WHUtility.replaceAllQuotes(styleConfigValues.getText_color3());
		String bgcolor1 = WHUtility.replaceAllQuotes(styleConfigValues.getBgcolor1());
		String bgcolor2 = WHUtility.replaceAllQuotes(styleConfigValues.getBgcolor2());
		String bgcolor3 = WHUtility.replaceAllQuotes(styleConfigValues.getBgcolor3());
		String obj_type_id = styleConfigValues.getObj_type_id();	
		String tableName = (String)pmap.get("tableNames");
		String newStyleID = (String)pmap.get("whereColumn");
		// Both ids must parse as ints. They go into the statement unquoted, while the text fields
		// are quoted.
		int Object_Type_id = Integer.parseInt(obj_type_id);		
		int style4ID =Integer.parseInt(newStyleID);				
		
		HashMap retMap = new HashMap();
		Vector retMapResult = new Vector();
		// Overwrites obj_type_id and all fifteen style columns of the row matching style_id. The
		// style_id itself is left unchanged.
		String lUpdateQuery = "update "+WHUtility.checkIdentifier(tableName)+" set obj_type_id="+Object_Type_id+",font_name1='"+font_name1+"'"
		+" ,font_name2='"+font_name2+"'"+",font_name3='"+font_name3+"'"+" ,font_style1='"+font_style1+"'"+",font_style2='"+font_style2+"'"
		+" ,font_style3='"+font_style3+"'"+",font_size1="+font_size1+""+" ,font_size2="+font_size2+",font_size3="+font_size3+""+" ,text_color1='"+text_color1+"'"			
		+" ,text_color2='"+text_color2+"'"+" ,text_color3='"+text_color3+"'"+" ,bgcolor1='"+bgcolor1+"'"+" ,bgcolor2='"+bgcolor2+"'"
		+",bgcolor3='"+bgcolor3+"'"+" where style_id="+style4ID ;
		// The return value is not checked, so the reply reports "TRUE" whatever the update did.
		WHDataBaseDAO.update(lUpdateQuery,con);					
		
		// Callers receive the vector [styleId, "TRUE"] under "updates", the same shape
		// InsertNewStyleConfig returns.
		retMapResult.add(newStyleID);
		retMapResult.add("TRUE");	
		retMap.put("updates", retMapResult);
		return retMap;
	}
	
	public HashMap InsertNewStyleConfig(HashMap pmap,Connection con)throws Exception {
		String tableName = WHUtility.checkIdentifier((String)pmap.get("tableNames"));
		String styleIdQuery = "select max(style_id) from "+tableName;				
		Vector styleIDVec = WHDataBaseDAO.read(styleIdQuery, con);
		// The maximum comes back as the first element of the vector, and WHUtility.toInt turns it
		// into an int.
		String maxStyleId = (String)styleIDVec.get(0);
		int intMaxStyleId = WHUtility.toInt(maxStyleId);			
		HashMap retMap = new HashMap();
		Vector retMapResult = new Vector();		
				
		WHCosmeticFontsDTO styleConfigDto = (WHCosmeticFontsDTO)pmap.get("styleChooserDto");
		// The new id is one past the current maximum, so a maximum of 12 gives 13. It is written
		// into the caller's own DTO before the insert.
		styleConfigDto.setStyle_id(intMaxStyleId+1);
		Integer newStyelInsertId = new Integer(styleConfigDto.getStyle_id());
		String newStyleID = newStyelInsertId.toString();					
		// Inserts the DTO, now carrying the new style_id, into the checked table name.
		WHDataBaseDAO.create(tableName,styleConfigDto,con);				
					
		retMapResult.add(newStyleID);
		retMapResult.add("TRUE");	
		retMap.put("updates",retMapResult);
		return retMap;
	}
	
	/**
	 * Computes the same next id as InsertNewStyleConfig without inserting anything, so a maximum
	 * of 12 returns "13". Nothing is reserved here, so an insert made before the copy is written
	 * reads the same maximum and takes that id.
	 */
	public String fetchStyleIdForCopy(HashMap pmap,Connection con)throws Exception {		
		String tableName = WHUtility.checkIdentifier((String)pmap.get("tableNames"));
		String styleIdQuery = "select max(style_id) from "+tableName;				
		Vector styleIDVec = WHDataBaseDAO.read(styleIdQuery, con);
		String maxStyleId = (String)styleIDVec.get(0);
		int intMaxStyleId = WHUtility.toInt(maxStyleId);		
		maxStyleId = Integer.toString(intMaxStyleId+1);		
		return maxStyleId;
	}
}
