/*
 * Reshapes fixed-width result records for the result screen: lines starting with "P" are part
 * records whose characters 75 to 79 hold a part type id, and other lines are vendor records whose
 * characters 2 to 5 hold a product line code and whose text from character 20 holds the line name.
 * A part record belongs to the nearest vendor record above it, so each method walks its input in
 * order and carries the current vendor's fields forward. filterByDcf joins part records with
 * matching WHSupplierDTO settings, appends padded formula columns and regroups the result through
 * getSorted. The two filterByManufacturer methods read lookup maps shaped like those built by the
 * two group methods. getSortedForAllProducts and getSortedByRank reorder vendor blocks or the
 * parts inside them, and the convert methods flatten vectors for output.
 */
package org.wh.server.frontend.result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.wh.common.dto.WHSupplierDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;

public class WHResultScreenBusinessHelper {

	static WHLogger gWHLogger = WHServerEnvProperties.getServerLogger();
	/**
	 * Keys of the per-line map that groupProductLineCodeByPartType writes and filterByManufacturer
	 * reads back; the CLONE$RECORD value is compared with "Y" to decide whether a vendor record's
	 * name is replaced.
	 */
	static final public String CLONE$RECORD = "CLONE$RECORD";
	static final public String PART$TYPES = "PART$TYPES";
	static final public String MFG$CODE = "MFG$CODE";
	
	
	
	/**
	 * Regroups a flat list into vendor blocks: every record reached by the outer loop opens a
	 * block, and the "P" lines right after it are collected under the full header string. Blocks
	 * come out in the order their names (text from character 20, trimmed) first appear, so nothing
	 * is sorted. When two different headers share a name, lTreeMap keeps only the later header, at
	 * the earlier one's position, with the later header's parts. Any header shorter than 20
	 * characters throws StringIndexOutOfBoundsException.
	 */
	static Vector getSorted(Vector lAllProductLinesVector) 
	{
		LinkedHashMap lSortingMap = new java.util.LinkedHashMap();
		Vector lReturnToClientVector = new Vector();	
		LinkedHashMap lTreeMap  = new java.util.LinkedHashMap();

		int lCount=0;
		while (lCount < lAllProductLinesVector.size()) 
		{
			
			String lGetAllResultDataVendorString = (String) lAllProductLinesVector.get(lCount);			
			lTreeMap.put(lGetAllResultDataVendorString.substring(20,lGetAllResultDataVendorString.length()).trim(), lGetAllResultDataVendorString);
			
			// An identical header string seen again reuses its existing vector, so the parts of
			// both occurrences end up in one block.
			if (lSortingMap.get(lGetAllResultDataVendorString) == null) 
            {
                    lSortingMap.put(lGetAllResultDataVendorString, new Vector());
            }
            
            lCount++;
            Vector lTempVector = (Vector) lSortingMap.get(lGetAllResultDataVendorString);
            // Stops at the first record not starting with "P", which the outer loop then takes as
            // the next header.
            while ((lCount < lAllProductLinesVector.size()) && (((String) lAllProductLinesVector.get(lCount)).startsWith("P")))  
            {
                        lTempVector.add(lAllProductLinesVector.get(lCount));
                        lCount++;
            }
            
            lSortingMap.put(lGetAllResultDataVendorString, lTempVector);	
		}
		Set lSet = lTreeMap.keySet();
		Iterator lIterator = lSet.iterator();
		// Each name yields its header followed by that header's parts in their original order.
		while(lIterator.hasNext())
		{
			String lVendorKey = (String)lIterator.next();
			lReturnToClientVector.add(lTreeMap.get(lVendorKey));
			Vector lTempVector = (Vector)lSortingMap.get(lTreeMap.get(lVendorKey));
			for(int lCount1=0;lCount1<lTempVector.size();lCount1++)
			{
				lReturnToClientVector.add(lTempVector.get(lCount1));
			}
		}
		return lReturnToClientVector;
		
	}

