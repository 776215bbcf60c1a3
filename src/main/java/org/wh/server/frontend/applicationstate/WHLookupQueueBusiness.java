/*
 * Serves catalog lookup requests by unpacking a request map, calling WHLookupQueueDAO with the
 * connection, location and account number from WHBaseBusiness, and returning the results in a
 * HashMap. getCatalogQuestions is the main path. It settles the part types and manufacturer codes,
 * either from the request or from the same product line lookup that getProductLineCode and
 * getFilterProductLineCode expose. It then fetches question records, checks the PSS status and
 * parses fixed-width question and answer records into two "~"-joined mappings. No state is kept
 * between calls beyond the logger, every public method creates its own DAO, and exceptions
 * propagate to the caller.
 */
package org.wh.server.frontend.applicationstate;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

/**
 *  This class is a server business class for Lookup Queue client.
 */
public class WHLookupQueueBusiness extends WHBaseBusiness{

	/**
	 * Logger shared by all methods of an instance, obtained once when the instance is created.
	 */
	WHLogger logger = WHServerEnvProperties.getServerLogger();

	public WHLookupQueueBusiness() {
		logger.writeDebug("WHLookupQueueBusiness ( Server ) ","Creating SERVER business for Lookup queue ");
	}

	/**
	 * Besides parsing, this method can return early with only a pssError entry, so callers must
	 * check for that key before reading the mappings.
	 */
	public HashMap getCatalogQuestions( Object pQuestionsObjParam ) throws Exception {
		logger.writeDebug("WHLookupQueueBusiness ( Server ) ", "Start getting catalog questions" );
		HashMap pQuestionsParam = (HashMap)pQuestionsObjParam;
                String DELIMITER = "~";
		// Base offset for the fixed-width parsing below: with 6, a question record's part type is
		// characters 2 to 5, its question id 11 to 15 and its text from 16 on, while an answer's
		// id is characters 1 to 5 and its text from 11 on; a question record shorter than 16
		// characters makes substring throw.
		int count = 6;
		HashMap allMapping = new HashMap();
		HashMap partTypeQuestionMapping = new HashMap();
		HashMap questionTextMapping = new HashMap();
		String[] lPartTypes = null;
		String lVid = null;
		int[] lMfgsCount = null;
		String[] lMfgs = null;
		String lFetchType = null;
		Vector lSelectedList = null;
		WHLookupQueueDAO lLookupQueueDAO = new WHLookupQueueDAO();
		HashMap lManufacturerHashResponse = new HashMap();


		final String ALL_LINES_DATA = "all_lines_data";

		if(pQuestionsParam.containsKey("partTypeNos"))
			lPartTypes = (String[])pQuestionsParam.get("partTypeNos");

		if(pQuestionsParam.containsKey("vehicleId"))
			lVid = (String)pQuestionsParam.get("vehicleId");

		if(pQuestionsParam.containsKey("fetchType"))
			lFetchType = (String)pQuestionsParam.get("fetchType");
		if(pQuestionsParam.containsKey("selectedList"))
			lSelectedList = (Vector)pQuestionsParam.get("selectedList");

		// Manufacturer arrays sent by the caller are used as given; otherwise they are rebuilt
		// from the product line lookup, which also replaces lPartTypes with the part types that
		// lookup returned.
		if(pQuestionsParam.containsKey("manufacturersCount")&&
				pQuestionsParam.containsKey("manufacturers")){
			lMfgsCount = (int[])pQuestionsParam.get("manufacturersCount");
			lMfgs = (String[])pQuestionsParam.get("manufacturers");
		}else{

			// The all-lines case copies lSelectedList into a String array, so the list must be
			// non-null and hold only Strings here; other fetch types hand the Vector to the DAO
			// unchanged.
			if(WHUtility.isEqual(lFetchType, ALL_LINES_DATA)){
			String[] mfgCodes = new String[lSelectedList.size()];

				for(int lSelectedListIndex=0; lSelectedListIndex<lSelectedList.size(); lSelectedListIndex++){
					mfgCodes[lSelectedListIndex] = (String)lSelectedList.get(lSelectedListIndex);
				}
				lManufacturerHashResponse = lLookupQueueDAO.getProductLineCode(getConnection(), lPartTypes, mfgCodes, getLocationId() );
			}else{

				lManufacturerHashResponse = lLookupQueueDAO.getProductLineCode(true, getConnection(), lPartTypes, getLocationId(), lFetchType, lSelectedList);
			}

			// The three arrays are filled in parallel by index, in key set iteration order, and
			// each value must be a Vector; e.g. key "1234" mapped to a Vector of "AB" and "CD"
			// gives part type "1234", manufacturers "ABCD" and count 2.
			lPartTypes = new String[lManufacturerHashResponse.size()];
			lMfgs = new String[lManufacturerHashResponse.size()];
			lMfgsCount = new int[lManufacturerHashResponse.size()];

			Set lPartTypeSet =  lManufacturerHashResponse.keySet();
			Iterator lIterator =  lPartTypeSet.iterator();
			int arrayIndex = 0;
			while(lIterator.hasNext()){
				String iteratorKey = String.valueOf(lIterator.next());
				lPartTypes[ arrayIndex ] = iteratorKey;
				Vector mfgsVec = (Vector)lManufacturerHashResponse.get(iteratorKey);
				lMfgsCount[arrayIndex] = mfgsVec.size();
				String mfgs = "";
				for(int mfgindex=0; mfgindex<mfgsVec.size();mfgindex++ ){
					mfgs += mfgsVec.get(mfgindex);
				}
				lMfgs[arrayIndex] = mfgs;
				arrayIndex++;
			}

		}

		// Part types and vehicle id are trimmed, then null values are turned into empty ones
		// before they reach the question lookup.
		if(lPartTypes!=null){
			for(int i=0; i<lPartTypes.length; i++){
				if(WHUtility.isNotNull(lPartTypes[i]))
					lPartTypes[i] = lPartTypes[i].trim();
			}
			
		}
		
		if(WHUtility.isNotNull(lVid))
			lVid = lVid.trim();

		lPartTypes = WHUtility.convertNullToEmpty(lPartTypes);
		lVid = WHUtility.convertNullToEmpty(lVid);
		lMfgs =  WHUtility.convertNullToEmpty(lMfgs);

		long lWhStartTimeOfProcess = System.currentTimeMillis();
		String[] questionsArray = lLookupQueueDAO.getQuestions( lPartTypes, lVid, lMfgsCount, lMfgs, 0, "", getAccount_number());

		// A status of -5 returns at once with only the pssError message, with no mappings and no
		// error key.
		int pssReturnBy = lLookupQueueDAO.isPssReturnSuccessValue(questionsArray,null);
		if(pssReturnBy == -5 ){
			allMapping.put("pssError","Part Selectserver not responding.");
			return allMapping;
		}
		// getResultSet runs only after the status check, and the records it returns are what the
		// loop below parses.
		questionsArray = lLookupQueueDAO.getResultSet(questionsArray);

		long lWhEndTimeOfProcess = System.currentTimeMillis();

		WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.applicationstateWHLookupQueueBusiness","Time Taken To Fetch Questions : "+(lWhEndTimeOfProcess-lWhStartTimeOfProcess));
		// A result of two or fewer records leaves both mappings empty.
		if (questionsArray.length > 2) {
                    String partTypeID = "";
                    String QuestionID = "";
                    String QuestionDesc = "";
                    String ansIDs = "";
                    for (int i = 0; i < questionsArray.length; i++) {
                        // A question record first stores the previous question's accumulated text
                        // and answers, if one was started, then begins a new accumulation from its
                        // own description.
                        if (questionsArray[i].startsWith("Q")) {
                            if (WHUtility.isNotNull(partTypeID) && WHUtility.isNotNull(QuestionID)) {
                                questionTextMapping.put(QuestionID, ansIDs);
                            }

                            // Question records hold part type, question id and text at fixed offsets
                            partTypeID = questionsArray[i].substring(count - 4, count);
                            QuestionID = questionsArray[i].substring(count + 5, count + 10);
                            QuestionDesc = questionsArray[i].substring(count + 10, questionsArray[i].length());

                            ansIDs = QuestionDesc;

                            // Question ids of one part type are joined with "~" in record order,
                            // e.g. a second question under the same part type turns "id1" into
                            // "id1~id2".
                            if (partTypeQuestionMapping.containsKey(partTypeID)) {
                                String questionID = (String) partTypeQuestionMapping.get(partTypeID);
                                questionID += DELIMITER + QuestionID;
                                partTypeQuestionMapping.put(partTypeID, questionID);
                            } else {
                                partTypeQuestionMapping.put(partTypeID, QuestionID);
                            }
                        } else if (questionsArray[i].startsWith("A")) {
                            // Each answer appends its five-character id and then its text, each
                            // preceded by "~" once something is accumulated; e.g. description
                            // "Size" followed by two answers gives "Size~id1~text1~id2~text2".
                            if (WHUtility.isNotNull(ansIDs)) {
                                ansIDs += DELIMITER;
                            }
                            ansIDs += questionsArray[i].substring(1, count);
                            if (WHUtility.isNotNull(ansIDs)) {
                                ansIDs += DELIMITER;
                            }
                            ansIDs += questionsArray[i].substring(count + 5, questionsArray[i].length());
                        }
                    }
                    // The last question has no following question record to store it, so it is
                    // stored here after the loop.
                    if (questionsArray.length > 0) {
                        questionTextMapping.put(QuestionID, ansIDs);
                    }
                }
		allMapping.put("partsToQuestionMapping", partTypeQuestionMapping);
		allMapping.put("questionsToTextMapping", questionTextMapping);
		// A null error entry alongside both mappings marks a successful result.
		allMapping.put("error", null);
		return allMapping;
	}

