/*
 * Builds read-only SQL queries over screen, component and cosmetic tables and hands them to
 * WHDataBaseDAO, either for an XML string or for a Vector of rows. The two cache methods first
 * resolve the component and cosmetic table names for a location through
 * WHDataBaseDAO.getTableName. They then look up that component table in wh_tables and use the
 * result to choose where each screen's background colour comes from. Both join components to every
 * screen and attach style data, so their row layouts stay parallel.
 */
package org.wh.server.dao.db;

import java.sql.Connection;
import java.util.Vector;

import org.wh.common.dto.WHCacheDataDTO;
import org.wh.server.environment.WHServerEnvProperties;

public class WHCosmeticDAO {
	/**
	 * Fixed queries that read whole default tables, unfiltered by location.
	 */
	private final String GETSCREENMASTER_QUERY = "select * from wh_screen_master";
	private final String GETCOMPONENTS_QUERY = "select * from wh_dflt_components";
	private final String GETCOSMETIC_QUERY = "select * from wh_dflt_cosmetic";

	public String getScreenMaster(Connection con) throws Exception {
		String xmlString = WHDataBaseDAO.readXML(GETSCREENMASTER_QUERY, con);
		return xmlString;
	}

	public String getComponents(Connection con) throws Exception {
		String xmlString = WHDataBaseDAO.readXML(GETCOMPONENTS_QUERY, con);
		return xmlString;
	}

	public String getCosmetic(Connection con) throws Exception {
		String xmlString = WHDataBaseDAO.readXML(GETCOSMETIC_QUERY, con);
		return xmlString;
	}

	/**
	 * Returns rows for the cosmetic cache of one location; the caller owns the connection, and
	 * exceptions from any lookup propagate unchanged.
	 */
	public Vector getAllCosmeticForCache(Connection con, String pLocationId)
			throws Exception {
		WHServerEnvProperties
				.getServerLogger()
				.writeDebug("org.wh.server.dao.db.WHCosmeticDAO",
						"Start getting cosmetic data from database");

		// Class name handed to WHDataBaseDAO.read together with the query text.
		final String DTO_OBJECT = "org.wh.common.dto.WhCosmeticCacheDTO";
		String lCompTableName = WHDataBaseDAO.getTableName("components_table",
				pLocationId, con);
		String lCosmTableName = WHDataBaseDAO.getTableName("cosmetic_table",
				pLocationId, con);

		StringBuffer lCosmeticDataFetchQuery = new StringBuffer();
		// For example, if the component table name is comp_a and wh_tables holds table_id 7 for
		// it, the background colour becomes a subquery with bgg.table_id ="7".
		Vector cosmeticTableId = WHDataBaseDAO
				.read("select table_id from wh_tables where table_name="
						+ '"' + lCompTableName + '"', con);
		lCosmeticDataFetchQuery.append("select scr.screen_id, scr.screen_name, scr.title title,");
		// A null or empty lookup falls back to the colour stored on the screen row itself; only
		// the first table_id found is used.
		if (cosmeticTableId != null && cosmeticTableId.size() > 0) {
			lCosmeticDataFetchQuery
					.append("(SELECT bgg.bgcolor FROM wh_screen_bgcolor bgg ,wh_screen_master ");
			lCosmeticDataFetchQuery.append("scrr WHERE bgg.table_id ="
					+ '"' + cosmeticTableId.get(0).toString() + '"');
			lCosmeticDataFetchQuery
					.append(" AND bgg.screen_id = scr.screen_id and scr.screen_id=scrr.screen_id limit 1) ");
		} else {
			lCosmeticDataFetchQuery.append(" scr.bgcolor ");
		}
		// The bgcolor alias is appended after either branch, so both forms yield a column of the
		// same name.
		lCosmeticDataFetchQuery
				.append("bgcolor"
						+ ",comp.component_name, comp.label1, comp.label2, cosm.font_name1,cosm.font_size1 ,"
						+ "cosm.font_style1, cosm.text_color1, cosm.bgcolor1,cosm.font_name2, cosm.font_size2, "
						+ "cosm.font_style2, cosm.text_color2,cosm.bgcolor2, cosm.font_name3, cosm.font_size3, "
						+ "cosm.font_style3,cosm.text_color3, cosm.bgcolor3 from ");
		lCosmeticDataFetchQuery.append(lCompTableName);
		// The right join keeps every screen even with no components (component columns then null),
		// and the left join keeps components whose style_id has no cosmetic row.
		lCosmeticDataFetchQuery
				.append(" comp right join wh_screen_master scr on (comp.screen_id = scr.screen_id)"
						+ "left join ");
		lCosmeticDataFetchQuery.append(lCosmTableName);
		// Ordering groups rows by screen, then sub-screen, then component name.
		lCosmeticDataFetchQuery
				.append(" cosm on (comp.style_id = cosm.style_id) order by scr.screen_id,"
						+ "scr.sub_screen_id," + "comp.component_name");

		Vector lCosmeticCacheResult = WHDataBaseDAO.read(
				lCosmeticDataFetchQuery.toString(), DTO_OBJECT, con);

		WHServerEnvProperties.getServerLogger().writeDebug(
				"org.wh.server.dao.db.WHCosmeticDAO",
				"Finished fetching cosmetic data from database");
		return lCosmeticCacheResult;
	}

