/*
 * Stores and reads session records in a per-location database table over a Connection that the
 * caller supplies. Every query gets its table name from getTableNameForLocation. That method looks
 * the name up in wh_session_package, asks wh_pr_generate_table to create a table when none exists,
 * and keeps the first name it finds on the instance. A write first trims the table through
 * wh_pr_delete_session and then inserts one row, with the lookup and vehicle data serialized into
 * the last two columns. A read maps each row onto a WHPreviousSessionDTO through setDTOValues,
 * which matches column names to bean properties and deserializes BLOB columns. The Connection is
 * never closed here; only statements and result sets are released.
 */
package org.wh.server.frontend.previoussession;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHPreviousSessionDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHSessionDBResourceHandler;
import org.wh.server.environment.WHServerEnvProperties;

public class WHPreviousSessionDAO {

    private WHLogger lWHLogger = WHServerEnvProperties.getServerLogger();

    /**
     * Used only by readSessionData. Unlike READ_SELECT_QUERY it returns the lookup_data and
     * vehicle_data columns but not vehicle_id. Dates come back as day-month-year text and times as
     * 12-hour text with AM/PM. The string ends with "from ", so a table name must be appended.
     */
    private String ALL_SELECT_QUERY = "select session_id, vehicle_name, pos_acc_no, user_id, DATE_FORMAT(date_time, '%d-%m-%Y') as date, "
            + "DATE_FORMAT(date_time, '%h:%i %p') as time, day, lookup_data, vehicle_data from ";

    /**
     * Shared by the list, search and per-POS reads; it selects vehicle_id and leaves out the
     * serialized columns.
     */
    private String READ_SELECT_QUERY = "select session_id, vehicle_id, vehicle_name, pos_acc_no, user_id, DATE_FORMAT(date_time, '%d-%m-%Y') as date, "
            + "DATE_FORMAT(date_time, '%h:%i %p') as time, day from ";
    private String TABLE_NAME_QRY = "select table_name from wh_session_package";
    /**
     * "EMPTY" means no name is cached yet. After the first successful lookup this field holds that
     * name, and every later call on this instance returns it whatever location is passed.
     */
    private String TABLE_NAME = "EMPTY";

    /**
     * This method writes the session details of Workhorse starts and stops.
     *
     * @param pSessionData
     * @throws Exception
     */
    public Vector<Long> writeSessionData(HashMap pSessionData, String pLocationId, Connection pConnection) throws Exception {
        lWHLogger.writeInfo(this.getClass().getName(), "Writing session data to wh_session database");
        Vector<Long> lResultVector = new Vector<Long>();

        // The procedure runs before the new row is inserted and receives MAX_SIZE, converted to an
        // int, together with the resolved table name; both are written into the call text.
        CallableStatement lCallableStatement = pConnection.prepareCall("call wh_pr_delete_session("
                + WHUtility.toInt(String.valueOf(pSessionData.get("MAX_SIZE"))) + ",'"
                + getTableNameForLocation(pLocationId, pConnection) + "')");
        lCallableStatement.execute();

        /** To write WHPreviousSessionDTO class. **/
        WHPreviousSessionDTO lPreviousSessionDTO = (WHPreviousSessionDTO) pSessionData.get("SESSION");
        // Nine positional placeholders; the insert relies on the table's column order matching the
        // order of the setters below.
        PreparedStatement pStmt = pConnection.prepareStatement("INSERT INTO "
                + getTableNameForLocation(pLocationId, pConnection) + " values(?,?,?,?,?,?,?,?,?)");
        pStmt.setString(1, lPreviousSessionDTO.getSession_id());
        pStmt.setString(2, lPreviousSessionDTO.getVehicle_id());
        pStmt.setString(3, lPreviousSessionDTO.getVehicle_name());
        pStmt.setString(4, lPreviousSessionDTO.getPos_acc_no());
        pStmt.setString(5, lPreviousSessionDTO.getUser_id());
        pStmt.setString(6, lPreviousSessionDTO.getDate_time());
        pStmt.setString(7, lPreviousSessionDTO.getDay());
        // Lookup and vehicle data are stored as serialized objects; setDTOValues reads them back
        // from BLOB columns through an ObjectInputStream.
        pStmt.setObject(8, WHUtility.serialize(lPreviousSessionDTO.getLookup_data()));
        pStmt.setObject(9, WHUtility.serialize(lPreviousSessionDTO.getVehicle_data()));
        // The update count is the only element of the returned Vector; a single-row insert
        // normally reports 1.
        long lValue = pStmt.executeUpdate();
        lResultVector.add(lValue);
        WHSessionDBResourceHandler.cleanDBResources(pStmt, null);
        WHSessionDBResourceHandler.cleanDBResources(lCallableStatement, null);

        return lResultVector;
    }