	/**
	 * The whole request map is passed to the DAO together with this object's connection, location
	 * and account number, and the DAO's map is returned unchanged.
	 */
	public HashMap getCatalogQuestionsWithResults( Object pQuestionsObjParam ) throws Exception {
		logger.writeDebug("WHLookupQueueBusiness ( Server ) ", "Start getting catalog questions and results" );
		HashMap pQuestionsParam = (HashMap)pQuestionsObjParam;
		WHLookupQueueDAO lookupQueueDAO = new WHLookupQueueDAO();
		HashMap allMapping = lookupQueueDAO.getResultsForViews( pQuestionsParam, getConnection(), getLocationId(), getAccount_number());
		return allMapping;
	}

	/**
	 * Part types, fetch type and selected list are read only when partTypeNos is present;
	 * otherwise the lookup gets null part types, an empty fetch type and a null list.
	 */
	public HashMap getProductLineCode( Object partTypes ) throws Exception {

		String[] lPartTypes = null;
		String lFetchType = "";
		Vector lSelectedList = null;
		Vector lManufacturerCode = null;
		HashMap lResponse = new HashMap();
		HashMap lOupputParam = new HashMap();

		logger.writeDebug("WHLookupQueueBusiness ( Server ) ", "Start getting Product line code" );
		HashMap pQuestionsParam = (HashMap) partTypes;

		if(pQuestionsParam.containsKey("partTypeNos")){
			lPartTypes = (String[])pQuestionsParam.get("partTypeNos");
			lFetchType = (String)pQuestionsParam.get("fetchType");
			lSelectedList = (Vector)pQuestionsParam.get("selectedList");
		}

		WHLookupQueueDAO lWHQuestionDAO = new WHLookupQueueDAO();

		// The presence of clientVersion, whatever its value, selects the true flag for the DAO
		// call.
		if( pQuestionsParam.containsKey( "clientVersion" ) ) {
			lOupputParam = lWHQuestionDAO.getProductLineCode( true,
					getConnection(), lPartTypes, getLocationId(), lFetchType, lSelectedList );		
		}
		else {
			lOupputParam = lWHQuestionDAO.getProductLineCode( false,
					getConnection(), lPartTypes, getLocationId(), lFetchType, lSelectedList );
		}

		// The DAO result is wrapped under the key manufactures, the same key
		// getFilterProductLineCode uses.
		lResponse.put( "manufactures", lOupputParam );
		return lResponse;
	}

	/**
	 * Both arrays stay null when partTypeNos is missing, and mfgCode is expected as a String
	 * array.
	 */
	public HashMap getFilterProductLineCode( Object partTypes ) throws Exception {

		String[] lPartTypes = null;
		String[] mfgCodes = null;
		HashMap lOupputParam = new HashMap();
		HashMap lResponse = new HashMap();

		logger.writeDebug("WHLookupQueueBusiness ( Server ) ", "Start getting Product line code" );
		HashMap pQuestionsParam = (HashMap) partTypes;

		if(pQuestionsParam.containsKey("partTypeNos")){
			lPartTypes = (String[])pQuestionsParam.get("partTypeNos");
			mfgCodes = (String[])pQuestionsParam.get("mfgCode");
		}

		WHLookupQueueDAO lWHQuestionDAO = new WHLookupQueueDAO();

		// getCatalogQuestions uses this same overload for the all-lines case.
		lOupputParam  = lWHQuestionDAO.getProductLineCode(getConnection(), lPartTypes, mfgCodes, getLocationId() );

		lResponse.put("manufactures",lOupputParam);
		return lResponse;
	}

}