	/**
	 * Same selection as the cache query plus main_screen_id, application_type, style_id and
	 * obj_type_id, returned as one XML string inside a WHCacheDataDTO.
	 */
	public WHCacheDataDTO getAllSaticInfo(Connection con, String pLocationId)
			throws Exception {
		WHServerEnvProperties
				.getServerLogger()
				.writeDebug("org.wh.server.dao.db.WHCosmeticDAO",
						"getAllStaticInfo method started to convert the resultSet to xml file");

		WHCacheDataDTO cacheDataDTO = new WHCacheDataDTO();
		String GETSTATIC_DATA_WHATEVER_NEED = null;
		String lCompTableName = WHDataBaseDAO.getTableName("components_table",
				pLocationId, con);
		String lCosmTableName = WHDataBaseDAO.getTableName("cosmetic_table",
				pLocationId, con);
		boolean addSubQuery = false;
		// An empty or null result leaves addSubQuery false, so scr.bgcolor is selected instead of
		// the subquery.
		Vector cosmeticTableId = WHDataBaseDAO
				.read("select table_id from wh_tables where table_name="
						+ '"' + lCompTableName + '"', con);
		if (cosmeticTableId != null && cosmeticTableId.size() > 0) {
			addSubQuery = true;
		}

		// Each column is aliased as its name prefixed with @ inside double quotes, e.g.
		// scr.screen_id becomes "@screen_id".
		GETSTATIC_DATA_WHATEVER_NEED = "select scr.screen_id "
				+ '"' + "@screen_id" + '"'
				+ ",scr.main_screen_id "
				+ '"' + "@main_screen_id" + '"' 
				+ ",scr.sub_screen_id "
				+ '"' + "@sub_screen_id" + '"'
				+ ",scr.screen_name "+ '"'+ "@screen_name" + '"'
				+ ",scr.title "+ '"'+ "@title" + '"' +",";
		if (addSubQuery) {
			GETSTATIC_DATA_WHATEVER_NEED += "(SELECT bgg.bgcolor FROM wh_screen_bgcolor bgg ,wh_screen_master scrr WHERE bgg.table_id ="
					+ '"'
					+ cosmeticTableId.get(0).toString()
					+ '"'
					+ " AND bgg.screen_id = scr.screen_id and scr.screen_id=scrr.screen_id limit 1)";
		} else {
			GETSTATIC_DATA_WHATEVER_NEED += " scr.bgcolor ";
		}
		// The @bgcolor alias follows either the subquery or scr.bgcolor, so the name holds in both
		// cases.
		GETSTATIC_DATA_WHATEVER_NEED += '"'+ "@bgcolor" + '"'
				+ ",scr.application_type "
				+ '"'+ "@application_type" + '"' 
				+ ",comp.component_name "
				+ '"'+ "@component_name" + '"'
				+ ",comp.label1"
				+ '"'+ "@label1" + '"' +",comp.label2"
				+ '"'+ "@label2" + '"' +",cosm.style_id "
				+ '"'+ "@style_id" + '"' +",cosm.font_name1 "
				+ '"'+ "@font_name1" + '"' +",cosm.font_size1 "
				+ '"'+ "@font_size1" + '"' +",cosm.font_style1"
				+ '"'+ "@font_style1" + '"' +",cosm.text_color1 "
				+ '"'+ "@text_color1" + '"' +",cosm.bgcolor1 "
				+ '"'+ "@bgcolor1" + '"' +",cosm.font_name2 "
				+ '"'+ "@font_name2" + '"' +",cosm.font_size2 "
				+ '"'+ "@font_size2" + '"' +",cosm.font_style2 "
				+ '"'+ "@font_style2" + '"' +",cosm.text_color2 "
				+ '"'+ "@text_color2" + '"' +",cosm.bgcolor2 "
				+ '"'+ "@bgcolor2" + '"' +",cosm.font_name3 "
				+ '"'+ "@font_name3" + '"' +",cosm.font_size3 "
				+ '"'+ "@font_size3" + '"' +",cosm.font_style3 "
				+ '"'+ "@font_style3" + '"' +",cosm.text_color3 "
				+ '"'+ "@text_color3" + '"' +",cosm.bgcolor3 "
				+ '"'+ "@bgcolor3" + '"' + ",cosm.obj_type_id "
				+ '"'+ "@obj_type_id" + '"' +" from ";
		// Same joins and ordering as getAllCosmeticForCache, with the location's table names
		// spliced in.
		GETSTATIC_DATA_WHATEVER_NEED += lCompTableName
				+ " comp right join wh_screen_master "
				+ "scr on (comp.screen_id = scr.screen_id) left join "
				+ lCosmTableName + " cosm on (comp.style_id = cosm.style_id) "
				+ "order by scr.screen_id, scr.sub_screen_id,comp.component_name";

		String xmlString = WHDataBaseDAO.readXML(

		GETSTATIC_DATA_WHATEVER_NEED, con);

		// The DTO carries only the XML string set here; its other fields are left as constructed.
		cacheDataDTO.setGReponseXmlString(xmlString);

		WHServerEnvProperties
				.getServerLogger()
				.writeDebug("org.wh.server.dao.db.WHCosmeticDAO",
						"getAllStaticInfo method successfully converted the resultSet to xml file");
		return cacheDataDTO;
	}
}
