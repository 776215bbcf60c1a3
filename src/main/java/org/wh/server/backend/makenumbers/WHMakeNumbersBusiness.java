package org.wh.server.backend.makenumbers;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;

/**
 * @description WHMakeNumberBusiness file for fetching , saving make numbers
 *              from the DAO and sends them to the application layer.
 */
public class WHMakeNumbersBusiness extends WHBaseBusiness {

	/**
	 * This method is used to fetch Make Number Data from the
	 * given make number table and sends it to application layer
	 * 
	 * @param pInputParams
	 *            is an Object type which in turn is a HashMap
	 * @return HashMap
	 * @throws Exception
	 */
	public HashMap fetchMakes(Object pInputParams) throws Exception {
		HashMap resultMap = new HashMap();
		try {
			// A null input skips the fetch and returns an empty map, with neither output data nor
			// an error entry.
			if (WHUtility.isNotNull(pInputParams)) {
				HashMap inputMap = (HashMap) pInputParams;
				String tableName = (String) inputMap.get("TABLE_NAME");
				WHMakeNumbersDAO makeNumbersDAO = new WHMakeNumbersDAO();
				HashMap outputFromDAO = makeNumbersDAO.fetchMakes(tableName,
						getConnection());
				if (WHUtility.isNotNull(outputFromDAO)
						&& outputFromDAO.containsKey("FETCH_MAKES")) {
					// OUTPUT_DATA is only put when the DAO result holds FETCH_MAKES, so callers
					// must allow for its absence.
					Vector fromDAO = (Vector) outputFromDAO.get("FETCH_MAKES");
					resultMap.put("OUTPUT_DATA", fromDAO);
				}
			}
		} catch (SQLException sqlE) {

			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqlE.getMessage());
			resultMap.put("error", errDto);
		}
		return resultMap;
	}

	/**
	 * This method just retrieves the inputMap
	 * from application layer sends it to DAO and
	 * retrieves the response from DAO
	 * 
	 * @param pInputParams
	 *            is an HashMap
	 * @return HashMap
	 */
	public HashMap save(Object pInputParams) throws Exception {

		HashMap saveResult = new HashMap();

		try {
			if (WHUtility.isNotNull(pInputParams)) {
				HashMap inputMap = (HashMap) pInputParams;
				WHMakeNumbersDAO makeNumbersDAO = new WHMakeNumbersDAO();
				makeNumbersDAO.save(inputMap, getConnection());
				// The DAO turns auto-commit off, so the updates or inserts become durable only at
				// this commit.
				getConnection().commit();
			}
		} catch (SQLException sqlE) {

			// Only SQLException is caught. Its message goes back under "error" instead of being
			// thrown, and the uncommitted work is rolled back.
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqlE.getMessage());
			saveResult.put("error", errDto);
			getConnection().rollback();

		}

		return saveResult;
	}
}