	/**
	 * Same grouping as getSorted, but both maps are TreeMaps, so blocks come out in natural String
	 * order of the trimmed name, which is case-sensitive: "Zeta" sorts before "alpha". Example:
	 * headers named "B Line" then "A Line" come back as the "A Line" block first, then the "B
	 * Line" block, with each block's parts unchanged.
	 */
	public static Vector getSortedForAllProducts(Vector lAllProductLinesVector) 
	{
		TreeMap lSortingMap = new TreeMap();
		Vector lReturnToClientVector = new Vector();	
		TreeMap lTreeMap  = new TreeMap();

		int lCount=0;
		while (lCount < lAllProductLinesVector.size()) 
		{
			
			String lGetAllResultDataVendorString = (String) lAllProductLinesVector.get(lCount);			
			lTreeMap.put(lGetAllResultDataVendorString.substring(20,lGetAllResultDataVendorString.length()).trim(), lGetAllResultDataVendorString);
			
			if (lSortingMap.get(lGetAllResultDataVendorString) == null) 
            {
                    lSortingMap.put(lGetAllResultDataVendorString, new Vector());
            }
            
            lCount++;
            Vector lTempVector = (Vector) lSortingMap.get(lGetAllResultDataVendorString);
            while ((lCount < lAllProductLinesVector.size()) && (((String) lAllProductLinesVector.get(lCount)).startsWith("P")))  
            {
                        lTempVector.add(lAllProductLinesVector.get(lCount));
                        lCount++;
            }
            
            lSortingMap.put(lGetAllResultDataVendorString, lTempVector);	
		}
		Set lSet = lTreeMap.keySet();
		Iterator lIterator = lSet.iterator();
		while(lIterator.hasNext())
		{
			String lVendorKey = (String)lIterator.next();
			lReturnToClientVector.add(lTreeMap.get(lVendorKey));
			Vector lTempVector = (Vector)lSortingMap.get(lTreeMap.get(lVendorKey));
			for(int lCount1=0;lCount1<lTempVector.size();lCount1++)
			{
				lReturnToClientVector.add(lTempVector.get(lCount1));
			}
		}
		return lReturnToClientVector;
		
	}		
	
