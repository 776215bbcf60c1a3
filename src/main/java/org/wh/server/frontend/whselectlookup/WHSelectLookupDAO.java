/*
 * Reads part groups, subgroups and part types from tables whose names are resolved per location,
 * and swaps the wh_ and cust_ identifier fields on every group and subgroup DTO before returning
 * it. Subgroups are kept only if at least one of their part types passes a region rule on the UOM,
 * FRB and LRCB codes. getGSPCache builds the full group, subgroup and part-type tree from three
 * reads joined in memory; getSubGroup instead queries part types once per subgroup.
 * getPartTypeSearch sets the inherited native-call fields, runs invokeJVM, fills in codes from the
 * database or from WHServerPartTypeDAO, and applies the same region rule. Errors come back as a
 * vector whose first element is a marker string.
 */
package org.wh.server.frontend.whselectlookup;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.wh.common.dto.WHMenuSearchDTO;
import org.wh.common.dto.WHPartTypeCacheDTO;
import org.wh.common.dto.WHPartTypeDTO;
import org.wh.common.dto.WHSelectLookupPartGroupCacheDTO;
import org.wh.common.dto.WHSelectLookupPartGroupDTO;
import org.wh.common.dto.WHSelectLookupSubGroupDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.WHNativeCallRequestDAO;
import org.wh.server.frontend.result.WHServerPartTypeDAO;

public class WHSelectLookupDAO extends WHNativeCallRequestDAO {

	/**
	 * Server logger taken from the environment properties; only getGSPCache writes to it, logging
	 * start and finish messages.
	 */
	private WHLogger	lWHLogger	= WHServerEnvProperties.getServerLogger();

	/**
	 * Method to get the part groups vector
	 * 
	 * @param con
	 * @param pLocation
	 * @return Vector
	 * @throws Exception
	 */
	public Vector getPartGroup(Connection con, String pLocation) throws Exception {

		Vector retrunVector = new Vector();
		String lTableName = WHDataBaseDAO.getTableName("groups_table", pLocation, con);
		// rank > 0 drops rows ranked zero or negative; the rest are sorted by rank, and rows with
		// equal rank are sorted by description.
		String query = "select * from " + lTableName + " where rank > 0 order by rank,cust_group_desc";
		Vector groupVector = WHDataBaseDAO.read(query, "org.wh.common.dto.WHSelectLookupPartGroupDTO", con);

		/**
		 * Code to build custgroup vector
		 */
		for (int i = 0; i < groupVector.size(); i++) {
			// The DTOs read here are changed in place and copied into a new vector. Example: a row
			// with wh_group_id "10" and cust_group_id "C7" comes back with wh_group_id "C7" and
			// cust_group_id "10".
			WHSelectLookupPartGroupDTO lWHSelectLookupSubGroupDTO = (WHSelectLookupPartGroupDTO) groupVector.get(i);
			String whGroupID = lWHSelectLookupSubGroupDTO.getWh_group_id();
			String whCustGroupID = lWHSelectLookupSubGroupDTO.getCust_group_id();
			lWHSelectLookupSubGroupDTO.setWh_group_id(whCustGroupID);
			lWHSelectLookupSubGroupDTO.setCust_group_id(whGroupID);
			retrunVector.add(lWHSelectLookupSubGroupDTO);
		}
		return retrunVector;
	}