    /**
     * This method reads the latest session details of Workhorse, up to the given limit.
     *
     * @param pConnection
     * @return Vector
     * @throws Exception
     */
    public Vector readAllSessionData(String locationID, Connection pConnection, HashMap pLimitMap) throws Exception {
        // max_session is converted with WHUtility.toInt and appended as the LIMIT, and rows come
        // back newest first by date_time; no rows gives an empty Vector.
        Vector lResultVector = new Vector();
        /** Reading rows from WH_session DB to Beans. **/
        PreparedStatement pstmt = pConnection.prepareStatement(READ_SELECT_QUERY
                + getTableNameForLocation(locationID, pConnection) + " order by date_time desc limit "
                + WHUtility.toInt(String.valueOf(pLimitMap.get("max_session"))));
        ResultSet rs = pstmt.executeQuery();
        while (rs.next()) {
            Object obj1 = setDTOValues(rs, "org.wh.common.dto.WHPreviousSessionDTO");
            lResultVector.add(obj1);
        }
        WHSessionDBResourceHandler.cleanDBResources(pstmt, rs);
        lWHLogger.writeInfo(this.getClass().getName(), "Reading session data from wh_session database");
        return lResultVector;
    }

    /**
     * This method reads the last session, the given session and the latest session of the given vehicle,
     * together with the total session count.
     *
     * @param pConnection
     * @return HashMap
     * @throws Exception
     */
    public HashMap readSessionForPOS(String locationID, Connection pConnection, HashMap pLimitMap) throws Exception {
        HashMap lResultMap = new HashMap();
        String lSessionId = WHUtility.convertNullToEmpty(String.valueOf(pLimitMap.get("SESSION_ID")));
        String lVehicleId = WHUtility.convertNullToEmpty(String.valueOf(pLimitMap.get("VEHICLE_ID")));

        /** Reading Single row data from WH_session DB to Bean. **/
        Vector list = new Vector<WHPreviousSessionDTO>();

        /** Get last row. **/
        PreparedStatement pstmt = pConnection.prepareStatement(READ_SELECT_QUERY
                + getTableNameForLocation(locationID, pConnection) + " order by date_time desc limit 1");
        // The list can hold up to three DTOs: the newest row, then the row for SESSION_ID, then
        // the newest row for VEHICLE_ID. Each of the later two is added only when no DTO already
        // in the list carries that id.
        ResultSet rs = pstmt.executeQuery();
        if (rs.next()) {
            Object obj1 = setDTOValues(rs, "org.wh.common.dto.WHPreviousSessionDTO");
            list.add(obj1);
        }

        /** Get Session Id. **/
        if (!hasSessionId(list, lSessionId)) {
            // The previous statement and result set are released before pstmt and rs are
            // reassigned. If the newest row already has session S1 and SESSION_ID is S1, this
            // whole block is skipped.
            WHSessionDBResourceHandler.cleanDBResources(pstmt, rs);
            pstmt = pConnection.prepareStatement(READ_SELECT_QUERY + getTableNameForLocation(locationID, pConnection)
                    + " where session_id=? order by date_time desc limit 1");
            pstmt.setString(1, lSessionId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                Object obj1 = setDTOValues(rs, "org.wh.common.dto.WHPreviousSessionDTO");
                list.add(obj1);
            }
        }

        /** Get Vehicle Id. **/
        if (!hasVehicleId(list, lVehicleId)) {
            // The check covers both DTOs gathered so far, so a vehicle already present in the
            // newest row or the session row needs no query.
            WHSessionDBResourceHandler.cleanDBResources(pstmt, rs);
            pstmt = pConnection.prepareStatement(READ_SELECT_QUERY + getTableNameForLocation(locationID, pConnection)
                    + " where vehicle_id=? order by date_time desc limit 1");
            pstmt.setString(1, lVehicleId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                Object obj1 = setDTOValues(rs, "org.wh.common.dto.WHPreviousSessionDTO");
                list.add(obj1);
            }
        }

        /** Get count. **/
        WHSessionDBResourceHandler.cleanDBResources(pstmt, rs);
        // COUNT is the total number of rows in the location table, read as a String; the map has
        // no COUNT key if the query returns no row.
        pstmt = pConnection.prepareStatement("select count(*) from " + getTableNameForLocation(locationID, pConnection));
        rs = pstmt.executeQuery();
        if (rs.next()) {
            String lCount = rs.getString(1);
            lResultMap.put("COUNT", lCount);
        }

        // SESSION is always set, and the list is empty when the table has no rows.
        lResultMap.put("SESSION", list);
        WHSessionDBResourceHandler.cleanDBResources(pstmt, rs);
        lWHLogger.writeInfo(this.getClass().getName(), "Reading session data from wh_session database");
        return lResultMap;
    }