	/**
	 * Keeps vendor records at their positions and reorders the part records beneath each one to
	 * follow the order of pOrderedPartTypeId. Parts that share a type id keep their relative
	 * order. Example: a vendor at 0 with parts of type 0002, 0001 and 0002 at 1 to 3, ranked
	 * {"0001","0002"}, comes back as vendor, record 2, record 1, record 3.
	 */
	public static Vector getSortedByRank(Vector lPartsDetailsFromPssVector,String [] pOrderedPartTypeId)
	  {
		 Vector lSortedPartDetails = new Vector();
        
        // When either argument fails WHUtility.isNotNull, the result is an empty vector.
        if(WHUtility.isNotNull(lPartsDetailsFromPssVector))
        {
		   if(WHUtility.isNotNull(pOrderedPartTypeId))
           {    
              String[] lPartsDetailsFromPss 	 	    = new String[lPartsDetailsFromPssVector.size()];	
              String[] lOrderedPartsDetailsFromPss      =   null;
              
              int      index                   = 0;
              
              for(int i=0; i < lPartsDetailsFromPssVector.size(); i++)
              {
                lPartsDetailsFromPss[i] = lPartsDetailsFromPssVector.get(i).toString();
              }
              lOrderedPartsDetailsFromPss 	 	 = new String[lPartsDetailsFromPss.length];
             
                while(index < lPartsDetailsFromPss.length)  
                      {
                        // Only a "V" record opens a block here; the part type ids that follow are
                        // gathered before any reordering.
                        if (lPartsDetailsFromPss[index].substring(0, 1).equalsIgnoreCase("V"))
                        {
                          lOrderedPartsDetailsFromPss[index] = lPartsDetailsFromPss[index];
                          ++index;
                          
                          int lOffsetIndex                   = index;   
                          // Both counters start at the first part's absolute index;
                          // lTotalPartTypesforVendor ends one past the last part, so it is an end
                          // index, not a count.
                          int lTotalPartTypesforVendor       = index;

                          // part type ids are stored at the same positions as their records
                          String [] lPartTypeIdsForVendor    = new String[lPartsDetailsFromPss.length];
                          
                          while(
                                    ( index < lPartsDetailsFromPss.length ) &&
                                    (lPartsDetailsFromPss[index]).substring(0, 1).equalsIgnoreCase("P") 
                               )
                          {
                                   // The id is taken untrimmed, so ranked ids must match these
                                   // four characters exactly apart from letter case.
                                   lPartTypeIdsForVendor[lTotalPartTypesforVendor] = lPartsDetailsFromPss[index].substring(75,79);
       
                                   lTotalPartTypesforVendor = lTotalPartTypesforVendor + 1;
                                   ++index;
                          }
                                String lOrderedPartTypeIdsForVendor[] = new String[pOrderedPartTypeId.length];
                 
                                // Builds this vendor's rank list: each ranked id that occurs among
                                // the vendor's parts is kept once, in rank order.
                                for (int partIndex = 0, vendorIndex =0, lOrderIndex = 0 ; partIndex< pOrderedPartTypeId.length;++partIndex)
                                {
                                    for ( vendorIndex = 0; vendorIndex < lTotalPartTypesforVendor; ++vendorIndex)
                                    {
                                       if(WHUtility.isNotNull(lPartTypeIdsForVendor[vendorIndex]) && pOrderedPartTypeId[partIndex].toString().equalsIgnoreCase(lPartTypeIdsForVendor[vendorIndex].toString()))
                                          {
                                             lOrderedPartTypeIdsForVendor[lOrderIndex] =  pOrderedPartTypeId[partIndex];
                                             // Pushing vendorIndex to the end stops the inner scan
                                             // after the first match, so a ranked id is not added
                                             // again for each part that carries it.
                                             vendorIndex = lTotalPartTypesforVendor;
                                             lOrderIndex = lOrderIndex+1;
                                          }
                                    }    
                                }
                                
                                // For each ranked id, every part with that id is copied into the
                                // next output slot, starting just after the vendor record.
                                for (int lVendorIndex = 0, lPartIndex = 0; lVendorIndex < (lOrderedPartTypeIdsForVendor).length; ++lVendorIndex)
                                      {
        
                                           for(lPartIndex = 0 ; lPartIndex < lTotalPartTypesforVendor;++lPartIndex)
                                           {
                                               // Slots before the first part are null in
                                               // lPartTypeIdsForVendor, so the isNotNull test skips
                                               // them.
                                               if(    
                                                     (lOffsetIndex < lPartsDetailsFromPss.length) && 
                                                     WHUtility.isNotNull(lPartTypeIdsForVendor[lPartIndex]) &&
                                                     WHUtility.isNotNull(lOrderedPartTypeIdsForVendor[lVendorIndex]) &&
                                                     (lOrderedPartTypeIdsForVendor[lVendorIndex]).toString().equalsIgnoreCase(lPartTypeIdsForVendor[lPartIndex].toString())
                                                )
                                              {
                                                lOrderedPartsDetailsFromPss[lOffsetIndex] =  lPartsDetailsFromPss[lPartIndex];
                                                ++lOffsetIndex; 
                                              }
                                    
                                          }    
                				}
                          }
                      }

                    // Parts whose id is absent from pOrderedPartTypeId are never copied, so their
                    // slots at the end of the block stay null and are added to the result as
                    // nulls.
                    lPartsDetailsFromPss = lOrderedPartsDetailsFromPss;

                    for(int i=0; i<lPartsDetailsFromPss.length; i++)
                    {
    		             lSortedPartDetails.add(lPartsDetailsFromPss[i]);
    		
                    }
            }
        }
		
		return lSortedPartDetails;
	  }