	/**
	 * Uses the same query and swap as getPartGroup but maps rows into the cache DTO class, which
	 * can also hold a subgroup vector.
	 */
	public Vector getPartGroupWhileCache(Connection con, String pLocation) throws Exception {

		Vector retrunVector = new Vector();
		String lTableName = WHDataBaseDAO.getTableName("groups_table", pLocation, con);
		String query = "select * from " + lTableName + " where rank > 0 order by rank,cust_group_desc";
		Vector groupVector = WHDataBaseDAO.read(query, "org.wh.common.dto.WHSelectLookupPartGroupCacheDTO", con);

		/**
		 * Code to build custgroup vector
		 */
		for (int i = 0; i < groupVector.size(); i++) {
			WHSelectLookupPartGroupCacheDTO lWHSelectLookupSubGroupDTO = (WHSelectLookupPartGroupCacheDTO) groupVector.get(i);
			String whGroupID = lWHSelectLookupSubGroupDTO.getWh_group_id();
			String whCustGroupID = lWHSelectLookupSubGroupDTO.getCust_group_id();
			lWHSelectLookupSubGroupDTO.setWh_group_id(whCustGroupID);
			lWHSelectLookupSubGroupDTO.setCust_group_id(whGroupID);
			retrunVector.add(lWHSelectLookupSubGroupDTO);
		}
		return retrunVector;
	}

	// GSP=Group/Subgroup/Parttype
	public Vector getGSPCache(Connection pConnection, String pLocation, String region) throws Exception {

		lWHLogger.writeInfo(getClass().getName(), "Start Caching group/subgroup data");
		Vector<WHSelectLookupPartGroupCacheDTO> GSPCacheVec = new Vector<WHSelectLookupPartGroupCacheDTO>();
		Vector lGroupVector = new Vector();
		Vector lSubGroupVector = new Vector();
		Vector lPartTypeVector = new Vector();

		String lTableName = null;
		String lQuery = null;

		// All three tables are read up front with one query each and then joined in memory, so
		// building the tree takes three reads no matter how many groups there are.
		lTableName = WHDataBaseDAO.getTableName("groups_table", pLocation, pConnection);
		lQuery = "select * from " + lTableName + " where rank > 0 order by rank,cust_group_desc";
		lGroupVector = WHDataBaseDAO.read(lQuery, "org.wh.common.dto.WHSelectLookupPartGroupCacheDTO", pConnection);

		lTableName = WHDataBaseDAO.getTableName("subgroups_table", pLocation, pConnection);
		lQuery = "select * from " + lTableName + " where rank > 0 order by rank,cust_subgroup_desc";
		lSubGroupVector = WHDataBaseDAO.read(lQuery, "org.wh.common.dto.WHSelectLookupSubGroupDTO", pConnection);

		lTableName = WHDataBaseDAO.getTableName("part_types_table", pLocation, pConnection);

		// The part-type select keeps the group and subgroup IDs, unlike getPartTypesFrmDB, because
		// partTypeFilterBasedUSandCan must match rows to a subgroup itself.
		lQuery = "select cust_group_id,cust_subgroup_id,wh_part_type_id,cust_part_type_desc,UOMCode,FRBCode,LRCBCode from "
				+ lTableName + " where rank > 0 order by rank,cust_part_type_desc";
		lPartTypeVector = WHDataBaseDAO.read(lQuery, "org.wh.common.dto.WHPartTypeCacheDTO", pConnection);

		WHSelectLookupSubGroupDTO lWHSelectLookupSubGroupDTO = null;
		WHSelectLookupPartGroupCacheDTO lWHSelectLookupGroupDTO = null;

		String whSGroupID = null;
		String whsubGroupID = null;
		String whcustGroupID = null;
		String whcustSubGroupID = null;
		String whGroupID = null;
		String whCustGroupID = null;

		for (int lGroupIndex = 0; lGroupIndex < lGroupVector.size(); lGroupIndex++) {

			Vector<WHSelectLookupSubGroupDTO> lGSubGroupVector = new Vector<WHSelectLookupSubGroupDTO>();
			// The swap must run before the subgroup loop: afterwards getWh_group_id returns this
			// group's customer ID, which the match at the next condition relies on.
			lWHSelectLookupGroupDTO = (WHSelectLookupPartGroupCacheDTO) lGroupVector.get(lGroupIndex);
			whGroupID = lWHSelectLookupGroupDTO.getWh_group_id();
			whCustGroupID = lWHSelectLookupGroupDTO.getCust_group_id();
			lWHSelectLookupGroupDTO.setWh_group_id(whCustGroupID);
			lWHSelectLookupGroupDTO.setCust_group_id(whGroupID);

			for (int lSubGroupIndex = 0; lSubGroupIndex < lSubGroupVector.size(); lSubGroupIndex++) {

				lWHSelectLookupSubGroupDTO = (WHSelectLookupSubGroupDTO) lSubGroupVector.get(lSubGroupIndex);

				// A subgroup belongs to the group when its cust_group_id equals the group's
				// customer ID, ignoring case. A null cust_group_id on a subgroup row throws here.
				if (lWHSelectLookupSubGroupDTO.getCust_group_id().equalsIgnoreCase(lWHSelectLookupGroupDTO.getWh_group_id())) {

					// The four IDs are saved before the setters overwrite them. whcustGroupID and
					// whcustSubGroupID hold the unswapped customer IDs that the part-type rows
					// carry.
					whSGroupID = lWHSelectLookupSubGroupDTO.getWh_group_id();
					whsubGroupID = lWHSelectLookupSubGroupDTO.getWh_subgroup_id();
					whcustGroupID = lWHSelectLookupSubGroupDTO.getCust_group_id();
					whcustSubGroupID = lWHSelectLookupSubGroupDTO.getCust_subgroup_id();
					lWHSelectLookupSubGroupDTO.setWh_group_id(whcustGroupID);
					lWHSelectLookupSubGroupDTO.setWh_subgroup_id(whcustSubGroupID);
					lWHSelectLookupSubGroupDTO.setCust_group_id(whSGroupID);
					lWHSelectLookupSubGroupDTO.setCust_subgroup_id(whsubGroupID);

					// Filters the shared part-type list by this subgroup's customer IDs and by
					// region. An empty result means the subgroup is left out below.
					Vector filteredPartType = partTypeFilterBasedUSandCan(lPartTypeVector, region, whcustSubGroupID, whcustGroupID);

					if (filteredPartType.size() > 0) {
						lWHSelectLookupSubGroupDTO.setPartType(filteredPartType);
						lGSubGroupVector.add(lWHSelectLookupSubGroupDTO);
					}
				}
			}

			// A group is added even when none of its subgroups survived, in which case it carries
			// an empty subgroup vector.
			lWHSelectLookupGroupDTO.setSubGroupVector(lGSubGroupVector);
			GSPCacheVec.add(lWHSelectLookupGroupDTO);
		}

		lWHLogger.writeInfo(getClass().getName(), "Finished Caching group/subgroup data");
		return GSPCacheVec;
	}

