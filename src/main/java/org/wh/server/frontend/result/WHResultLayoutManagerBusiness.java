package org.wh.server.frontend.result;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHBaseBusiness;

/**
 *The Business class to fetch the data required for WHMSConfiguredTableModel from DAO 
 */
public class WHResultLayoutManagerBusiness extends WHBaseBusiness {
	
	/**
	 * This method gets sell line messages from PSL
	 * out :It will return all sell line messages properties. 
	 */
	public HashMap getSellLineMessages () 
		throws Exception{
				HashMap lAllSellLineMessages = new HashMap();
				// getConnection is called outside the try, so a failure to obtain the connection
				// is thrown to the caller rather than put under "error".
				Connection lConnection = getConnection();
				try {
					WHResultLayoutManagerDAO lWHResultLayoutManagerDAO = 
						new WHResultLayoutManagerDAO(getLocationId());
					Vector lRequiredSellLineMessageInformation = 
						lWHResultLayoutManagerDAO.getSellLineMessages(lConnection);
					
					if (lRequiredSellLineMessageInformation != null) {
						lAllSellLineMessages.put("outputData", lRequiredSellLineMessageInformation);	
						// On success "error" is present with a null value, so callers must test
						// the value, not containsKey.
						lAllSellLineMessages.put("error", null);
					} 
					else {
						// On a null result "error" holds a plain Exception, not a WHErrorDTO as in
						// the catch below, so callers must handle both types.
						lAllSellLineMessages.put("error", new Exception ("null returned by result layout DAO "));
					}
				} 
				catch (Exception pException) {
					WHErrorDTO lWHErrorDTO = new WHErrorDTO();
					lWHErrorDTO.setErrorMsg(pException.getMessage());
					lWHErrorDTO.setExceptionObject(pException);
					lAllSellLineMessages.put("error", lWHErrorDTO);
				}
				return lAllSellLineMessages;
	}
	
	
	/**
	 * This method gets all functional mappings corresponding to the 
	 * Internal Part Types( that have to be mapped) from PSL for JX 103.
	 * out : It will return all functional mappings and  part informations. 
	 */
	public HashMap getAllFunctionalMappings () 
		throws Exception{
				HashMap lAllFunctionalMappings = new HashMap();
				Connection lConnection = getConnection();
				try {
					WHResultLayoutManagerDAO lWHResultLayoutManagerDAO = 
						new WHResultLayoutManagerDAO(getLocationId());
					HashMap lMappingAndPartInfo=new HashMap();
					// This variant pairs the filtered JX1_03 mappings query with part data mapped
					// to WHPartInformationDTO.
					Vector lRequiredFunctionalMappings = 
						lWHResultLayoutManagerDAO.getAllFunctionalMappingsForJX1_03(lConnection);
					Vector lRequiredPartInformation = 
						lWHResultLayoutManagerDAO.getPartInformation(lConnection);
					
					// Both vectors are required. If either is null, only the error entry is
					// returned and no partial data.
					if (lRequiredFunctionalMappings != null && lRequiredPartInformation != null) {
						lMappingAndPartInfo.put("FunctionalMappings", lRequiredFunctionalMappings);
						lMappingAndPartInfo.put("PartInfo", lRequiredPartInformation);
						lAllFunctionalMappings.put("outputData", lMappingAndPartInfo);
						lAllFunctionalMappings.put("error", null);
					} 
					else {
						lAllFunctionalMappings.put("error", new Exception ("null returned by result layout DAO "));
					}
				} 
				catch (Exception pException) {
					WHErrorDTO lWHErrorDTO = new WHErrorDTO();
					lWHErrorDTO.setErrorMsg(pException.getMessage());
					lWHErrorDTO.setExceptionObject(pException);
					lAllFunctionalMappings.put("error", lWHErrorDTO);
				}
				return lAllFunctionalMappings;
	}
	
	
	/**
	 * This method gets all functional mappings corresponding to the 
	 * Internal Part Types( that have to be mapped) from PSL for JX 104.
	 * out : It will return all functional mappings and  part informations. 
	 */
	public HashMap getAllFunctionalMappingsForJX1_04 () 
		throws Exception{
				HashMap lAllFunctionalMappings = new HashMap();
				Connection lConnection = getConnection();
				try {
					WHResultLayoutManagerDAO lWHResultLayoutManagerDAO = 
						new WHResultLayoutManagerDAO(getLocationId());
					HashMap lMappingAndPartInfo=new HashMap();
					// Here the mappings come from the unfiltered query and the part data from the
					// JX1_04 DAO method. The output keys match getAllFunctionalMappings, so
					// callers read both results alike.
					Vector lRequiredFunctionalMappings = 
						lWHResultLayoutManagerDAO.getAllFunctionalMappings(lConnection);
					Vector lRequiredPartInformation = 
						lWHResultLayoutManagerDAO.getPartInformationForJX1_04(lConnection);
					
					if (lRequiredFunctionalMappings != null && lRequiredPartInformation != null) {
						lMappingAndPartInfo.put("FunctionalMappings", lRequiredFunctionalMappings);
						lMappingAndPartInfo.put("PartInfo", lRequiredPartInformation);
						lAllFunctionalMappings.put("outputData", lMappingAndPartInfo);
						lAllFunctionalMappings.put("error", null);
					} 
					else {
						lAllFunctionalMappings.put("error", new Exception ("null returned by result layout DAO "));
					}
				} 
				catch (Exception pException) {
					WHErrorDTO lWHErrorDTO = new WHErrorDTO();
					lWHErrorDTO.setErrorMsg(pException.getMessage());
					lWHErrorDTO.setExceptionObject(pException);
					lAllFunctionalMappings.put("error", lWHErrorDTO);
				}
				return lAllFunctionalMappings;
	}

	

	
	/**
	 * This method gets result layout parametrs information 
	 * i.e the settings from PSL.
	 * out : This will return all PSL Settings.
	 */
	public HashMap getResultLayoutParameters() 
		throws Exception{
				HashMap lAllResultLayoutParameters = new HashMap();
				Connection lConnection = getConnection();
				try {
					WHResultLayoutManagerDAO lWHResultLayoutManagerDAO = 
						new WHResultLayoutManagerDAO(getLocationId());
					Vector lRequiredParameters = 
						lWHResultLayoutManagerDAO.getResultLayoutParameters(lConnection);
					
					if (lRequiredParameters != null) {
						lAllResultLayoutParameters.put("outputData", lRequiredParameters);	
						lAllResultLayoutParameters.put("error", null);
					} 
					else {
						lAllResultLayoutParameters.put("error", new Exception ("null returned by result layout DAO "));
					}
				} 
				catch (Exception pException) {
					WHErrorDTO lWHErrorDTO = new WHErrorDTO();
					lWHErrorDTO.setErrorMsg(pException.getMessage());
					lWHErrorDTO.setExceptionObject(pException);
					lAllResultLayoutParameters.put("error", lWHErrorDTO);
				}
				return lAllResultLayoutParameters;
	}
	
	
}
