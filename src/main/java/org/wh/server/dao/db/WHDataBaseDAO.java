/*
 * Runs SQL over a JDBC Connection that the caller supplies and owns, and returns the results as
 * vectors, maps, reflected bean objects, strings or XML. Select, update and insert text is built
 * by WHDataBaseDAOHelper, and rows are mapped into DTO instances by setDTOValues. Most methods
 * release their statement and result set in a finally block through
 * WHDBResourceHandler.cleanDBResources; the connection itself is never closed here. SQLExceptions
 * are logged through the shared logger and rethrown, except in the two table-name lookups at the
 * end, which log them and return a string anyway. Several methods do nothing and return an empty
 * or default result when the connection is null.
 */
package org.wh.server.dao.db;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import oracle.xml.sql.query.OracleXMLQuery;

import org.wh.common.dto.WHProcedureDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * class used for database operations
 */

public class WHDataBaseDAO {

    /**
     * Created once when the class loads and shared by every static method to record SQL failures.
     */
    private static WHLogger lWHLogger = WHServerEnvProperties.getServerLogger();

    /**
     * method to get the count returned by the given query
     *
     * @return long count of table
     * @throw Exception for sql exception
     */
    public static long getCount(String query, Connection pConnection)
            throws Exception {

        // Declared outside the try so the finally block can release them even when
        // prepareStatement fails and they are still null.
        PreparedStatement lPreparedStatement = null;
        ResultSet lResultSet = null;

        try {

            lPreparedStatement = pConnection.prepareStatement(query);

            lResultSet = lPreparedStatement.executeQuery();

            // An empty result set yields 0 instead of an exception.
            if (!lResultSet.next()) {
                return 0;
            }
            // Only the first column of the first row is read, so for "select count(*) from t" this
            // is the count; a SQL NULL comes back as 0 from getLong.
            return lResultSet.getLong(1);
        } finally {
            WHDBResourceHandler.cleanDBResources(lPreparedStatement,
                    lResultSet);
        }

    }

    /**
     * @param pTableName
     * @param pWhereClass
     * @param pDto
     *            class name of the DTO to fill
     * @return Vector
     * @throws Exception
     */
    public static Vector read(final String pTableName,
            final String pWhereClass, final String pDto, Connection pConnection)
            throws Exception {

        // The table and where text are appended with no separator, so the where text must carry
        // its own leading space, for example " where id=1". If both are null the query stays
        // "select * from ".
        String lQuery = "select * from ";

        if (!WHUtility.isNull(pTableName)) {
            lQuery = lQuery + pTableName;
        }
        if (!WHUtility.isNull(pWhereClass)) {
            lQuery = lQuery + pWhereClass;
        }

        // Delegates to the string-query overload, which instantiates pDto once for each row.
        return read(lQuery, pDto, pConnection);
    }

    /**
     * @param pTableName
     * @param pDto
     * @return Vector
     * @throws Exception
     */
    public static Vector read(final String pTableName, final Object pDto,
            Connection pConnection) throws Exception {

        String lQuery = "";

        // The helper builds the select from the table and the sample DTO instance.
        lQuery = WHDataBaseDAOHelper.getSelectQuery(pTableName, pDto,
                pConnection);

        // Only the sample object's class name is passed on; each row then gets a fresh instance of
        // that class.
        String lDtoString = pDto.getClass().getName();

        return read(lQuery, lDtoString, pConnection);
    }

    /**
     * @param query
     *            - Select query to be executed
     * @return -Vector of WHDto Objects
     * @throws Exception
     */
    public static Vector read(String pQuery, String pDto, Connection pConnection)
            throws Exception {

        Vector lResultVector = new Vector();
        Statement lStatement = null;
        ResultSet lResultSet = null;

        try {

            // An unknown class name fails here with ClassNotFoundException before any database
            // work. That is not an SQLException, so it is neither logged nor caught below.
            Class c = Class.forName(pDto);

            // With a null connection no query runs and the empty vector is returned.
            if (pConnection != null) {
                lStatement = pConnection.createStatement();
                lResultSet = lStatement.executeQuery(pQuery);

                while (lResultSet.next()) {

                    // Each row is mapped into a new bean by matching property names to column
                    // labels.
                    Object obj = setDTOValues(lResultSet, c.getName());

                    if (obj != null) {
                        lResultVector.add(obj);
                    }
                }
            }

        } catch (SQLException e) {
            // Logged and rethrown, so the caller still sees the failure; the finally block
            // releases the statement and result set either way.
            lWHLogger.writeError(
                    "org.wh.server.dao.db.WHDataBaseDAO",
                    "Exception reading from database", e);
            throw e;
        }finally{
            WHDBResourceHandler.cleanDBResources(lStatement, lResultSet);
        }
        return lResultVector;
    }