	/**
	 * Method to get the sub group vector
	 * 
	 * @param con
	 * @param pPartGroup
	 * @param pLocation
	 * @param region
	 * @return Vector
	 * @throws Exception
	 */
	public Vector getSubGroup(Connection con, String pPartGroup, String pLocation, String region) throws Exception {

		Vector subGroupVector = null;
		Vector returnVector = new Vector();
		String lTableName = WHDataBaseDAO.getTableName("subgroups_table", pLocation, con);
		// The group ID is escaped and compared against cust_group_id, so callers pass the customer
		// group ID, which is what getPartGroup returns in wh_group_id after its swap.
		String subQuery = "select * from " + lTableName + " where cust_group_id = '" + escapeSql(pPartGroup)
				+ "' and rank > 0 order by rank,cust_subgroup_desc";
		subGroupVector = WHDataBaseDAO.read(subQuery, "org.wh.common.dto.WHSelectLookupSubGroupDTO", con);

		/**
		 * Code to build custsubgroup vector
		 */
		for (int i = 0; i < subGroupVector.size(); i++) {
			WHSelectLookupSubGroupDTO lWHSelectLookupSubGroupDTO = (WHSelectLookupSubGroupDTO) subGroupVector.get(i);
			String whGroupID = lWHSelectLookupSubGroupDTO.getWh_group_id();
			String whsubGroupID = lWHSelectLookupSubGroupDTO.getWh_subgroup_id();
			String whcustGroupID = lWHSelectLookupSubGroupDTO.getCust_group_id();
			String whcustSubGroupID = lWHSelectLookupSubGroupDTO.getCust_subgroup_id();
			lWHSelectLookupSubGroupDTO.setWh_group_id(whcustGroupID);
			lWHSelectLookupSubGroupDTO.setWh_subgroup_id(whcustSubGroupID);
			lWHSelectLookupSubGroupDTO.setCust_group_id(whGroupID);
			lWHSelectLookupSubGroupDTO.setCust_subgroup_id(whsubGroupID);

			// Runs one part-type query per subgroup, using the customer IDs saved before the swap.
			// Subgroups whose part types all fail the region rule are not returned.
			Vector lTempVec = filterBasedUSandCan(getPartTypesFrmDB(whcustSubGroupID, whcustGroupID, con, pLocation), region, whcustGroupID);
			if (lTempVec.size() > 0) {
				lWHSelectLookupSubGroupDTO.setPartType(lTempVec);
				returnVector.add(lWHSelectLookupSubGroupDTO);
			}
		}
		return returnVector;
	}

