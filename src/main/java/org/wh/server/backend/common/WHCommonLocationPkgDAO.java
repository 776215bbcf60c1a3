/*
 * Builds SQL for the location package lookups and runs it through WHDataBaseDAO on the caller's
 * connection.
 */
package org.wh.server.backend.common;

import java.sql.Connection;
import java.util.Vector;

import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

public class WHCommonLocationPkgDAO {

	public  WHCommonLocationPkgDAO() {
		super();		
	}
	
	/**
	 * Joins wh_location_package to wh_location_master on location_id, returning location name, id
	 * and the requested package columns as WHLocationPackageDTO rows where pTableField equals pId.
	 */
	public Vector getLocationPackage(Connection pCon,String pTableField,String pId,String tableColumnFields[]) throws Exception{	
		StringBuffer sb = new StringBuffer();
		sb.append("select ");
		sb.append(" master.location_name ,");
		sb.append(" pkg.location_id ,");
		for(int i=0;i<tableColumnFields.length;i++){
			sb.append("pkg.");
			sb.append(WHUtility.checkIdentifier(tableColumnFields[i]));
			// Commas go only between columns: ["a","b"] gives "pkg.a,pkg.b".
			if(i!=tableColumnFields.length-1)
				sb.append(",");
		}
		sb.append(" from wh_location_package pkg,");
		sb.append(" wh_location_master master ");
		sb.append(" where ");
		sb.append("pkg.");
		sb.append(WHUtility.checkIdentifier(pTableField));
		sb.append("='");
		sb.append(WHUtility.replaceAllQuotesAndBackslash(pId));
		sb.append("'");
		sb.append(" and master.location_id = pkg.location_id");
		 	
		return WHDataBaseDAO.read(sb.toString(),"org.wh.common.dto.WHLocationPackageDTO",pCon);		
	}

public Vector getWHTables(Connection pCon,String pTableId) throws Exception{
	// Returns the table_name values of wh_tables rows with the given id, with no DTO class.
	String query = "select table_name from wh_tables where table_id='"+WHUtility.replaceAllQuotesAndBackslash(pTableId)+"'";
	return WHDataBaseDAO.read(query, pCon);
}

/**
 * Reads every column of the named table into instances of pClassName.
 */
public Vector getFields(Connection pCon,String pTableName,String pClassName) throws Exception{
	String query = "select * from "+pTableName ;
	return WHDataBaseDAO.read(query, pClassName,pCon);
	
}

}