    /**
     * Case-insensitive match against each DTO's session id. pSession must not be null, because
     * equalsIgnoreCase is called on it.
     */
    private boolean hasSessionId(Vector pVector, String pSession) {
        for (int i = 0; i < pVector.size(); i++) {
            WHPreviousSessionDTO lPreviousSessionDTO = (WHPreviousSessionDTO) pVector.get(i);
            if (pSession.equalsIgnoreCase(lPreviousSessionDTO.getSession_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same case-insensitive scan as hasSessionId, but over vehicle ids.
     */
    private boolean hasVehicleId(Vector pVector, String pVehicleId) {
        for (int i = 0; i < pVector.size(); i++) {
            WHPreviousSessionDTO lPreviousSessionDTO = (WHPreviousSessionDTO) pVector.get(i);
            if (pVehicleId.equalsIgnoreCase(lPreviousSessionDTO.getVehicle_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * This method reads the session details of Workhorse for the given session id.
     *
     * @param pConnection
     * @return Vector
     * @throws Exception
     */
    public Vector readSessionData(String locationID, String pSessionId, Connection pConnection) throws Exception {
        // Returns every row with the given session id, including the deserialized lookup and
        // vehicle data; no matching row gives an empty Vector.
        Vector lSessionMap = new Vector();
        /** Reading rows from WH_session DB to Beans. **/
        PreparedStatement pstmt = pConnection.prepareStatement(ALL_SELECT_QUERY
                + getTableNameForLocation(locationID, pConnection) + " where session_id =?");
        pstmt.setString(1, pSessionId);
        ResultSet rs = pstmt.executeQuery();
        while (rs.next()) {
            Object obj1 = setDTOValues(rs, "org.wh.common.dto.WHPreviousSessionDTO");
            lSessionMap.add(obj1);
        }
        WHSessionDBResourceHandler.cleanDBResources(pstmt, rs);
        lWHLogger.writeInfo(this.getClass().getName(), "Read session data from wh_session database for the search criteria");
        return lSessionMap;
    }

    /**
     * This method searches the session details of Workhorse.
     *
     * @param pConnection
     * @return Vector
     * @throws Exception
     */
    public Vector searchSession(String locationID, HashMap pSearchData, Connection pConnection) throws Exception {
        Vector<Object> lResultVector = new Vector<Object>();
        String lSearchType = String.valueOf(pSearchData.get("SEARCH_TYPE"));
        String lSearchString = WHUtility.convertNullToEmpty(String.valueOf(pSearchData.get("SEARCH_STRING")));
        int lMaxLimit = WHUtility.toInt(String.valueOf(pSearchData.get("SEARCH_LIMIT")));
        String whereClause = null;
        // Maps each UI label to a column name or expression that is written into the SQL text, so
        // only these four fixed strings reach the query. Any other label, including the "null"
        // text that String.valueOf gives for a missing key, throws IllegalArgumentException.
        // Date/Time matches against the formatted date-and-time text.
        if ("Vehicle".equalsIgnoreCase(lSearchType)) {
            lSearchType = "vehicle_name";
        } else if ("POS Acct".equalsIgnoreCase(lSearchType)) {
            lSearchType = "pos_acc_no";
        } else if ("User ID".equalsIgnoreCase(lSearchType)) {
            lSearchType = "user_id";
        } else if ("Date/Time".equalsIgnoreCase(lSearchType)) {
            lSearchType = "DATE_FORMAT(date_time, '%d-%m-%Y %h:%i %p')";
        } else {
            throw new IllegalArgumentException("Unsupported search type");
        }
        // Asterisks become SQL % wildcards and a trailing % is added at binding, so the search is
        // a prefix match; for example "AB*12" becomes the pattern "AB%12%".
        lSearchString = lSearchString.replaceAll("\\*", "%");
        whereClause = " where " + lSearchType + " like ?";

        // SEARCH_LIMIT, converted with toInt, is appended as the LIMIT, and results come back
        // newest first.
        PreparedStatement pstmt = pConnection.prepareStatement(READ_SELECT_QUERY
                + getTableNameForLocation(locationID, pConnection) + whereClause + " order by date_time desc limit "
                + lMaxLimit);
        pstmt.setString(1, lSearchString + "%");
        ResultSet rs = pstmt.executeQuery();
        while (rs.next()) {
            Object obj1 = setDTOValues(rs, "org.wh.common.dto.WHPreviousSessionDTO");
            lResultVector.add(obj1);
        }
        WHSessionDBResourceHandler.cleanDBResources(pstmt, rs);
        return lResultVector;
    }

    /**
     * Returns the cached name without a query once one is held. Otherwise it looks up the
     * location, and if no row exists it calls wh_pr_generate_table and then calls itself again.
     * The recursion ends only when the lookup finds a row.
     */
    public String getTableNameForLocation(String pLocationId, Connection pConnection) throws Exception {
        lWHLogger.writeInfo(this.getClass().getName(), "Get table name for the given location");
        ResultSet lResultSet = null;
        CallableStatement lCallableStatement = null;
        PreparedStatement lStatement = null;
        try {
            if (!TABLE_NAME.equalsIgnoreCase("EMPTY")) {
                return TABLE_NAME;
            }
            lStatement = pConnection.prepareStatement(TABLE_NAME_QRY + " where location_id =?");
            lStatement.setString(1, pLocationId);
            lResultSet = lStatement.executeQuery();
            if (lResultSet.next()) {
                TABLE_NAME = String.valueOf(lResultSet.getString(1));
                return TABLE_NAME;
            } else {
                // Only the procedure call is inside the lock on this instance; the lookup and the
                // repeated call run outside it.
                synchronized (this) {
                    // Create the table for this location, then look the name up again.
                    lCallableStatement = pConnection.prepareCall("call wh_pr_generate_table(?)");
                    lCallableStatement.setString(1, pLocationId);
                    lCallableStatement.execute();
                }
                return getTableNameForLocation(pLocationId, pConnection);
            }
        } finally {
            // Runs on every return path, including after the recursive call, and releases this
            // level's statement and result set.
            WHSessionDBResourceHandler.cleanDBResources(lStatement, lResultSet);
            if (WHUtility.isNotNull(lCallableStatement)) {
                WHSessionDBResourceHandler.cleanDBResources(lCallableStatement, null);
            }
        }
    }

    /**
     * Creates pClassName through its no-argument constructor. For each bean property whose name
     * equals a column name, ignoring case, it calls that property's setter. A BLOB column is read
     * as a Java-serialized object; every other column is passed as a String. Values are fetched by
     * the lowercased property name, so a property session_id reads column session_id. Columns that
     * match no property are ignored.
     */
    private Object setDTOValues(ResultSet pRst, String pClassName) throws Exception {
        Class lC = Class.forName(pClassName);
        Object lObj = lC.newInstance();
        BeanInfo lInfo = Introspector.getBeanInfo(lC);
        PropertyDescriptor[] lPd = lInfo.getPropertyDescriptors();
        ResultSetMetaData metadata = pRst.getMetaData();
        for (int i = 0; i < lPd.length; i++) {
            for (int j = 1; j <= metadata.getColumnCount(); j++) {
                if (lPd[i].getName().equalsIgnoreCase(metadata.getColumnName(j))) {
                    Method method = lPd[i].getWriteMethod();
                    if (metadata.getColumnTypeName(j).equalsIgnoreCase("BLOB")) {
                        InputStream is = pRst.getBlob(lPd[i].getName().toLowerCase()).getBinaryStream();
                        ObjectInputStream ois = new ObjectInputStream(is);
                        Object lResult = ois.readObject();
                        method.invoke(lObj, lResult);
                    } else {
                        Object[] value = {pRst.getString(lPd[i].getName().toLowerCase())};
                        method.invoke(lObj, value);
                    }
                }
            }
        }
        return lObj;
    }
}