	/**
	 * Method to get the part Types vector
	 * 
	 * @param pSubGroup
	 * @param pGroupId
	 * @param con
	 * @param pLocation
	 * @return Vector
	 * @throws Exception
	 */
	public Vector getPartTypesFrmDB(String pSubGroup, String pGroupId, Connection con, String pLocation) throws Exception {

		Vector partTypeVector = null;
		String lTableName = WHDataBaseDAO.getTableName("part_types_table", pLocation, con);

		// Returns part-type DTOs without any swap. The select omits the group and subgroup IDs
		// because both are fixed by the where clause.
		String partTypeQuery = "select wh_part_type_id,cust_part_type_desc,UOMCode,FRBCode,LRCBCode from " + lTableName
				+ " where cust_subgroup_id='" + escapeSql(pSubGroup) + "' and cust_group_id='" + escapeSql(pGroupId)
				+ "' and rank > 0 order by rank,cust_part_type_desc";
		partTypeVector = WHDataBaseDAO.read(partTypeQuery, "org.wh.common.dto.WHPartTypeDTO", con);

		return partTypeVector;
	}

	// Doubles single quotes so a value can be placed inside a quoted SQL literal
	private static String escapeSql(String value) {
		// Example: O'Neil becomes O''Neil, so the quote stays inside the literal instead of ending
		// it.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Region rule. A part type whose FRB code is not "S" is kept whenever WHUtility.isNotNull
	 * reports an FRB code. When the FRB code is null, the part type is dropped.
	 */
	private Vector filterBasedUSandCan(Vector partTypeVector, String region, String whcustGroupID) {
		Vector filteredVec = new Vector();
		if (WHUtility.isNotNull(partTypeVector) && partTypeVector.size() > 0) {
			for (int indexItr = 0; indexItr < partTypeVector.size(); indexItr++) {
				WHPartTypeDTO lWHPartTypeDTO = (WHPartTypeDTO) partTypeVector.get(indexItr);
				String[] code = { lWHPartTypeDTO.getUomCode(), lWHPartTypeDTO.getFrbCode(), lWHPartTypeDTO.getLrcbCode() };

				// When the FRB code is "S", the UOM code decides. "usa" keeps a missing or empty
				// UOM, or A, U or N, and keeps M only when LRCB is empty. "canada" swaps the roles
				// of U and M. Any other region drops the row. region must be non-null once an "S"
				// row is reached.
				if (WHUtility.isNotNull(code[1]) && code[1].equalsIgnoreCase("S")) {
					if (region.equalsIgnoreCase("usa")) {
						if (WHUtility.isNull(code[0])
								|| code[0].equalsIgnoreCase("")
								|| code[0].equalsIgnoreCase("A")
								|| code[0].equalsIgnoreCase("U")
								|| code[0].equalsIgnoreCase("N")
								|| (code[0].equalsIgnoreCase("M") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase("")))) {
							filteredVec.add(lWHPartTypeDTO);
						}
					}
					else
						if (region.equalsIgnoreCase("canada")) {
							if (WHUtility.isNull(code[0])
									|| code[0].equalsIgnoreCase("")
									|| code[0].equalsIgnoreCase("A")
									|| code[0].equalsIgnoreCase("M")
									|| code[0].equalsIgnoreCase("N")
									|| (code[0].equalsIgnoreCase("U") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase("")))) {
								filteredVec.add(lWHPartTypeDTO);
							}
						}

				}
				else if (WHUtility.isNotNull(code[1])) {
					filteredVec.add(lWHPartTypeDTO);
				}
			}
		}