	/**
	 * Turns each record into a WHSupplierDTO carrying the current part type id, product line code
	 * and line name, then keeps only the part records that match a DCF record. It returns them
	 * with their vendor headers, grouped by getSorted.
	 */
	public static Vector filterByDcf(String[] lPartsDetailsFromPss, Vector pFromDcf,boolean isStockedData) throws Exception
	{
		Vector lCollectionFromPss = new Vector();
		Vector lDtoFromPss        = new Vector();
		
		String lPartTypeNumber 	= "";
		String lProductLineCode	= "";  
		String lCurrentVendor	= "";                                          
		
		// A first record reading "No More Data." (case-insensitive) means there is nothing to
		// build, and the result is then an empty vector.
		if(!lPartsDetailsFromPss[0].trim().equalsIgnoreCase("No More Data.")) 
		{
			for (int i = 0; i < lPartsDetailsFromPss.length; i++) 
			{
				gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultScreenBusinessHelper ","PSS "+ lPartsDetailsFromPss[i]);
				lCollectionFromPss.add(lPartsDetailsFromPss[i]);

				if (lPartsDetailsFromPss[i]!= null) 
				{
					if (lPartsDetailsFromPss[i].startsWith("P")) 
					{
						// A part record inherits the product line code and line name of the last
						// vendor record before it.
						lPartTypeNumber = lPartsDetailsFromPss[i].substring(75, 79).trim();
					}
					else 
					{
						lProductLineCode = lPartsDetailsFromPss[i].substring(2,5).trim();
						lCurrentVendor   = lPartsDetailsFromPss[i].substring(20,lPartsDetailsFromPss[i].length()).trim();
						// Vendor records carry an empty part type id.
						lPartTypeNumber  = "";
					}

					WHSupplierDTO lWHSupplierDTO = new WHSupplierDTO();
					lWHSupplierDTO.setWh_part_type_id(lPartTypeNumber);
					lWHSupplierDTO.setWh_product_line_code(lProductLineCode);
					lWHSupplierDTO.setUser_line_name(WHUtility.getEmptyIfNull(lCurrentVendor));
					lDtoFromPss.add(lWHSupplierDTO);

				}
			}
		}
		else 
		{
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultScreenBusinessHelper ","No more data found ------- from Pss ");
		}


		Vector lSupplierInfo = new Vector();
		String lVendor 			= "";
		boolean lIsVendorAdded  = false;

		for (int pssIndex = 0; pssIndex < lDtoFromPss.size(); pssIndex++) 
		{
			WHSupplierDTO lPssSupplierDTO = (WHSupplierDTO) lDtoFromPss.get(pssIndex);

			// A "V" record only sets the current header and clears the added flag, so each header
			// is emitted at most once per occurrence, and only if one of its parts matches.
			if (lPartsDetailsFromPss[pssIndex].startsWith("V")) 
			{	//initialise new vendor and reset flag
				lVendor = lPartsDetailsFromPss[pssIndex];
				lIsVendorAdded = false;
			}
			else 
			{

				for (int dcfIndex = 0; dcfIndex < pFromDcf.size(); dcfIndex++) 
				{
					WHSupplierDTO lDcfSupplierDTO = (WHSupplierDTO) pFromDcf.get(dcfIndex);

					String lStrWhPartTypeId = lPssSupplierDTO.getWh_part_type_id();
					String lStrDcfPartTypeId = lDcfSupplierDTO.getWh_part_type_id(); 
					
					int lWhPartTypeId = 0;
					int lDcfPartTypeId = -1 ;

					// Part type ids are compared as integers after trimming, so "0012" matches
					// "12"; a non-numeric id throws NumberFormatException.
					if(!WHUtility.isNull(lStrWhPartTypeId) && !WHUtility.isNull(lStrDcfPartTypeId))
					{
					
						lWhPartTypeId = Integer.parseInt(lStrWhPartTypeId.trim());
						lDcfPartTypeId = Integer.parseInt(lStrDcfPartTypeId.trim());
						
						// For non-stocked data, the DCF record takes the part record's line name,
						// so only part type and product line code decide the match. This writes
						// into the caller's DTOs in pFromDcf.
						if(!isStockedData)
						{
							lDcfSupplierDTO.setUser_line_name(lPssSupplierDTO.getUser_line_name());
						}
						
						lDcfSupplierDTO.setUser_line_name(WHUtility.getEmptyIfNull(lDcfSupplierDTO.getUser_line_name()));
		
						if (    												//take the dcf data only if part type id, product line code and line name match the pss record
						(lWhPartTypeId == lDcfPartTypeId)                  		&&   
						(lPssSupplierDTO.getWh_product_line_code().equalsIgnoreCase(lDcfSupplierDTO.getWh_product_line_code()) ) &&   
						(lPssSupplierDTO.getUser_line_name().equalsIgnoreCase(lDcfSupplierDTO.getUser_line_name()) )
						)       
						{
											
							
							// Each formula is code, operator and value joined, then padded to a
							// fixed 14-character column.
							String lCostFormula = lDcfSupplierDTO.getCost_code()+ lDcfSupplierDTO.getCost_operator() + lDcfSupplierDTO.getCost_value();
							lCostFormula = getFormattedPriceFormula(lCostFormula);
		
							String lPriceFormula1 = lDcfSupplierDTO.getPrice1_code()+ lDcfSupplierDTO.getPrice1_operator() + lDcfSupplierDTO.getPrice1_value();
							lPriceFormula1 = getFormattedPriceFormula(lPriceFormula1);
		
							String lPriceFormula2 = lDcfSupplierDTO.getPrice2_code()+ lDcfSupplierDTO.getPrice2_operator() + lDcfSupplierDTO.getPrice2_value();
							lPriceFormula2 = getFormattedPriceFormula(lPriceFormula2);
		
							String lPriceFormula3 = lDcfSupplierDTO.getPrice3_code()+ lDcfSupplierDTO.getPrice3_operator() + lDcfSupplierDTO.getPrice3_value();
							lPriceFormula3 = getFormattedPriceFormula(lPriceFormula3);
		
							// The vendor header is written just before its first matching part.
							if (!lIsVendorAdded)  //if vendor is already added then donot add it
							{
								lSupplierInfo.add(lVendor);
								lIsVendorAdded = true;
								gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultScreenBusinessHelper ","Adding--------VENDOR----- "+ lVendor);
							}
							
							// Pads the user line code with spaces to 5 characters (longer codes
							// are kept whole) and stores it back into the DCF DTO.
							if(WHUtility.isNotNull(lDcfSupplierDTO.getUser_line_code()))
							{
								final int FIXED_LENGTH = 5;
								StringBuffer lUserDcfLineCode = new StringBuffer(lDcfSupplierDTO.getUser_line_code().trim());
								int lUserLineCodeLength = lUserDcfLineCode.toString().length();
								for (int extraSpaceIndex=0;extraSpaceIndex<(FIXED_LENGTH - lUserLineCodeLength);extraSpaceIndex++)
								{
									lUserDcfLineCode.append(" ");
								}
								lDcfSupplierDTO.setUser_line_code(lUserDcfLineCode.toString());
							}
		
							// Output layout: the part record, then the 5-character user line code,
							// then the cost and three price formulas, 14 characters each. A part
							// matching several DCF records is added once per match.
							lSupplierInfo.add(lPartsDetailsFromPss[pssIndex]+lDcfSupplierDTO.getUser_line_code()+lCostFormula+lPriceFormula1+lPriceFormula2+lPriceFormula3);	//adding user line code, cost, price1 to 3 formulae to detail string from pss server.
							gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultScreenBusinessHelper ","Adding------PART------- "  + lPartsDetailsFromPss[pssIndex]+lCostFormula+lPriceFormula1+lPriceFormula2+lPriceFormula3 );
						} 
					}
				} //for dcf
			} //end else
		} //for pss
		
		lSupplierInfo = getSorted(lSupplierInfo);   //sorting traversed vector
		return lSupplierInfo;
	}
	
