/*
 * Builds select, update and insert SQL text from a JavaBean by calling its read methods and
 * writing each property value straight into the statement. Each builder first calls
 * getValidFields, which runs a one-row query on the table and keeps only the bean properties whose
 * names match a result column. Bean properties with no matching column are therefore left out.
 * Each column name is the getter name without its first three characters, lowercased, so it lines
 * up with the lowercased property names that getValidFields returns.
 */
package org.wh.server.dao.db;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * Has no state apart from the shared logger. Each builder uses the caller's connection for the
 * column lookup and does not close it.
 */
public final class WHDataBaseDAOHelper {
	private static WHLogger lWHLogger = WHServerEnvProperties.getServerLogger();

	/**
	 * Returns "select * from <table> where" followed by one col='value' test, joined by and, for
	 * each bean property that has a non-blank value and a matching column. For example, name "Box"
	 * and an int qty of 0 give name='Box' and qty='0'; the zero is kept because its text "0" is
	 * not blank.
	 */
	public static final String getSelectQuery(String pTableName,
			Object pDto, Connection pConnection) throws Exception {
		String lQuerys = "select * from ";
		ArrayList lValidFields = new ArrayList();
		StringBuffer lQuery = new StringBuffer(lQuerys);
		lQuery.append(pTableName);
		lQuery.append(" where ");
		Object lObject = pDto;
		Class lC = lObject.getClass();
		BeanInfo info = Introspector.getBeanInfo(lC);
		PropertyDescriptor[] pd = info.getPropertyDescriptors();
		lValidFields = getValidFields(pTableName, pd, pConnection);
		Method method = null;
		String methodName = null;
		Object o = null;
		for (int i = 0; i < pd.length; i++) {
			method = pd[i].getReadMethod();
			methodName = method.getName();
			// Read methods take no arguments, so null is passed as the argument array.
			o = method.invoke(lObject, null);
			if (o != null) {
				if (o.toString().trim().length() > 0) {
					// Removes the first three characters of the getter name, so getLocationId
					// gives locationid, which matches the lowercased property name from
					// getValidFields.
					String method1 = methodName.substring(3);
					method1 = method1.toLowerCase();
					method1 = WHUtility.replaceAllQuotes(method1);
					if(!method1.equals("class"))
						if (lValidFields.contains(method1)) {
							lQuery.append(method1 + "='" + o + "' and ");
						}
				}
			}
		}
		int end = lQuery.length();
		// Each test ends in "and ", so deleting the last four characters leaves the final test
		// followed by one space.
		lQuery.delete(end - 4, end);
		return lQuery.toString();
	}

	/**
	 * Returns the lowercased names of the given properties that match a column of pTableName,
	 * ignoring case. The columns come from result metadata, so an empty table still works as long
	 * as the query runs on the passed connection.
	 */
	public static final ArrayList getValidFields(String pTableName,
			PropertyDescriptor[] pPd, Connection pConnection) throws Exception {
		// Only the metadata of this query is used; the row, if there is one, is never read.
		String lQuery = "select * from " + pTableName + " " + "limit" + " 1";
		ArrayList lAl = new ArrayList();
		Statement lStatement = null;
		ResultSet lResultSet = null;
		try {
			if (pConnection != null) {
				lStatement = pConnection.createStatement();
				lResultSet = lStatement.executeQuery(lQuery);
			}
			ResultSetMetaData metadata = lResultSet.getMetaData();
			for (int i = 0; i < pPd.length; i++) {
				for (int j = 1; j <= metadata.getColumnCount(); j++) {
					if (pPd[i].getName().equalsIgnoreCase(
							metadata.getColumnName(j))) {
						String field = pPd[i].getName();
						if (field != null) {
							field = field.toLowerCase();
							lAl.add(field);
						}
					}
				}
			}
		} catch (SQLException e) {
			// SQL failures are logged and then rethrown unchanged, so the caller sees the original
			// SQLException.
			lWHLogger
					.writeError("org.wh.server.dao.db.WHDataBaseDAO",
							"Error updating the database ", e);
			throw e;
		} finally {
			// Statement and result set are handed back on both paths; the connection belongs to
			// the caller and stays open.
			WHDBResourceHandler.cleanDBResources(lStatement, lResultSet);
		}
		return lAl;
	}