		return filteredVec;
	}

	/*
	 * This method is to filter the items based on US and canada, 
	 * the input is WHPartTypeCacheDTO unlike above "filterBasedUSandCan" method which takes WHPartTypeDTO.
	 */
	private Vector partTypeFilterBasedUSandCan(Vector partTypeVector, String region, String whcustSubGroupID, String whcustGroupID) {

		// A null or empty input gives an empty vector.
		Vector filteredVec = new Vector();

		if (WHUtility.isNotNull(partTypeVector) && partTypeVector.size() > 0) {

			for (int indexItr = 0; indexItr < partTypeVector.size(); indexItr++) {

				WHPartTypeCacheDTO lWHPartTypeDTO = (WHPartTypeCacheDTO) partTypeVector.get(indexItr);

				// Rows are matched to the subgroup by both customer IDs, ignoring case. A row with
				// a null group or subgroup ID throws here.
				if (lWHPartTypeDTO.getCust_subgroup_id().equalsIgnoreCase(whcustSubGroupID) && lWHPartTypeDTO.getCust_group_id().equalsIgnoreCase(whcustGroupID)) {

					String[] code = { lWHPartTypeDTO.getUomCode(), lWHPartTypeDTO.getFrbCode(), lWHPartTypeDTO.getLrcbCode() };

					// Applies the same region rule as filterBasedUSandCan, described there.
					if (WHUtility.isNotNull(code[1]) && code[1].equalsIgnoreCase("S")) {
						if (region.equalsIgnoreCase("usa")) {
							if (WHUtility.isNull(code[0]) || code[0].equalsIgnoreCase("") || code[0].equalsIgnoreCase("A") || code[0].equalsIgnoreCase("U")
									|| code[0].equalsIgnoreCase("N")
									|| (code[0].equalsIgnoreCase("M") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase("")))) {
								filteredVec.add(lWHPartTypeDTO);
							}
						}
						else if (region.equalsIgnoreCase("canada")) {
							if (WHUtility.isNull(code[0]) || code[0].equalsIgnoreCase("") || code[0].equalsIgnoreCase("A") || code[0].equalsIgnoreCase("M")
									|| code[0].equalsIgnoreCase("N")
									|| (code[0].equalsIgnoreCase("U") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase("")))) {
								filteredVec.add(lWHPartTypeDTO);
							}
						}

					}
					else if (WHUtility.isNotNull(code[1])) {
						filteredVec.add(lWHPartTypeDTO);
					}
				}
			}
		}

		return filteredVec;
	}

	/**
	 * Method to search part types by a wildcard text
	 * 
	 * @param pPartTypeWildChar
	 * @param con
	 * @param pLocation
	 * @param region
	 * @param account_number
	 * @return Vector
	 * @throws Exception
	 */
	public Vector getPartTypeSearch(String pPartTypeWildChar, Connection con, String pLocation, String region, String account_number) throws Exception {

		Vector returnVector = new Vector();
		// Limits the search text to 30 characters. A 45-character entry keeps its first 30; a
		// 30-character entry is unchanged.
		if (pPartTypeWildChar != null && pPartTypeWildChar.length() >= 30) {
			pPartTypeWildChar = pPartTypeWildChar.substring(0, 30);
		}
		// A missing search text returns an empty vector without calling the native search.
		if (WHUtility.isNotNull(pPartTypeWildChar)) {

			pPartTypeWildChar = WHUtility.convertNullToEmpty(pPartTypeWildChar);
			// These setters store request state on this DAO instance, and invokeJVM reads that
			// state. They must run before invokeJVM, and one instance should not serve two
			// searches at once.
			setAccountNumber(account_number);
			setJvmName("org.wh.server.dao.pss.WHMenuDAO");
			setJvmMethodName("getPsSearch");
			setDtoClassName("org.wh.common.dto.WHMenuSearchDTO");
			String[] dtoFieldName = { "linkId", "linkType", "linkDescription" };
			setDtoFieldName(dtoFieldName);
			// The last input is the trimmed search text; the other three values are passed as
			// given.
			String[] lInputs = { "S", "1", "S", pPartTypeWildChar };
			setInputArg(lInputs);
			Vector partTypeSrchVect = formatResults(invokeJVM(), false, true);

			if (WHUtility.isNotNull(partTypeSrchVect) && partTypeSrchVect.size() > 0) {
				// A String in the first slot is treated as an error pair. The second element is
				// returned as the message, so the result must hold at least two elements.
				if (partTypeSrchVect.get(0) instanceof String) {
					returnVector.add("error");
					returnVector.add(partTypeSrchVect.get(1));
					return returnVector;
				}
				else if (partTypeSrchVect.get(0) instanceof WHMenuSearchDTO) {
					WHMenuSearchDTO lWHMenuSearchDTO = (WHMenuSearchDTO) partTypeSrchVect.get(0);
					/*
					 * PS returns a dto with error index -1 when the search fails; the error is returned to the
					 * caller so that the negative message can be displayed.
					 */
					if (lWHMenuSearchDTO.getErrorIndex() == -1) {
						returnVector.add("outputError");
						returnVector.add(lWHMenuSearchDTO.getErrorIndex() + "");
						return returnVector;
					}
				}
			}

			// Codes are attached and the region rule applied. An "error" pair from that step is
			// passed through unchanged.
			returnVector = addFRBCodetoOutputResult(partTypeSrchVect, con, pLocation, region, account_number);
			if (WHUtility.isNotNull(returnVector) && returnVector.size() > 0 && WHUtility.isNotNull(returnVector.get(0)) && returnVector.get(0) instanceof String) {
				if (returnVector.get(0).toString().equalsIgnoreCase("error")) {
					return returnVector;
				}
			}
		}

		return returnVector;
	}

	// this method is to get FRB Code from DB and attach to the search out vector
	private Vector addFRBCodetoOutputResult(Vector partTypeSrchVect, Connection con, String pLocation, String region, String account_number) throws Exception {

		// Maps each trimmed linkId to its search DTO. If the search returns the same ID twice, the
		// later DTO replaces the earlier one.
		HashMap partTypeVsPssOutput = new HashMap();
		Vector filteredVector = new Vector();
		if (partTypeSrchVect == null || partTypeSrchVect.isEmpty()) {
			return filteredVector;
		}
		String[] pssPartTypeIDs = new String[partTypeSrchVect.size()];
		Vector pTypenotIndb = new Vector();

		// Builds an IN list from the IDs. Example: IDs "12" and "34" give " wh_part_type_id in
		// ('12','34')". The empty check above ensures the list is never empty.
		String whereClasses = " wh_part_type_id in (";
		for (int indexItr = 0; indexItr < partTypeSrchVect.size(); indexItr++) {
			WHMenuSearchDTO lWHMenuSearchDTO = (WHMenuSearchDTO) partTypeSrchVect.get(indexItr);
			partTypeVsPssOutput.put(lWHMenuSearchDTO.getLinkId().trim(), lWHMenuSearchDTO);
			whereClasses = whereClasses + "'";

			pssPartTypeIDs[indexItr] = lWHMenuSearchDTO.getLinkId().trim();
			whereClasses = whereClasses + escapeSql(pssPartTypeIDs[indexItr]) + "'";

			if (indexItr != partTypeSrchVect.size() - 1) {
				whereClasses = whereClasses + ",";
			}
			else {
				whereClasses = whereClasses + ")";
			}
		}

		// Checking available part types from DB
		HashMap partTypeVsDbOutput = getPartTypesFrmDB(con, pLocation, whereClasses);
		// Collects the IDs that have no row in the part-type table. Only these IDs are sent to the
		// remote lookup below.
		for (int indexItr = 0; indexItr < pssPartTypeIDs.length; indexItr++) {
			if (!partTypeVsDbOutput.containsKey(pssPartTypeIDs[indexItr])) {
				pTypenotIndb.add(pssPartTypeIDs[indexItr]);
			}
		}

		// Codes from the database overwrite the codes on the matching search DTO.
		if (WHUtility.isNotNull(partTypeVsDbOutput) && partTypeVsDbOutput.size() > 0) {
			Set set = partTypeVsDbOutput.keySet();
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				String element = (String) iter.next();

				WHMenuSearchDTO lWHMenuSearchDTO = (WHMenuSearchDTO) partTypeVsPssOutput.get(element);
				WHPartTypeDTO lWHPartTypeDTO = (WHPartTypeDTO) partTypeVsDbOutput.get(element);

				lWHMenuSearchDTO.setUomCode(lWHPartTypeDTO.getUomCode());
				lWHMenuSearchDTO.setFrbCode(lWHPartTypeDTO.getFrbCode());
				lWHMenuSearchDTO.setLrcbCode(lWHPartTypeDTO.getLrcbCode());
				partTypeVsPssOutput.put(element, lWHMenuSearchDTO);
			}
		}
		if (pTypenotIndb.size() > 0) {
			String[] remainpssPartTypeIDs = new String[pTypenotIndb.size()];

			for (int indexItr = 0; indexItr < pTypenotIndb.size(); indexItr++) {
				remainpssPartTypeIDs[indexItr] = (String) pTypenotIndb.get(indexItr);
			}

			WHServerPartTypeDAO lWHServerPartTypeDAO = new WHServerPartTypeDAO();
			// Asks WHServerPartTypeDAO for codes for the missing IDs, then checks the reply. A
			// value of -5 turns into an error pair, and nothing is filtered.
			remainpssPartTypeIDs = lWHServerPartTypeDAO.getPartTypeFRB(remainpssPartTypeIDs, account_number);
			int pssReturnBy = lWHServerPartTypeDAO.isPssReturnSuccessValue(remainpssPartTypeIDs, null);
			// Any Failure messg returned by -5 index which inturn will be handled by method isPssReturnSuccessValue in below statement

			if (pssReturnBy == -5) {
				filteredVector.add("error");
				filteredVector.add("PSS is not responding");
				return filteredVector;
			}
			for (int indexItr = 0; indexItr < remainpssPartTypeIDs.length; indexItr++) {

				// Each reply entry is split on "~" in the order ID, UOM, FRB, LRCB.
				// StringTokenizer skips empty fields, so "1234~~S" yields UOM "S" and a null FRB,
				// not an empty UOM.
				StringTokenizer outputfromPss = new StringTokenizer(remainpssPartTypeIDs[indexItr], "~");
				int count = 0;
				String[] codes = new String[3];
				String lPartTypeNo = "";
				while (outputfromPss.hasMoreTokens()) {
					if (count == 0) {
						lPartTypeNo = outputfromPss.nextToken();
					}
					if (count == 1) {
						codes[0] = outputfromPss.nextToken();
					}
					if (count == 2) {
						codes[1] = outputfromPss.nextToken();
					}
					if (count == 3) {
						codes[2] = outputfromPss.nextToken();
					}
					count++;
				}
				// An entry with an FRB code updates its search DTO. An entry without one removes
				// the ID, so it never reaches the filter. An FRB code for an ID not in the map is
				// ignored.
				if (WHUtility.isNotNull(codes[1]) && partTypeVsPssOutput.containsKey(lPartTypeNo)) {
					WHMenuSearchDTO lWHMenuSearchDTO = (WHMenuSearchDTO) partTypeVsPssOutput.get(lPartTypeNo);
					lWHMenuSearchDTO.setUomCode(codes[0]);
					lWHMenuSearchDTO.setFrbCode(codes[1]);
					lWHMenuSearchDTO.setLrcbCode(codes[2]);
					partTypeVsPssOutput.put(lPartTypeNo, lWHMenuSearchDTO);
				}
				else if (WHUtility.isNull(codes[1])) {
					partTypeVsPssOutput.remove(lPartTypeNo);
				}
			}

		}
		//Filtering the result based on selected region US and CANADA

		if (WHUtility.isNotNull(partTypeVsPssOutput) && partTypeVsPssOutput.size() > 0) {
			Set set = partTypeVsPssOutput.keySet();
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				String element = (String) iter.next();
				WHMenuSearchDTO lWHMenuSearchDTO = (WHMenuSearchDTO) partTypeVsPssOutput.get(element);
				String[] code = { lWHMenuSearchDTO.getUomCode(), lWHMenuSearchDTO.getFrbCode(), lWHMenuSearchDTO.getLrcbCode() };

				if (WHUtility.isNotNull(code[1]) && code[1].equalsIgnoreCase("S")) {
					if (region.equalsIgnoreCase("usa")) {
						if (WHUtility.isNull(code[0])
								|| code[0].equalsIgnoreCase("")
								|| code[0].equalsIgnoreCase("A")
								|| code[0].equalsIgnoreCase("U")
								|| code[0].equalsIgnoreCase("N")
								|| (code[0].equalsIgnoreCase("M") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase("")))) {
							filteredVector.add((WHMenuSearchDTO) partTypeVsPssOutput.get(element));
						}
					}
					else
						if (region.equalsIgnoreCase("canada")) {
							if (WHUtility.isNull(code[0])
									|| code[0].equalsIgnoreCase("")
									|| code[0].equalsIgnoreCase("A")
									|| code[0].equalsIgnoreCase("M")
									|| code[0].equalsIgnoreCase("N")
									|| (code[0].equalsIgnoreCase("U") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase("")))) {
								filteredVector.add((WHMenuSearchDTO) partTypeVsPssOutput.get(element));
							}
						}
				}
				else if (WHUtility.isNotNull(code[1])) {
					filteredVector.add((WHMenuSearchDTO) partTypeVsPssOutput.get(element));
				}
			}
		}

		return filteredVector;
	}

	private HashMap getPartTypesFrmDB(Connection con, String pLocation, String whereClasses) throws Exception {

		HashMap partTypeVsDbOutput = new HashMap();
		Vector partTypeVector = null;

		String lTableName = WHDataBaseDAO.getTableName("part_types_table", pLocation, con);
		// whereClasses is used as given, so callers must escape any values inside it, as
		// addFRBCodetoOutputResult does.
		String partTypeQuery = "select wh_part_type_id,cust_part_type_desc,UOMCode,FRBCode,LRCBCode from " + lTableName + " where " + whereClasses;
		partTypeVector = WHDataBaseDAO.read(partTypeQuery, "org.wh.common.dto.WHPartTypeDTO", con);
		for (int indexItr = 0; indexItr < partTypeVector.size(); indexItr++) {
			WHPartTypeDTO lWHPartTypeDTO = (WHPartTypeDTO) partTypeVector.get(indexItr);
			// Keys are trimmed so they match the trimmed linkIds. If the table holds duplicate
			// IDs, the last row read wins.
			partTypeVsDbOutput.put(lWHPartTypeDTO.getWh_part_type_id().trim(), lWHPartTypeDTO);
		}

		return partTypeVsDbOutput;
	}
}