	/**
	 * For each line name key, keeps the vendor records whose product line code equals that line's
	 * MFG$CODE and the parts under them whose type id is in PART$TYPES. Records are compared
	 * case-insensitively and are output in one pass per key, so a record can appear once for every
	 * key that matches it.
	 */
	public static String[] filterByManufacturer(String[] lPartsDetailsFromPss, HashMap pMfgBypartTypeMap) throws Exception
	{
		
		String lPartTypeNumber 	= "";
		String lProductLineCode	= "";  
		final String YES = "Y";
		final String PART_RECORD = "P";
		
		List<String> lResultArrayParts = new ArrayList<String>();
		if(WHUtility.isNotNull(pMfgBypartTypeMap))
		{
			Set lSet = pMfgBypartTypeMap.keySet();
			Iterator lIterator = lSet.iterator();
			
			while(lIterator.hasNext())
			{
					String luserLineNameKey = (String)lIterator.next();
					HashMap lMfgPartTypeMap = (HashMap)pMfgBypartTypeMap.get(luserLineNameKey);
					// String.valueOf turns a missing map entry into the text "null" instead of
					// failing.
					String lMfgCode = String.valueOf(lMfgPartTypeMap.get(MFG$CODE));
					
					Vector lPartTypeVector = (Vector)lMfgPartTypeMap.get(PART$TYPES);
					String cloneFlag = String.valueOf(lMfgPartTypeMap.get(CLONE$RECORD));
					
					// lProductLineCode is not reset between keys, so part records before the first
					// vendor record are judged against the code left from the previous key's pass.
					for(int i=0;i<lPartsDetailsFromPss.length;i++)
					{
						String lPartRecord = lPartsDetailsFromPss[i];
						if(WHUtility.isNotNull(lPartRecord))
						{
							if ((lPartRecord).startsWith(PART_RECORD)) 
							{
								lPartTypeNumber = lPartRecord.substring(75, 79).trim();
								if(lMfgCode.equalsIgnoreCase(lProductLineCode.trim()))
								{
									// The lookup uses Vector.contains, so the trimmed id must
									// equal a stored id exactly, case included.
									if(lPartTypeVector.contains(lPartTypeNumber.trim()))
									{
										lResultArrayParts.add(lPartRecord);
									}
								}
							}
							else
							{
								lProductLineCode = lPartRecord.substring(2, 5).trim();
								if(YES.equalsIgnoreCase(cloneFlag))
								{
									if(lMfgCode.equalsIgnoreCase(lProductLineCode.trim()))
									{
										// With the clone flag set to "Y", the record keeps its
										// first 20 characters and its name part is replaced by the
										// line name key.
										lPartRecord = lPartRecord.substring(0,20)+luserLineNameKey;
									}
								}
								if(lMfgCode.equalsIgnoreCase(lProductLineCode.trim()))
								{
									lResultArrayParts.add(lPartRecord);
								}	
							}
						}
		
					}
			}
		}
		return (String[]) lResultArrayParts.toArray(new String[0]);
	}

