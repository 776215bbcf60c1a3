/*
 * Passes edited integration message field definitions to WHIntegrationMessagesDAO and loads them
 * back for display. setIntegrationMessagesValues updates part information rows and catalog sell
 * line rows one DTO at a time, finding the target tables in the supplied list of table names. The
 * two getValues methods read both tables plus the field type options. They differ only in the
 * version string, which decides the DTO class that the part rows are mapped to.
 */
package org.wh.server.backend.integrationmessages;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.JX_1_04_WHPartInformationDTO;
import org.wh.common.dto.WHCatalogSellLineDTO;
import org.wh.common.dto.WHPartInformationDTO;
import org.wh.server.WHBaseBusiness;

public class WHIntegrationMessagesBusiness extends WHBaseBusiness {

	public HashMap setIntegrationMessagesValues(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();

		HashMap inputMap = (HashMap) inputParam;
		WHIntegrationMessagesDAO integrationMesssageDAO = new WHIntegrationMessagesDAO();
		Vector tableVec = new Vector();
		// The setter reads the table list from table_name, while both getters read it from
		// table_names.
		if (inputMap.containsKey("table_name")) {
			tableVec = (Vector) inputMap.get("table_name");
		}
		if (inputMap.containsKey("partDTO")) {
			Vector vec = (Vector) inputMap.get("partDTO");
			for (int i = 0; i < vec.size(); i++) {
				HashMap outputFromDAO = new HashMap();
				// Dispatches on the runtime type to the matching checkData overload. Any other
				// element type leaves outputFromDAO as an empty map, which the checks below skip.
				if (vec.get(i) instanceof WHPartInformationDTO) {
					WHPartInformationDTO srtPartDTO = (WHPartInformationDTO) vec.get(i);
					outputFromDAO = integrationMesssageDAO.checkData(srtPartDTO, tableVec, getConnection());
				} else if (vec.get(i) instanceof JX_1_04_WHPartInformationDTO) {
					JX_1_04_WHPartInformationDTO jx_1_04_srtPartDTO = (JX_1_04_WHPartInformationDTO) vec.get(i);
					outputFromDAO = integrationMesssageDAO.checkData(jx_1_04_srtPartDTO, tableVec, getConnection());
				}
				if (outputFromDAO != null) {
					if (outputFromDAO.containsKey("result")) {
						Integer fromDAO = (Integer) outputFromDAO.get("result");
						int value = fromDAO.intValue();
						// outputData is overwritten for every element whose update reports more
						// than zero, so it ends up holding the last positive count: counts 1, 0, 2
						// give 2. If no count is positive, the key is absent.
						if (value > 0) {
							resultMap.put("outputData", new Integer(value));
						}
					}
				}
			}
		}

		if (inputMap.containsKey("sellDTO")) {
			Vector vec = (Vector) inputMap.get("sellDTO");
			for (int i = 0; i < vec.size(); i++) {
				// Every sellDTO element must be a WHCatalogSellLineDTO, or this cast throws
				// ClassCastException.
				WHCatalogSellLineDTO strCatlogDTO = (WHCatalogSellLineDTO) vec.get(i);
				HashMap outputFromDAO = integrationMesssageDAO.checkDataForSellLine(strCatlogDTO, tableVec, getConnection());
				if (outputFromDAO != null) {
					if (outputFromDAO.containsKey("resultData")) {
						Integer fromDAO = (Integer) outputFromDAO.get("resultData");
						int value = fromDAO.intValue();
						if (value > 0) {
							// Follows the same rule as outputData, but for sell line updates, and
							// reads from the resultData key.
							resultMap.put("outputData1", new Integer(value));
						}
					}

				}
			}
		}
		return resultMap;
	}

	/**
	 * To get values from local database
	 * @param inputParam
	 * @return
	 * @throws Exception
	 */
	public HashMap getValuesForIntegrationMsg(Object inputParam) throws Exception {

		HashMap inputMap = (HashMap) inputParam;
		Vector tableVec = new Vector();
		if (inputMap.containsKey("table_names")) {
			tableVec = (Vector) inputMap.get("table_names");
		}
		HashMap hashMap = new HashMap();
		WHIntegrationMessagesDAO integrationMesssageDAO = new WHIntegrationMessagesDAO();
		// JX_1.3 makes the DAO map part rows to WHPartInformationDTO.
		Vector localInformationVector = integrationMesssageDAO.getLocalInformation(getConnection(), tableVec, "JX_1.3");
		Vector localInformationVector1 = integrationMesssageDAO.getLocalInformation1(getConnection(), tableVec);
		Vector getComboValues = integrationMesssageDAO.getComboValues(getConnection());
		hashMap.put("LocalInformationResult", localInformationVector);
		hashMap.put("LocalInformationResult1", localInformationVector1);
		hashMap.put("getComboValues", getComboValues);
		return hashMap;
	}

	/**
	 * To get values from local database
	 * @param inputParam
	 * @return
	 * @throws Exception
	 */
	public HashMap getValuesForIntegrationMsg_From_JX1_04(Object inputParam) throws Exception {

		HashMap inputMap = (HashMap) inputParam;
		Vector tableVec = new Vector();
		if (inputMap.containsKey("table_names")) {
			tableVec = (Vector) inputMap.get("table_names");
		}
		HashMap hashMap = new HashMap();
		WHIntegrationMessagesDAO integrationMesssageDAO = new WHIntegrationMessagesDAO();

		// JX_1.4 makes the DAO map part rows to JX_1_04_WHPartInformationDTO; apart from this, the
		// method matches getValuesForIntegrationMsg.
		Vector localInformationVector = integrationMesssageDAO.getLocalInformation(getConnection(), tableVec, "JX_1.4");
		Vector localInformationVector1 = integrationMesssageDAO.getLocalInformation1(getConnection(), tableVec);
		Vector getComboValues = integrationMesssageDAO.getComboValues(getConnection());
		hashMap.put("LocalInformationResult", localInformationVector);
		hashMap.put("LocalInformationResult1", localInformationVector1);
		hashMap.put("getComboValues", getComboValues);
		return hashMap;
	}

}
