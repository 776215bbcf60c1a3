/*
 * Reads the back end cosmetic settings by running one fixed join over the object type, cosmetic,
 * component, screen master and screen background color tables. The rows come back as a Vector that
 * WHDataBaseDAO.read fills with WHBackEndScreenMasterDTO objects.
 */
package org.wh.server.environment.backend;

import java.sql.Connection;
import java.util.Vector;

import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * This class contains data base operations to read Back End Cosmetic Info
 * from the WH environment  data base.
 * 
 *
 */
public class WHBackEndCosmeticDAO
{
	public Vector getBackEndCosmeticInfo(Connection pCon)throws Exception
	{
		// The query has no parameters, so it is the same on every call. It keeps only rows with
		// application_type 'B' and background table_id 'comp1'.
		String lQuery = "select cosm.obj_type_id,obj_type_name,component_name,"+
		"comp.style_id,font_name1,font_name2,font_name3,font_size1,font_size2,font_size3,"+
		"font_style1,font_style2,font_style3,text_color1,text_color2,text_color3,"+
		"bgcolor1,bgcolor2,bgcolor3,scr.screen_id,main_screen_id,sub_screen_id,screen_name,"+
		"title,scrbg.bgcolor,application_type from wh_screen_bgcolor scrbg,"+
		"wh_dflt_components comp,wh_screen_master scr,wh_dflt_cosmetic cosm,wh_object_types ot "+
		"where ot.obj_type_id = cosm.obj_type_id and cosm.style_id = comp.style_id "+
		"and scr.screen_id = comp.screen_id and scr.screen_id = scrbg.screen_id "+
		"and application_type = 'B' and scrbg.table_id = 'comp1'";
		// The DTO class is passed by name, and this method never closes the caller's connection.
		Vector lReturnValue = WHDataBaseDAO.read(lQuery,"org.wh.common.dto.WHBackEndScreenMasterDTO",pCon);
		return lReturnValue;
	}
}