	/**
	 * Same filtering as filterByManufacturer, but the map goes straight from product line code to
	 * part type ids, with no clone handling. Each matching vendor record and its listed parts are
	 * added once per key.
	 */
	public static String[] filterByManufacturerForSupplier(String[] lPartsDetailsFromPss, HashMap pMfgBypartTypeMap)  throws Exception
	{
		String lPartTypeNumber 	= "";
		String lProductLineCode	= "";  
		final String PART_RECORD = "P";
		
		List<String> lResultArrayParts = new ArrayList<String>();
		if(WHUtility.isNotNull(pMfgBypartTypeMap))
		{
			Set lSet = pMfgBypartTypeMap.keySet();
			Iterator lIterator = lSet.iterator();
			
			while(lIterator.hasNext())
			{
					String lMfgCodeKey = (String)lIterator.next();
					Vector lPartTypeVector = (Vector)pMfgBypartTypeMap.get(lMfgCodeKey);
					
					for(int i=0;i<lPartsDetailsFromPss.length;i++)
					{
						String lPartRecord = lPartsDetailsFromPss[i];
						if(WHUtility.isNotNull(lPartRecord))
						{
							if ((lPartRecord).startsWith(PART_RECORD)) 
							{
								lPartTypeNumber = lPartRecord.substring(75, 79).trim();
								if(lMfgCodeKey.equalsIgnoreCase(lProductLineCode.trim()))
								{
									if(lPartTypeVector.contains(lPartTypeNumber.trim()))
									{
										lResultArrayParts.add(lPartRecord);
									}
								}
							}
							else
							{
								lProductLineCode = lPartRecord.substring(2, 5).trim();
								if(lMfgCodeKey.equalsIgnoreCase(lProductLineCode.trim()))
								{
									lResultArrayParts.add(lPartRecord);
								}	
							}
						}
		
					}
			}
		}
		return (String[]) lResultArrayParts.toArray(new String[0]);
	}


	/**
	 * Right-pads the formula with spaces to 14 characters; longer text is returned unchanged.
	 * Example: "L*1.25" (6 characters) gains 8 spaces.
	 */
	private static String getFormattedPriceFormula(String pFormula) throws Exception
	{
		final int FORMULA_SIZE = 14;
		StringBuffer lFormattedFormula = new StringBuffer(pFormula);
		for (int i = pFormula.length(); i < FORMULA_SIZE; i++) 
		{
			lFormattedFormula.append(" ");
		}
		return lFormattedFormula.toString();
	}
	
	/**
	 * The method converts the vector input passed into a string,
	 * using the comma as a delimiter when pUseDelimiter is set
	 * @param pInputVector
	 * @param pUseDelimiter
	 * @return StringBuffer
	 */
	public static StringBuffer convertVectorToString(Vector pInputVector, boolean pUseDelimiter )
	{
		StringBuffer lReturnString = new StringBuffer();
		
		for(int index=0; index<pInputVector.size(); index++)
		{
			// StringBuffer.append(Object) writes a null element as "null".
			lReturnString.append(pInputVector.get(index));
			
			// The comma goes only between elements, so [a, b, c] gives "a,b,c" and an empty vector
			// gives an empty buffer.
			if( (pUseDelimiter) && (index<pInputVector.size()-1) )
			{
			    lReturnString.append(",");
			}
		}
		
		return lReturnString;
	} 
    