    /**
     * Execute a select query and return the first column of each row
     *
     * @param query
     * @return Vector
     * @throws Exception
     */
    public static Vector read(String pQuery, Connection pConnection)
            throws Exception {

        Statement lStatement = null;
        ResultSet lResultSet = null;
        Vector lResultVector = new Vector();

        try {
            if (pConnection != null) {
                lStatement = pConnection.createStatement();
                lResultSet = lStatement.executeQuery(pQuery);

                while (lResultSet.next()) {
                    // getString is used whatever the column type, so numbers come back as text,
                    // and a SQL NULL adds a null element.
                    lResultVector.add(lResultSet.getString(1));
                }
            }

        } catch (SQLException e) {
            lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO",
                    "Error reading from database ", e);
            throw e;

        } finally {
            WHDBResourceHandler.cleanDBResources(lStatement, lResultSet);
        }
        return lResultVector;
    }

    /**
     * Executes the given statement without returning results; the int
     * argument is not used.
     */
    public static void read(String pQuery, int pFlag, Connection pConnection)
            throws Exception {

        Statement lStatement = null;
        try {

            if (pConnection != null) {

                lStatement = pConnection.createStatement();
                // Any result the statement produces is discarded; closing the statement in the
                // finally block also closes any open result set, as JDBC specifies.
                lStatement.execute(pQuery);
            }
        } catch (SQLException e) {
            lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO",
                    "Error reading from database ", e);
            throw e;

        } finally {
            // No result set was ever obtained here, so null is passed for it.
            WHDBResourceHandler.cleanDBResources(lStatement, null);
        }
    }

    /**
     * Reads the first two columns of each row into a map
     *
     * @param query
     * @return map of first column to second column
     * @throws Exception
     */
    public static HashMap readMapping(String pQuery, Connection pConnection)
            throws Exception {

        Statement lStatement = null;
        ResultSet lResultSet = null;
        HashMap resultMap = new HashMap();

        try {
            if (pConnection != null) {
                lStatement = pConnection.createStatement();
                lResultSet = lStatement.executeQuery(pQuery);

                while (lResultSet.next()) {
                    // A repeated key overwrites the earlier entry. For example, rows (A,1) and
                    // (A,2) leave A mapped to 2.
                    resultMap.put(lResultSet.getString(1),
                            lResultSet.getString(2));
                }
            }

        } catch (SQLException e) {
            lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO",
                    "Error reading from database ", e);
            throw e;

        } finally {
            WHDBResourceHandler.cleanDBResources(lStatement, lResultSet);
        }
        return resultMap;
    }

    /**
     * @param pTableName
     * @param pWhereClass
     * @param pUpdateData
     * @return
     * @throws Exception
     */
    public static int update(String pTableName, String pWhereClass,
            Object pUpdateData, Connection pConnection) throws Exception {

        int lResult = 0;

        String lUpdateQuery = "";

        // The helper takes the where text first and the table name second, the reverse of this
        // method's parameter order.
        lUpdateQuery = WHDataBaseDAOHelper.getUpdateQuery(pWhereClass,
                pTableName, pUpdateData, pConnection);

        // Returns the affected row count, or 0 when the connection is null.
        lResult = executeUpdate(lUpdateQuery, pConnection);

        return lResult;
    }

    /**
     * Method which takes query as a parameter executes it
     *
     * @param query
     * @throws Exception
     */
    public static int update(String pQuery, Connection pConnection)
            throws Exception {

        return executeUpdate(pQuery, pConnection);

    }

    /**
     * @param pTableName
     * @param pWhereClass
     * @return int
     * @throws Exception
     */
    public static int delete(String pTableName, String pWhereClass,
            Connection pConnection) throws Exception {

        int lResult = 0;
        String lDeleteQuery = "delete from ";

        // An empty where text is refused with a RuntimeException before the database is touched,
        // so this method never issues an unconditional delete.
        if (!WHUtility.isNull(pWhereClass)) {
            // Unlike read, a space is inserted here. For example, table "t" and where "where id=5"
            // give "delete from t where id=5".
            lDeleteQuery = lDeleteQuery + pTableName + " " + pWhereClass;
            lResult = executeDelete(lDeleteQuery, pConnection);
        } else {
            throw new RuntimeException("Where Class Should not empty");
        }
        return lResult;
    }

    /**
     * @param pTableName
     * @param pDto
     */
    public static boolean create(String pTableName, Object pDto,
            Connection pConnection) throws Exception {

        boolean lResult = false;
        int lResultint = 0;
        String lInsertQuery = WHDataBaseDAOHelper.getInsertQuery(pTableName,
                pDto, pConnection);

        lResultint = executeUpdate(lInsertQuery, pConnection);

        // Success means exactly one affected row. Zero rows, several rows, or a null connection
        // (where executeUpdate returns 0) all give false.
        if (lResultint == 1) {
            lResult = true;
        }
        return lResult;
    }

    /**
     * create() which taks query as a parameter
     *
     * @param lInsertQuery
     * @throws Exception
     */
    public static boolean create(String lInsertQuery, Connection pConnection)
            throws Exception {

        boolean lResult = false;
        int lResultint = 0;

        lResultint = executeUpdate(lInsertQuery, pConnection);

        // Same one-row rule as the DTO-based create: any count other than 1 gives false.
        if (lResultint == 1) {
            lResult = true;
        }
        return lResult;

    }

    /**
     * Function to execute the given query
     *
     * @param query
     * @return
     */
    public static int executeUpdate(final String pQuery, Connection pConnection)
            throws Exception {

        int lResult = 0;
        Statement lStatement = null;
        ResultSet lResultSet = null;

        try {
            // A null connection returns 0 without error, which callers such as create treat as
            // "nothing written".
            if (pConnection != null) {

                lStatement = pConnection.createStatement();
                // Returns the driver's affected-row count for DML, or 0 for statements that return
                // nothing.
                lResult = lStatement.executeUpdate(pQuery);
            }
        } catch (SQLException e) {
            lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO",
                    "Error updating the database ", e);
            throw e;
        } finally {
            WHDBResourceHandler.cleanDBResources(lStatement, lResultSet);
        }
        return lResult;
    }

    /**
     * executeDelete() executes the given delete statement
     *
     * @throws Exception
     */
    private static int executeDelete(String pQuery, Connection pConnection)
            throws Exception {

        // Used only by delete; it returns the affected row count, or 0 when the connection is
        // null.
        int lResult = 0;
        Statement lStatement = null;
        try {
            if (pConnection != null) {

                lStatement = pConnection.createStatement();
                lResult = lStatement.executeUpdate(pQuery);
            }
        } catch (SQLException e) {
            lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO",
                    "Error updating the database ", e);
            throw e;

        } finally {
            // No result set is opened here, so only the statement is released.
            WHDBResourceHandler.cleanDBResources(lStatement, null);
        }

        return lResult;
    }

    /**
     * @param pRst
     * @param pClassName
     * @return
     * @throws Exception
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws ClassNotFoundException
     */
    private static Object setDTOValues(ResultSet pRst, String pClassName)
            throws Exception {

        // The class needs an accessible no-argument constructor; newInstance throws otherwise.
        Class lC = Class.forName(pClassName);
        Object lObj = lC.newInstance();
        // Bean introspection lists every property that has a getter or setter, including those
        // inherited from superclasses.
        BeanInfo lInfo = Introspector.getBeanInfo(lC);

        PropertyDescriptor[] lPd = lInfo.getPropertyDescriptors();

        ResultSetMetaData metadata = pRst.getMetaData();

        // Each property is compared with every column label ignoring case, so property "userId" is
        // filled from a column labelled USERID. The work per row is properties times columns.
        for (int i = 0; i < lPd.length; i++) {
            for (int j = 1; j <= metadata.getColumnCount(); j++) {

                if (lPd[i].getName().equalsIgnoreCase(metadata.getColumnLabel(j))) {
                    Method method;
                    method = lPd[i].getWriteMethod();

                    // Only int, boolean, java.sql.Date (the imported Date) and String properties
                    // are written; properties of any other type keep their constructed defaults.
                    if (lPd[i].getPropertyType() == int.class) {

                        // The column is looked up by the lower-cased property name rather than by
                        // its index; JDBC name lookup is case-insensitive. A SQL NULL becomes 0.
                        Object[] value = new Object[]{
                            new Integer(pRst.getInt(lPd[i].getName().toLowerCase()))
                        };
                        method.invoke(lObj, value);

                    } else if (lPd[i].getPropertyType() == boolean.class) {

                        // getBoolean returns false for a SQL NULL.
                        Object[] value = new Object[]{
                            new Boolean(pRst.getBoolean(lPd[i].getName()))
                        };
                        method.invoke(lObj, value);
                    }

                    // A separate if chain from the int and boolean checks; a property type can
                    // match only one branch across both chains.
                    if (lPd[i].getPropertyType() == Date.class) {

                        // getDate returns a java.sql.Date, a subclass of java.util.Date, or null
                        // for a SQL NULL.
                        java.util.Date date = pRst.getDate(lPd[i].getName().toLowerCase());
                        
                        long time = (date == null) ? 0 : date.getTime();
                        Object[] value = new Object[]{
                            new java.util.Date(time)
                        };
                        method.invoke(lObj, date);
                    } else if (lPd[i].getPropertyType() == String.class) {

                        // A SQL NULL leaves the property set to null.
                        Object[] value = new Object[]{
                            pRst.getString(lPd[i].getName().toLowerCase())
                        };
                        method.invoke(lObj, value);
                    }
                }
            }
        }
        // The instance is returned even when no column matched, so this method never returns null.
        return lObj;
    }

    /**
     * Executes the given procedure call with the parameters described by the
     * WHProcedureDTO objects and returns them with the out values filled in
     *
     * @param pName
     * @return Vector
     * @throws Exception
     * @throws SQLException
     */
    public static Vector callProcedure(String pName, Vector pDto,
            Connection pConnection) throws Exception {

        Statement lStatement = null;
        ResultSet lResultSet = null;
        Vector lResultVector = new Vector();
        CallableStatement lCallableStatement = null;

        try {

            if (pConnection != null) {

                // pName is the full call escape text passed as is, for example "{call p(?,?)}".
                // Its placeholders line up by position with pDto, element i binding placeholder
                // i+1.
                lCallableStatement = pConnection.prepareCall(pName);

                for (int i = 0; i < pDto.size(); i++) {
                    WHProcedureDTO pro_DTO = (WHProcedureDTO) pDto.get(i);

                    // The parameter type is matched case-sensitively against "in", "out" and
                    // "inout"; any other value leaves that placeholder untouched.
                    if (pro_DTO.getParamType().equals("in")) {
                        int Type = pro_DTO.getParamDataType();

                        // Only the INTEGER, FLOAT, DOUBLE, VARCHAR and DATE type codes are
                        // handled; other codes fall through the switch with nothing bound.
                        switch (Type) {
                            case java.sql.Types.INTEGER:
                                // A non-numeric value throws NumberFormatException, which is not
                                // an SQLException and so is not logged here.
                                lCallableStatement.setInt(i + 1, Integer.parseInt(pro_DTO.getParamValue()));
                                break;
                            case java.sql.Types.FLOAT:
                                lCallableStatement.setFloat(i + 1, Float.parseFloat(pro_DTO.getParamValue()));
                                break;
                            case java.sql.Types.DOUBLE:
                                lCallableStatement.setDouble(i + 1, Double.parseDouble(pro_DTO.getParamValue()));
                                break;
                            case java.sql.Types.VARCHAR:
                                lCallableStatement.setString(i + 1, pro_DTO.getParamValue());
                                break;
                            case java.sql.Types.DATE:
                                String lvalue = pro_DTO.getParamValue();
                                // The text is parsed by the java.util.Date string constructor,
                                // which throws IllegalArgumentException for input it cannot read,
                                // and is then converted with getSqlDate.
                                java.util.Date ld = new java.util.Date(lvalue);
                                Date lsqld = getSqlDate(ld);
                                lCallableStatement.setDate(i + 1, lsqld);
                                break;
                        }
                    } else if (pro_DTO.getParamType().equals("out")) {
                        int Type = pro_DTO.getParamDataType();

                        // An out parameter only needs its JDBC type registered before execute; no
                        // value is bound for it.
                        switch (Type) {
                            case java.sql.Types.INTEGER:
                                lCallableStatement.registerOutParameter(i + 1, java.sql.Types.INTEGER);
                                break;
                            case java.sql.Types.FLOAT:
                                lCallableStatement.registerOutParameter(i + 1, java.sql.Types.FLOAT);
                                break;
                            case java.sql.Types.DOUBLE:
                                lCallableStatement.registerOutParameter(i + 1, java.sql.Types.DOUBLE);
                                break;
                            case java.sql.Types.VARCHAR:
                                lCallableStatement.registerOutParameter(i + 1, java.sql.Types.VARCHAR);
                                break;
                            case java.sql.Types.DATE:
                                lCallableStatement.registerOutParameter(i + 1, java.sql.Types.DATE);
                                break;
                        }
                    } else if (pro_DTO.getParamType().equals("inout")) {
                        int Type = pro_DTO.getParamDataType();

                        switch (Type) {
                            case java.sql.Types.INTEGER:
                                // An inout parameter gets both an input value and an out
                                // registration at the same position, so the procedure can read it
                                // and overwrite it.
                                lCallableStatement.setInt(i + 1, Integer.parseInt(pro_DTO.getParamValue()));
                                lCallableStatement.registerOutParameter(i + 1, java.sql.Types.INTEGER);
                                break;

                            case java.sql.Types.FLOAT:
                                lCallableStatement.setFloat(i + 1, Float.parseFloat(pro_DTO.getParamValue()));
                                lCallableStatement.registerOutParameter(i + 1, java.sql.Types.FLOAT);
                                break;

                            case java.sql.Types.DOUBLE:
                                lCallableStatement.setDouble(i + 1, Double.parseDouble(pro_DTO.getParamValue()));
                                lCallableStatement.registerOutParameter(i + 1, java.sql.Types.DOUBLE);
                                break;

                            case java.sql.Types.VARCHAR:
                                lCallableStatement.setString(i + 1, pro_DTO.getParamValue());
                                lCallableStatement.registerOutParameter(i + 1, java.sql.Types.VARCHAR);
                                break;

                            case java.sql.Types.DATE:
                                String lvalue = pro_DTO.getParamValue();
                                java.util.Date ld = new java.util.Date(lvalue);
                                Date lsqld = getSqlDate(ld);
                                lCallableStatement.setDate(i + 1, lsqld);
                                lCallableStatement.registerOutParameter(i + 1, java.sql.Types.DATE);
                                break;

                        }
                    }
                }
                // Runs only after every parameter is bound or registered, because out values can
                // be read only after execution.
                lCallableStatement.execute();

                // collect the out parameters

                for (int i = 0; i < pDto.size(); i++) {
                    WHProcedureDTO pro_DTO = (WHProcedureDTO) pDto.get(i);

                    if (pro_DTO.getParamType().equals("out")
                            || pro_DTO.getParamType().equals("inout")) {
                        // Out values are read with getString whatever their declared type, so
                        // numbers and dates come back in their string form.
                        pro_DTO.setParamValue(lCallableStatement.getString(i + 1));
                    }
                    // Every DTO from pDto, including the "in" ones, is added in input order, so
                    // the result lines up with the input; a null connection gives an empty vector.
                    lResultVector.add(pro_DTO);
                }
            }

        } catch (SQLException e) {
            lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO",
                    "Error calling the database procedure", e);
            throw e;
        } finally {
            WHDBResourceHandler.cleanDBResources(lCallableStatement, lResultSet);
        }
        return lResultVector;
    }

    /**
     * Calls the named procedure with a CHAR out parameter first and, unless
     * procinparam is "novalue", procinparam as second parameter; returns the
     * out value.
     */
    public static String callProcedure(String pName, String procinparam,
            Connection pConnection) throws Exception {

        Statement lStatement = null;
        ResultSet lResultSet = null;
        String lResult = null;
        CallableStatement lCallableStatement = null;

        String lQuery;

        // "novalue" is matched ignoring case, and a null procinparam throws NullPointerException
        // here. For example, pName "p" with "x" gives "{call p(?,?)}", while "NoValue" gives
        // "{call p(?)}".
        if (procinparam.compareToIgnoreCase("novalue") != 0) {
            lQuery = "{call " + pName + "(?,?)}";
        } else {
            lQuery = "{call " + pName + "(?)}";
        }
        try {

            if (pConnection != null) {

                lCallableStatement = pConnection.prepareCall(lQuery);

                // The CHAR out parameter always takes position 1, so any input value goes to
                // position 2.
                lCallableStatement.registerOutParameter(1, java.sql.Types.CHAR);

                if (procinparam.compareToIgnoreCase("novalue") != 0) {
                    lCallableStatement.setString(2, procinparam);
                }
                lCallableStatement.executeQuery();
                // The out value is read after execution; it stays null when the connection is
                // null.
                lResult = lCallableStatement.getString(1);

            }
        } catch (SQLException e) {
            lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO",
                    "Error calling the database procedure", e);
            throw e;
        } finally {
            WHDBResourceHandler.cleanDBResources(lCallableStatement, lResultSet);
        }

        return lResult;
    }

    /**
     * Calls the named procedure with no arguments as "{call name()}" and returns nothing. A null
     * connection does nothing, and a failure is logged, printed to standard error and rethrown.
     */
    public static void callProcedure(String pName, Connection pConnection)
            throws Exception {

        Statement lStatement = null;
        ResultSet lResultSet = null;
        String lResult = null;
        String lQuery = "{call " + pName + "()}";

        CallableStatement lCallableStatement = null;
        try {

            if (pConnection != null) {

                lCallableStatement = pConnection.prepareCall(lQuery);
                lCallableStatement.executeQuery();
            }
        } catch (SQLException e) {
            lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO",
                    "Error calling the database procedure " + pName, e);
            e.printStackTrace();
            throw e;
        } finally {
            WHDBResourceHandler.cleanDBResources(lCallableStatement, lResultSet);
        }
    }

    /**
     * Copies the millisecond time into a java.sql.Date; a null argument throws
     * NullPointerException.
     */
    public static Date getSqlDate(java.util.Date utilDate) throws Exception {
        return new java.sql.Date(utilDate.getTime());
    }

    /**
     * Renders the rows of pQuery as an XML string through OracleXMLQuery. The connection is used
     * without a null check.
     */
    public static String readXML(String pQuery, Connection con)
            throws Exception {

        OracleXMLQuery qry = null;
        Statement stmt = null;
        ResultSet rset = null;
        try {

            stmt = con.createStatement();
            rset = stmt.executeQuery(pQuery);

            qry = new OracleXMLQuery(con, rset);

            // The XML is produced inside the try, because it reads the open result set and the
            // finally block closes it.
            return qry.getXMLString();
        } catch (SQLException e) {
            lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO", e);
            throw e;
        } finally {
            WHDBResourceHandler.cleanDBResources(stmt, rset);
        }
    }

    /**
     * pTableName names a column of wh_location_package that is spliced into the SQL, while the
     * location id is bound as a parameter. For example, "dcf_table" gives "where t.table_id =
     * lp.dcf_table and lp.location_id=?".
     */
    public static String getTableName(String pTableName, String pLocationId,
            Connection pConnection) {

        ResultSet lResult = null;
        String lTableName = new String();
        try {

            String lQuery = "select table_name from "
                    + "wh_location_package lp, wh_tables t "
                    + "where t.table_id = "
                    + "lp."
                    + pTableName
                    + " and lp.location_id=?";

            PreparedStatement lStmt = pConnection.prepareStatement(lQuery);
            lStmt.setString(1, pLocationId);

            lResult = lStmt.executeQuery();

            // If several rows match, the last one wins; with no rows the empty string is returned.
            while (lResult.next()) {
                lTableName = lResult.getString("table_name");
            }
            lStmt.close();
        } catch (SQLException e) {
            // The error is logged but not rethrown, so the caller gets the empty string or
            // whatever value was read before the failure.
            lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO", e);
        }

        return lTableName;
    }

    public static String getMPITableName(String pLocationId,
            Connection pConnection) {

        ResultSet lResult = null;
        String lTableName = new String();
        try {

            // The location's dcf_table value loses its first six characters (substr from 7) and
            // gets the prefix 'instmast'. For example, "abcdefXYZ" gives "instmastXYZ", which is
            // then matched against t.table_id.
            String lQuery = "SELECT table_name FROM wh_location_package "
                    + "lp,wh_tables t WHERE t.table_id in (SELECT concat('instmast',"
                    + "substr(lp.dcf_table,7))) and lp.location_id=?";

            PreparedStatement lStmt = pConnection.prepareStatement(lQuery);
            lStmt.setString(1, pLocationId);

            lResult = lStmt.executeQuery();

            // As in getTableName, the last matching row wins, and no rows leaves the empty string.
            while (lResult.next()) {
                lTableName = lResult.getString("table_name");
            }
            lStmt.close();
        } catch (SQLException e) {
            // Errors are logged and swallowed here too, so an empty string can mean either no
            // match or a failure.
            lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO", e);
        }
        return lTableName;
    }
}
