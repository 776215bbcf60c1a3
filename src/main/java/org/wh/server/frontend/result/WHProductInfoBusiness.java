package org.wh.server.frontend.result;

import java.util.HashMap;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;

/**
 *The class used to fetch the smartpage informations from the PSL.
 * */
public class WHProductInfoBusiness  extends WHBaseBusiness{

	 /**
	  * This method will be used to fetch the smartpage info.
	  * @param pInputParams pList of part names and manufacturers.
	  **/

	public HashMap fetchSmartPageURL (Object pInputParams) {
		HashMap lOutputMap = new HashMap();
		// This cast runs outside the try, so a non-HashMap input is thrown to the caller. Missing
		// keys leave the arrays null, and they are still passed on.
		HashMap lInuptMap = (HashMap)pInputParams;
		String[] lPartNum = null;
		String[] lMfgCode = null;
		
		if(lInuptMap.containsKey("inputManufacturers"))	{
			lMfgCode=(String[])(String[])lInuptMap.get("inputManufacturers");
		}
		if(lInuptMap.containsKey("inputPartNumbers")){
			lPartNum=(String[])(String[])lInuptMap.get("inputPartNumbers");
		}
		try {
			WHProductInfoDAO productInfoDAO = new WHProductInfoDAO();
			String[] lProductInfo=productInfoDAO.getSmartPageInformation(lPartNum,lMfgCode);
			
			// Only the text after the first 23 characters is kept. A 30-character first element
			// yields 7 characters, and one of 23 or fewer adds no "smartPageURL".
			if(WHUtility.isNotNull(lProductInfo) && (lProductInfo[0].length() > 23))
				lOutputMap.put("smartPageURL", lProductInfo[0].substring(23));
		}
		catch (Exception pException) {
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg(pException.toString());
			lWHErrorDTO.setExceptionObject(pException);
			lOutputMap.put("error", lWHErrorDTO);
		}
		return lOutputMap;
	}
}