	/**
	 * Same as the two-argument form, but with a caller-chosen delimiter placed only between
	 * elements; a null delimiter is written as "null".
	 */
	public static StringBuffer convertVectorToString(Vector pInputVector, boolean pUseDelimiter,String pDelimiter)
	{
		StringBuffer lReturnString = new StringBuffer();
		
		for(int index=0; index<pInputVector.size(); index++)
		{
			lReturnString.append(pInputVector.get(index));
			
			if( (pUseDelimiter) && (index<pInputVector.size()-1) )
			{
			    lReturnString.append(pDelimiter);
			}
		}
		
		return lReturnString;
	}

   public static String[] convertVectorToStringArray(Vector pInputVector)
   {
    
    String[] lReturnStrArr  =   new String[pInputVector.size()];
    
    for(int index=0; index<pInputVector.size(); index++)
    {
          // Each element must be a String or the cast throws ClassCastException; null elements are
          // kept as null.
          lReturnStrArr[index]  =   (String)pInputVector.get(index);
    }
    return lReturnStrArr;
  }
   /**
	 * This method returns a map which contains the user line names as the keys.
	 * Each value is a map holding the clone flag, the vector of part type ids
	 * and the product line code of that line.
	 * 
	 * @param pWHSupplierDTOVector
	 * @return LinkedHashMap
	 * @throws Exception
	 */
	public static LinkedHashMap groupProductLineCodeByPartType(Vector pWHSupplierDTOVector) throws Exception
	{
		// LinkedHashMap keeps line names in the order they first appear in the input.
		LinkedHashMap lResultMap = new LinkedHashMap();
		for (Iterator lIterator = pWHSupplierDTOVector.iterator(); lIterator.hasNext();) 
		{
			WHSupplierDTO lSupplierDTO = (WHSupplierDTO) lIterator.next();

			// The first DTO for a line name fixes that line's clone flag and product line code;
			// later DTOs with the same name only add part type ids not yet listed, and their own
			// supplier flag and code are ignored.
			if (!lResultMap.containsKey(lSupplierDTO.getUser_line_name())) 
			{
				
				
				HashMap lMfgByPartType = new HashMap();
				Vector lPartTypeVector = new Vector();
				lPartTypeVector.add(lSupplierDTO.getWh_part_type_id());
				lMfgByPartType.put(CLONE$RECORD,lSupplierDTO.getPrimary_supplier());
				lMfgByPartType.put(PART$TYPES,lPartTypeVector);
				lMfgByPartType.put(MFG$CODE,lSupplierDTO.getWh_product_line_code());
				lResultMap.put(lSupplierDTO.getUser_line_name(), lMfgByPartType);
			}
			else
			{
				HashMap lMfgPartType = (HashMap)lResultMap.get(lSupplierDTO.getUser_line_name());
				if(lMfgPartType.containsKey(PART$TYPES))
				{
					Vector lPartTypeVector = (Vector)lMfgPartType.get(PART$TYPES);
					if(!lPartTypeVector.contains(lSupplierDTO.getWh_part_type_id()))
					{
						lPartTypeVector.add(lSupplierDTO.getWh_part_type_id());
					}	
				}
				
			}
		}
		return lResultMap;
	}
	
	/**
	 * Groups distinct part type ids under each product line code, in first-seen order, giving the
	 * map shape that filterByManufacturerForSupplier reads.
	 */
	public static LinkedHashMap groupProductLineCodeByPartTypeForSupplier(Vector pWHSupplierDTOVector) throws Exception
	{
		LinkedHashMap lResultMap = new LinkedHashMap();
		for (Iterator lIterator = pWHSupplierDTOVector.iterator(); lIterator.hasNext();) 
		{
			WHSupplierDTO lSupplierDTO = (WHSupplierDTO) lIterator.next();

			if (!lResultMap.containsKey(lSupplierDTO.getWh_product_line_code())) 
			{
				Vector lPartTypeVector = new Vector();
				lPartTypeVector.add(lSupplierDTO.getWh_part_type_id());
				lResultMap.put(lSupplierDTO.getWh_product_line_code(), lPartTypeVector);
			}
			else
			{
				Vector lPartTypeVector = (Vector)lResultMap.get(lSupplierDTO.getWh_product_line_code());
				// Duplicate part type ids for the same code are dropped, using equals on the raw
				// ids.
				if(!lPartTypeVector.contains(lSupplierDTO.getWh_part_type_id()))
				{
					lPartTypeVector.add(lSupplierDTO.getWh_part_type_id());
				}	
			}
		}
		return lResultMap;
	}
}
