/*
 * Fills the caller's part type DTOs with UOM, FRB and LRCB codes and then filters them by region.
 * Codes come first from the location's part types table. Ids not found there are sent to PSS
 * through WHServerPartTypeDAO, and if PSS does not respond the method returns a two element error
 * vector. Both steps update one map of DTOs keyed by trimmed part type number, and the final
 * region filter reads that map to build the result.
 */
package org.wh.server.frontend;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.wh.common.dto.WHPartTypeDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.frontend.result.WHServerPartTypeDAO;

/**
 * This class contains method to communicate with <code>DataBase</code>
 * @see WHDataBaseDAO
 */
public class WHFrontendCommonDAO
{	
	/**
	 * This method is used to filter DTO Vector
	 * @param partTypeVector contains PartType DTO Vector
	 * @param con contains Connection
	 * @param pLocation location used to resolve the part types table
	 * @param region region name, usa or canada
	 * @param account_number account number passed on to PSS
	 * @return Vector contains <code> DTO Vector </code>
	 * @throws Exception
	 * @see WHFrontendCommonBusiness#filteredByCanandUS(Object)
	 */
	public Vector filterBasedUSandCan(Vector partTypeVector,Connection con, String pLocation, String region, String account_number)  throws Exception
	{
		// Holds the caller's own DTOs, which are changed in place. A duplicate part type number
		// keeps only the last DTO.
		HashMap partTypeVsPssOutput	= new HashMap();
		Vector filteredVector		= new Vector();
		// One trimmed id per input DTO, in input order, with duplicates included.
		String[] pssPartTypeIDs		= new String[partTypeVector.size()];
		Vector pTypenotIndb			= new Vector();
		// For example, ids A1 and B2 build " wh_part_type_id in ('A1','B2')".
		String whereClasses			= " wh_part_type_id in (";
		for(int indexItr=0;indexItr<partTypeVector.size();indexItr++)
		{
			WHPartTypeDTO lWHPartTypeDTO = (WHPartTypeDTO)partTypeVector.get(indexItr);
			
			partTypeVsPssOutput.put(lWHPartTypeDTO.getPartTypeNumber().trim(),lWHPartTypeDTO);
			whereClasses = whereClasses + "'";
			pssPartTypeIDs[indexItr] = lWHPartTypeDTO.getPartTypeNumber().trim();
			
			// quotes are doubled so the id stays inside the SQL literal
			whereClasses = whereClasses + pssPartTypeIDs[indexItr].replace("'", "''")+"'";
			
			// Only the last id is followed by the closing parenthesis, and every earlier id is
			// followed by a comma.
			if(indexItr!=partTypeVector.size()-1)
			{
				whereClasses =whereClasses + ",";
			}
			else
			{
				whereClasses =whereClasses +")";
			}
		}
		HashMap partTypeVsDbOutput	 =  getPartTypesFrmDB(con, pLocation, whereClasses);
		
		//get the unavalable part tpe from db to get resp from pss
		for(int indexItr=0;indexItr<pssPartTypeIDs.length;indexItr++)
		{
			// Any id the database did not return is queued for the PSS lookup.
			if(!partTypeVsDbOutput.containsKey(pssPartTypeIDs[indexItr]))
			{
				pTypenotIndb.add(pssPartTypeIDs[indexItr]);
			}
		}
		// stroring db information to the output common map
		if(WHUtility.isNotNull(partTypeVsDbOutput) && partTypeVsDbOutput.size()>0)
		{
		    // Copies the three database codes onto the matching input DTO, so DTOs found in the
		    // database are never sent to PSS.
		    Set set = partTypeVsDbOutput.keySet();
		    Iterator iter = set.iterator();
		    while(iter.hasNext())
		    {
		      String element = (String)iter.next();
				WHPartTypeDTO lWHPartTypeDTO = (WHPartTypeDTO)partTypeVsPssOutput.get(element);
				WHPartTypeDTO rWHPartTypeDTO = (WHPartTypeDTO)partTypeVsDbOutput.get(element);
				lWHPartTypeDTO.setUomCode(rWHPartTypeDTO.getUomCode());
				lWHPartTypeDTO.setFrbCode(rWHPartTypeDTO.getFrbCode());
				lWHPartTypeDTO.setLrcbCode(rWHPartTypeDTO.getLrcbCode());
				partTypeVsPssOutput.put(element,lWHPartTypeDTO);
		    }
		}
		
		//getting the pss output
		if(pTypenotIndb.size()>0)
		{
			String[] remainpssPartTypeIDs = new String[pTypenotIndb.size()];
			for(int indexItr=0;indexItr<pTypenotIndb.size();indexItr++)
			{
				remainpssPartTypeIDs[indexItr] =  (String)pTypenotIndb.get(indexItr);
			}
			WHServerPartTypeDAO lWHServerPartTypeDAO = new WHServerPartTypeDAO();
			// The id array is replaced by the raw PSS response, which is checked for -5 and then
			// reduced to result lines.
			remainpssPartTypeIDs = lWHServerPartTypeDAO.getPartTypeFRB( remainpssPartTypeIDs , account_number);
			int pssReturnBy = lWHServerPartTypeDAO.isPssReturnSuccessValue(remainpssPartTypeIDs , null);
			
			// The caller turns this "error" marker and message into its pssError entry.
			if(pssReturnBy==-5)
			{
				filteredVector.add("error");
				filteredVector.add("PSS is not responding");
				return filteredVector;
			}
			
			remainpssPartTypeIDs = lWHServerPartTypeDAO.getResultSet(remainpssPartTypeIDs);
			
			
			for(int indexItr=0;indexItr<remainpssPartTypeIDs.length;indexItr++)
			{
				// Each line is read as part type number, UOM, FRB and LRCB separated by '~'. For
				// example, "P1~A~S~X" gives P1 with codes A, S and X. StringTokenizer skips empty
				// fields, so later values shift left.
				StringTokenizer outputfromPss = new StringTokenizer(remainpssPartTypeIDs[indexItr],"~");
				int count=0;
				String codes[] = new String[3];
				String lPartTypeNo="";
				while(outputfromPss.hasMoreTokens())
				{
				   
				   if(count==0)
				   {
				  	 lPartTypeNo = outputfromPss.nextToken();
					
				   }
				   if(count==1)
				   {
				  	 codes[0] = outputfromPss.nextToken();
					
				   }
				   if(count==2)
				   {
				  	 codes[1] = outputfromPss.nextToken();
					
				   }
				   if(count==3)
				   {
				  	 codes[2] = outputfromPss.nextToken();
					
				   }
				   count++;
				   
				}
				
				// A line with an FRB code updates the matching DTO. A line without one removes
				// that part type, so it never reaches the output.
				if(WHUtility.isNotNull(codes[1]) && partTypeVsPssOutput.containsKey(lPartTypeNo))
				{
					WHPartTypeDTO lWHPartTypeDTO	=	(WHPartTypeDTO)partTypeVsPssOutput.get(lPartTypeNo);
				
					lWHPartTypeDTO.setUomCode(codes[0]);
					lWHPartTypeDTO.setFrbCode(codes[1]);
					lWHPartTypeDTO.setLrcbCode(codes[2]);
					
					partTypeVsPssOutput.put(lPartTypeNo,lWHPartTypeDTO);
				}
				else if(WHUtility.isNull(codes[1]))
				{
					partTypeVsPssOutput.remove(lPartTypeNo);
				}
			}
		}
		
		// The output follows HashMap key order, not input order.
		if(WHUtility.isNotNull(partTypeVsPssOutput) && partTypeVsPssOutput.size()>0)
		{
		    Set set = partTypeVsPssOutput.keySet();
		    Iterator iter = set.iterator();
		    while(iter.hasNext())
		    {
		      String element = (String)iter.next();
				WHPartTypeDTO lWHPartTypeDTO = (WHPartTypeDTO)partTypeVsPssOutput.get(element);
				String code[] = new String[3];
				code[0] = lWHPartTypeDTO.getUomCode();
				code[1] = lWHPartTypeDTO.getFrbCode();
				code[2] = lWHPartTypeDTO.getLrcbCode();
				// FRB "S" entries pass only by region and UOM. The region "usa" accepts a null,
				// empty, A, U or N UOM, or M with no LRCB. The region "canada" accepts a null,
				// empty, A, M or N UOM, or U with no LRCB. Any other region drops them. For
				// example, UOM M with LRCB X in the region "usa" is dropped.
				if(WHUtility.isNotNull(code[1]) && code[1].equalsIgnoreCase("S"))
				{
					if(region.equalsIgnoreCase("usa") && (WHUtility.isNull(code[0]) || 
													 code[0].equalsIgnoreCase("")||
											 	     code[0].equalsIgnoreCase("A")||
												     code[0].equalsIgnoreCase("U")||
												     code[0].equalsIgnoreCase("N")||
												   ( code[0].equalsIgnoreCase("M") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase(""))) ))
					{
							filteredVector.add(partTypeVsPssOutput.get(element));
					}
					else if(region.equalsIgnoreCase("canada") && (WHUtility.isNull(code[0]) ||
													 code[0].equalsIgnoreCase("")||
											 	     code[0].equalsIgnoreCase("A")||
											 	     code[0].equalsIgnoreCase("M")||
												     code[0].equalsIgnoreCase("N")||
												   (code[0].equalsIgnoreCase("U") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase(""))) ))
					{
								filteredVector.add(partTypeVsPssOutput.get(element));
					}
				}
				else if(WHUtility.isNotNull(code[1]))
				{
					filteredVector.add(partTypeVsPssOutput.get(element));
				}
		    }
		}
		return filteredVector;		
	}
	

	//get part type details frm db
	private HashMap getPartTypesFrmDB(Connection con,String pLocation,String whereClasses)throws Exception
	{
		HashMap partTypeVsDbOutput	= new HashMap();
		Vector partTypeVector 	=null;
		
		// The table is resolved per location, and the caller's ready-made IN clause is appended
		// unchanged.
		String lTableName = WHDataBaseDAO.getTableName("part_types_table",pLocation,con);
		String partTypeQuery = "select wh_part_type_id,cust_part_type_desc,UOMCode,FRBCode,LRCBCode from "+lTableName+" where "+ whereClasses;
		partTypeVector	 = WHDataBaseDAO.read(partTypeQuery, "org.wh.common.dto.WHPartTypeDTO", con);
		for(int indexItr=0;indexItr<partTypeVector.size();indexItr++)
		{
			WHPartTypeDTO lWHPartTypeDTO = (WHPartTypeDTO)partTypeVector.get(indexItr);
			
			// Keys are trimmed so they match the trimmed input numbers used for lookups.
			partTypeVsDbOutput.put(lWHPartTypeDTO.getWh_part_type_id().trim(),lWHPartTypeDTO);
		}
				
		return partTypeVsDbOutput;
	}
}