	/**
	 * Returns "update <table> set col= value, ..." followed by pWhereClass exactly as given, so
	 * that argument must supply its own where keyword. Values are written by property type: a
	 * non-blank String is quoted, a blank or null String becomes null, int and boolean appear as
	 * plain text, and a Date becomes a quoted yyyy/MM/dd string.
	 */
	public static final String getUpdateQuery(String pWhereClass, String pTableName, Object pDto, Connection pConnection)	throws Exception {
		StringBuffer lUpdateQuery = new StringBuffer("update");
		lUpdateQuery
				.append(" " + pTableName + " " + "set ");
		Method method = null;
		String methodName = null;
		ArrayList lValidFields = new ArrayList();
		Object lObject = pDto;
		Class lC = lObject.getClass();
		BeanInfo info = Introspector.getBeanInfo(lC);
		PropertyDescriptor[] pd = info.getPropertyDescriptors();
		lValidFields = getValidFields(pTableName, pd, pConnection);
		for (int i = 0; i < pd.length; i++) {
			method = pd[i].getReadMethod();
			methodName = method.getName();
			methodName = methodName.substring(3).toLowerCase();
			if (methodName !=null && !methodName.equals("class")) {
				if (lValidFields.contains(methodName)) {
					// Unlike the select builder, null or blank strings are not skipped; they are
					// written as null, so an update can clear such a column.
					Object o = method.invoke(lObject, null);
					lUpdateQuery.append(methodName + "=" + " ");					
					if (pd[i].getPropertyType() == String.class) {
						String methodValue = (String) o;
						if (methodValue != null && methodValue.trim().length()>0) {
							lUpdateQuery.append("'"+ methodValue + "'" + " ");
							lUpdateQuery.append(", ");
						}else{
							lUpdateQuery.append("null");
							lUpdateQuery.append(", ");
						}
					}
					if (pd[i].getPropertyType() == int.class) {
						Integer methodValue = (Integer) o;
						int value = methodValue;
						lUpdateQuery.append(value + " ");
						lUpdateQuery.append(", ");
					}
					if (pd[i].getPropertyType() == boolean.class) {
						Boolean lMethodValue = (Boolean) o;
						boolean value = lMethodValue;
						lUpdateQuery.append(value + " ");
						lUpdateQuery.append(", ");
					}
					if (pd[i].getPropertyType() == Date.class) {
						Date methodValue = (Date) o;
						SimpleDateFormat sb = new SimpleDateFormat("yyyy/MM/dd");
						String value = sb.format(methodValue);
						lUpdateQuery.append("'" + value + "'" + " ");
						// The Date branch ends in a bare comma rather than ", "; the removal below
						// only looks for the last comma, so either form is handled.
						lUpdateQuery.append(",");
					}
				}
			}
		}
		// Worked trace: with name "Box" and qty 3, the buffer is "update t set name= 'Box' , qty=
		// 3 , ". Deleting the last comma leaves "qty= 3" followed by two spaces, and pWhereClass
		// is then appended.
		int length = lUpdateQuery.lastIndexOf(",");
		lUpdateQuery.deleteCharAt(length);
		// The where clause is checked only after the column lookup, so a missing clause still
		// costs one query before the exception is thrown.
		if(!WHUtility.isNull(pWhereClass)) {
			lUpdateQuery.append(pWhereClass);
		} else {
			throw new Exception("Where Class Should not empty");
		}
		return lUpdateQuery.toString();
	}

	/**
	 * Returns "insert into <table> ( cols ) values ( vals )" using the same value rendering as
	 * getUpdateQuery. Columns and values are built in two separate passes over the same property
	 * order, so they stay aligned only while each listed property adds exactly one value.
	 */
	public static final String getInsertQuery(String pTableName,
			Object pDto, Connection pConnection) throws Exception {
		StringBuffer lInsertQuery = new StringBuffer("insert into ");
		lInsertQuery.append(pTableName);
		lInsertQuery.append(" ( ");
		ArrayList lValidFileds = new ArrayList();
		Object lObj = pDto;
		Class c = lObj.getClass();
		BeanInfo info = Introspector.getBeanInfo(c);
		PropertyDescriptor[] pd = info.getPropertyDescriptors();
		lValidFileds = getValidFields(pTableName, pd, pConnection);
		String field = null;
		// The column list comes straight from getValidFields, in the order in which it met the
		// properties in pd.
		for (int i = 0; i < lValidFileds.size(); i++) {
			field = (String) lValidFileds.get(i);
			if(!WHUtility.isNull(field)) {
				lInsertQuery.append(field.toLowerCase() + ", ");
			}
		}
		int length = lInsertQuery.lastIndexOf(",");
		lInsertQuery.deleteCharAt(length);
		lInsertQuery.append(") values (");
		String methodName = null;
		// Walks pd again with the same filter, so each value lands in the same position as its
		// column name above.
		for (int i = 0; i < pd.length; i++) {
			Method lMethod = pd[i].getReadMethod();
			methodName = lMethod.getName();
			methodName = methodName.substring(3).toLowerCase();
			if (methodName !=null && lValidFileds.contains(methodName) && !methodName.equals("class")) {
				Object lOb = lMethod.invoke(lObj, null);				
				if (pd[i].getPropertyType() == String.class) {
					String methodValue = (String) lOb;
					// A String that WHUtility.isNull reports as null becomes SQL null rather than
					// an empty quoted string.
					if (!WHUtility.isNull(methodValue)) {
						lInsertQuery.append("'"+ methodValue + "'" + " ");
						lInsertQuery.append(", ");
					}else{
						lInsertQuery.append("null");
						lInsertQuery.append(", ");
					}
				}
				if (pd[i].getPropertyType() == int.class) {
					Integer methodValue = (Integer) lOb;
					int value = methodValue;
					lInsertQuery.append(value + " ");
					lInsertQuery.append(", ");
				}
				if (pd[i].getPropertyType() == boolean.class) {
					Boolean methodValue = (Boolean) lOb;
					boolean value = methodValue;
					lInsertQuery.append(value + " ");
					lInsertQuery.append(", ");
				}
				if (pd[i].getPropertyType() == Date.class) {
					Date methodValue = (Date) lOb;
					SimpleDateFormat sb = new SimpleDateFormat("yyyy/MM/dd");
					String value = sb.format(methodValue);
					lInsertQuery.append("'" + value + "'" + " ");
					lInsertQuery.append(", ");
				}
			}
		}
		
		int length1 = lInsertQuery.lastIndexOf(",");
		lInsertQuery.deleteCharAt(length1);
		lInsertQuery.append(")");

		return lInsertQuery.toString();
	}

}
