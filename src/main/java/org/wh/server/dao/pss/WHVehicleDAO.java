/*
 * Builds vehicle listings from native lookups that step from year to make to model to engine to
 * vehicle id, using the server address, port and account number held by the base class. main
 * dispatches on the method name and pulls the later arguments by position from getInputStream.
 * Most branches pass the native array to writeOutputStream, while getNewPsVID and getAllVehicle
 * print their own lines. getAllVehicle nests the lookups, splitting each "~"-separated row and
 * carrying the parsed fields inward, and collects one colon-joined line per vehicle id. Once the
 * walk finishes it prints the count and then each line.
 */
package org.wh.server.dao.pss;

import java.util.StringTokenizer;
import java.util.Vector;

import org.wh.common.dto.WHVehicleDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.frontend.WHNativeCallReceivelDAO;

public class WHVehicleDAO extends WHNativeCallReceivelDAO {

	public native String[] getPsYear(String pssIp, String pssPort, String accountNumber);
	public native String[] getPsMakes(String pssIp, String pssPort, String accountNumber, String year);
	public native String[] getPsModel(String pssIp, String pssPort, String accountNumber, String year, String makeNumber, String carTruck);
	public native String[] getPsEngines(String pssIp, String pssPort, String accountNumber, String year, String makeNumber, String modelNumber);
	public native String[] getNewPsVehicleVIN(String pssIp, String pssPort, String accountNumber, String vin);
	public native String[] getPsVehicleVID(String pssIp, String pssPort, String accountNumber, String vin);
	public native String[] getPsVID(String pssIp, String pssPort, String accountNumber, String year, String makeNumber, String modelNumber, String engineNumber);
	/**
	 * Unlike the others, this call fills and returns a WHVehicleDTO instead of a string array;
	 * main uses the returned object and drops the one it passed in.
	 */
	public native WHVehicleDTO getNewPsVID(WHVehicleDTO vehicleDto, String pssIp, String pssPort, String accountNumber, String year, String makeNumber, String makeName, String carTruck, String modelNumber, String modelName, String engineNumber, String engineName);

	/**
	 * Runs the native call named by the method name parameter and prints its result.
	 * 
	 * @param arg initial parameters
	 */
	public static void main(String arg[]) {

		WHVehicleDAO lWHVehicleDAO = new WHVehicleDAO();
		// Has to come first, because every branch reads the method name, server settings and input
		// stream that it sets.
		lWHVehicleDAO.setInitialParameter(arg);

		// Main function = getPsYear;
		if (lWHVehicleDAO.getMethodName().equalsIgnoreCase("getPsYear")) {
			String returnString[] = lWHVehicleDAO.getPsYear(lWHVehicleDAO.getPssIP(), lWHVehicleDAO.getPssPort(), lWHVehicleDAO.getAccountNumber());
			lWHVehicleDAO.writeOutputStream(returnString);
		} else 

			// Main function = getPsMakes;
			if (lWHVehicleDAO.getMethodName().equalsIgnoreCase("getPsMakes")) {
				// Input entry 0 is the year.
				String returnString[] = lWHVehicleDAO.getPsMakes(lWHVehicleDAO.getPssIP(), lWHVehicleDAO.getPssPort(), lWHVehicleDAO.getAccountNumber(),(String)lWHVehicleDAO.getInputStream().get(0));
				lWHVehicleDAO.writeOutputStream(returnString);
			}else

				// Main function = getPsModel;
				if (lWHVehicleDAO.getMethodName().equalsIgnoreCase("getPsModel")) {
					// Input entries 0 to 2 are the year, make number and car/truck flag, matching
					// the native parameter order.
					String returnString[] = lWHVehicleDAO.getPsModel(lWHVehicleDAO.getPssIP(), lWHVehicleDAO.getPssPort(), lWHVehicleDAO.getAccountNumber(),(String)lWHVehicleDAO.getInputStream().get(0), (String)lWHVehicleDAO.getInputStream().get(1), (String)lWHVehicleDAO.getInputStream().get(2));
					lWHVehicleDAO.writeOutputStream(returnString);
				}else
					
	
					// Main function = getPsEngines;
					if (lWHVehicleDAO.getMethodName().equalsIgnoreCase("getPsEngines")) {
						// Input entries 0 to 2 are the year, make number and model number.
						String returnString[] = lWHVehicleDAO.getPsEngines(lWHVehicleDAO.getPssIP(), lWHVehicleDAO.getPssPort(), lWHVehicleDAO.getAccountNumber(),(String)lWHVehicleDAO.getInputStream().get(0), (String)lWHVehicleDAO.getInputStream().get(1), (String)lWHVehicleDAO.getInputStream().get(2));
						lWHVehicleDAO.writeOutputStream(returnString);
					}else

				// Main function = getPsVID;
				if (lWHVehicleDAO.getMethodName().equalsIgnoreCase("getPsVID")) {
					// Input entries 0 to 3 are the year, make number, model number and engine
					// number.
					String returnString[] = lWHVehicleDAO.getPsVID(lWHVehicleDAO.getPssIP(), lWHVehicleDAO.getPssPort(), lWHVehicleDAO.getAccountNumber(),(String)lWHVehicleDAO.getInputStream().get(0), (String)lWHVehicleDAO.getInputStream().get(1), (String)lWHVehicleDAO.getInputStream().get(2),(String)lWHVehicleDAO.getInputStream().get(3));
					lWHVehicleDAO.writeOutputStream(returnString);
				}else 
					
					// Main function = getNewPsVehicleVIN;
					if (lWHVehicleDAO.getMethodName().equalsIgnoreCase("getNewPsVehicleVIN")) {
						String returnString[] = lWHVehicleDAO.getNewPsVehicleVIN(lWHVehicleDAO.getPssIP(), lWHVehicleDAO.getPssPort(), lWHVehicleDAO.getAccountNumber(),(String)lWHVehicleDAO.getInputStream().get(0));
						lWHVehicleDAO.writeOutputStream(returnString);
					}else
						
						// Main function = getPsVehicleVID;
						if (lWHVehicleDAO.getMethodName().equalsIgnoreCase("getPsVehicleVID")) {
							String returnString[] = lWHVehicleDAO.getPsVehicleVID(lWHVehicleDAO.getPssIP(), lWHVehicleDAO.getPssPort(), lWHVehicleDAO.getAccountNumber(),(String)lWHVehicleDAO.getInputStream().get(0));
							lWHVehicleDAO.writeOutputStream(returnString);
						}else
							// Main function = getAllVehicle;
							if (lWHVehicleDAO.getMethodName().equalsIgnoreCase("getAllVehicle")) {
								// This branch writes nothing through writeOutputStream;
								// getAllVehicle prints its own count and rows.
								lWHVehicleDAO.getAllVehicle(lWHVehicleDAO.getPssIP(), lWHVehicleDAO.getPssPort(), lWHVehicleDAO.getAccountNumber(),(String)lWHVehicleDAO.getInputStream().get(0));
							} else
							
							
					// Main function = getNewPsVID;
					if (lWHVehicleDAO.getMethodName().equalsIgnoreCase("getNewPsVID")) {
						WHVehicleDTO lWHVehicleDTO = new WHVehicleDTO();
						// Takes eight input entries: year, make number, make name, car/truck,
						// model number, model name, engine number and engine name, in that order.
						lWHVehicleDTO  = lWHVehicleDAO.getNewPsVID(lWHVehicleDTO, lWHVehicleDAO.getPssIP(), lWHVehicleDAO.getPssPort(), lWHVehicleDAO.getAccountNumber(),(String)lWHVehicleDAO.getInputStream().get(0), (String)lWHVehicleDAO.getInputStream().get(1), (String)lWHVehicleDAO.getInputStream().get(2), (String)lWHVehicleDAO.getInputStream().get(3), (String)lWHVehicleDAO.getInputStream().get(4), (String)lWHVehicleDAO.getInputStream().get(5), (String)lWHVehicleDAO.getInputStream().get(6),(String)lWHVehicleDAO.getInputStream().get(7));
						// Prints the milliseconds elapsed since the inherited processingTime value
						// before any result lines.
						System.out.println(System.currentTimeMillis()-processingTime);
						if(WHUtility.isNotNull(lWHVehicleDTO)){
							// Error indexes -5 and -1 take the error branch; every other index, 0
							// included, reaches the success output.
							if (WHUtility.isNotNull(lWHVehicleDTO.getErrorIndex()+"")
									&& (lWHVehicleDTO.getErrorIndex() == -5 || lWHVehicleDTO.getErrorIndex() == -1)) {
								// The leading number equals the count of lines printed after it:
								// here the error index and the error code follow.
								System.out.println("2");
								System.out.println(lWHVehicleDTO.getErrorIndex());
								System.out.println(lWHVehicleDTO.getErrorCode());
							}else{
								
								// Three lines follow: "0", the success text and the joined vehicle
								// row.
								System.out.println("3");
								System.out.println("0");
								System.out.println("Connection succeed");

								// Joins ten DTO fields with "~" in a fixed order; a field that
								// isNotNull rejects becomes a single space, so each printed row
								// has the same number of positions.
								String returnString = "";
								returnString = returnString + (WHUtility.isNotNull(lWHVehicleDTO.getgYear()) ? lWHVehicleDTO.getgYear() + "~" : " ~");
								returnString = returnString + (WHUtility.isNotNull(lWHVehicleDTO.getgMakeNumber()) ? lWHVehicleDTO.getgMakeNumber() + "~" : " ~");
								returnString = returnString + (WHUtility.isNotNull(lWHVehicleDTO.getGMakeName()) ? lWHVehicleDTO.getGMakeName() + "~" : " ~");

								returnString = returnString + (WHUtility.isNotNull(lWHVehicleDTO.getgCarTruck()) ? lWHVehicleDTO.getgCarTruck() + "~" : " ~");

								returnString = returnString + (WHUtility.isNotNull(lWHVehicleDTO.getgModelNumber()) ? lWHVehicleDTO.getgModelNumber() + "~" : " ~");
								returnString = returnString + (WHUtility.isNotNull(lWHVehicleDTO.getGModelName()) ? lWHVehicleDTO.getGModelName() + "~" : " ~");
								returnString = returnString + (WHUtility.isNotNull(lWHVehicleDTO.getgEngineNumber()) ? lWHVehicleDTO.getgEngineNumber() + "~" : " ~");
								returnString = returnString + (WHUtility.isNotNull(lWHVehicleDTO.getGEngineName()) ? lWHVehicleDTO.getGEngineName() + "~" : " ~");
								returnString = returnString + (WHUtility.isNotNull(lWHVehicleDTO.getgVID()) ? lWHVehicleDTO.getgVID() + "~" : " ~");
								// The last field gets no trailing "~", so the row has nine
								// separators.
								returnString = returnString + (WHUtility.isNotNull(lWHVehicleDTO.getgVIDName()) ? lWHVehicleDTO.getgVIDName() : " ");
								System.out.println(returnString);
							}
						}
					} 
		
	}
	
	
	/**
	 * Walks the whole tree of makes, models, engines and vehicle ids for one year. Each level
	 * calls a native lookup, passes the result through isPssError and getResultOnly, and splits
	 * each row on "~". The parsed fields are method-local and persist across iterations, so a row
	 * with fewer tokens keeps the earlier row's value; for instance, a make row with two tokens
	 * keeps the previous make's vehicle_type, which starts as "".
	 */
	public void getAllVehicle(String pPssIp, String pPssPort, String account_number,String yearItr) {
		
		
		// Holds one colon-joined string per vehicle id found; it is printed only after the whole
		// walk finishes.
		Vector OutputVec = new Vector();
		
		String[] returnString;
		
		int pss_status;
		
		String truckString = "T";
		String carString = "C";
		
		String wh_make_no = "";
		String make_description ="";
		String vehicle_type = "";
		String wh_model_no = "";
		String model_description = "";
		String wh_engine_no = "";
		String engine_description = "";
		String vehicle_desc = "";
		String vehicle_id = "";
		
		
		// yearItr+"" turns a null year into the text "null" rather than passing null to the native
		// call.
		returnString = getPsMakes(pPssIp,pPssPort,account_number,yearItr+"");
		pss_status = isPssError(returnString);
		// A status of -5 triggers writeErrorInStream, after which the method carries on with
		// getResultOnly and the loop.
		if(pss_status==-5){
			writeErrorInStream();
		}
		returnString = getResultOnly(returnString);
		if(WHUtility.isNotNull(returnString)){
			for(int j=0;j<returnString.length;j++){
				StringTokenizer lMakeCol = new StringTokenizer(returnString[j],"~");
				// Token 0 is the description and token 1 the make number; every later token
				// overwrites vehicle_type. For "DESC~12~B" this gives DESC, 12 and B.
				int data = 0;
				while(lMakeCol.hasMoreTokens()){
					String token = lMakeCol.nextToken();
					if(data==0){
						make_description = token;
					}else if(data==1){
						wh_make_no = token;
					}else {
						vehicle_type = token;
					}
					data++;
				}
			
				// A make typed "C" or "T" takes the else branch and one model lookup with that
				// type. Type "B" runs two lookups, "C" then "T". Any other type, including the ""
				// that vehicle_type starts with, adds no rows.
				if(!(vehicle_type.equalsIgnoreCase(carString) || vehicle_type.equalsIgnoreCase(truckString))){
					
					// vehicle type B: look up both car and truck models
					if(vehicle_type.equalsIgnoreCase("B")){
			
						// 1st Type carTruck='C'
						String[] returnString2;
						// Models are requested for car type first; the truck pass below reuses the
						// same make fields.
						returnString2 = getPsModel(pPssIp,pPssPort,account_number,yearItr+"",wh_make_no,"C");
						pss_status = isPssError(returnString2);
						if(pss_status==-5){
							writeErrorInStream();
						}
						returnString2 = getResultOnly(returnString2);
						if(WHUtility.isNotNull(returnString2)){
							for(int k=0;k<returnString2.length;k++){
								StringTokenizer lModelCol = new StringTokenizer(returnString2[k],"~");
								// Token 0 is the model description; every later token overwrites
								// the model number, so the last one wins.
								int data1 = 0;
								while(lModelCol.hasMoreTokens()){
									String token = lModelCol.nextToken();
									if(data1==0){
										model_description = token;
									}else {
										wh_model_no = token;
									}
									data1++;
								}
								
								String[] returnString3;
								// Looks up engines for the make and model just parsed; the results
								// feed the vehicle id lookup for each engine.
								returnString3 = getPsEngines(pPssIp,pPssPort,account_number,yearItr+"",wh_make_no,wh_model_no);
								pss_status = isPssError(returnString3);
								if(pss_status==-5){
									writeErrorInStream();
								}
								returnString3 = getResultOnly(returnString3);
								if(WHUtility.isNotNull(returnString3)){
									
									for(int l=0;l<returnString3.length;l++){
										StringTokenizer lEngineCol = new StringTokenizer(returnString3[l],"~");
										// Same rule as for models: token 0 is the engine
										// description and the last later token is the engine
										// number.
										int data2 = 0;
										while(lEngineCol.hasMoreTokens()){
											String token = lEngineCol.nextToken();
											if(data2==0){
												engine_description = token;
											}else {
												wh_engine_no = token;
											}
											data2++;
										}
										
										String[] returnString4;
										returnString4 = getPsVID(pPssIp,pPssPort,account_number,yearItr+"",wh_make_no,wh_model_no,wh_engine_no);
										
										pss_status = isPssError(returnString4);
										if(pss_status==-5){
											writeErrorInStream();
										}
										returnString4 = getResultOnly(returnString4);
										if(WHUtility.isNotNull(returnString4)){
											for(int m=0;m<returnString4.length;m++){
												StringTokenizer lvidCol = new StringTokenizer(returnString4[m],"~");
												// Token 0 is the vehicle description and the last
												// later token is the vehicle id.
												int data3 = 0;
												while(lvidCol.hasMoreTokens()){
													String token = lvidCol.nextToken();
													if(data3==0){
														vehicle_desc = token;
													}else {
														vehicle_id = token;
													}
													data3++;
												}
											
												// Row layout is
												// year:makeNo:makeDesc:type:carTruck:modelNo:modelDesc:engineNo:engineDesc:vehicleDesc:vehicleId;
												// for a "B" make this pass writes "C" in the fifth
												// field. A ":" inside any field shifts the columns
												// for a reader splitting on ":".
												OutputVec.add(yearItr+":"+wh_make_no+":"+make_description+":"+vehicle_type+":"+"C"+":"+wh_model_no+":"+model_description+":"+wh_engine_no+":"+engine_description+":"+vehicle_desc+":"+vehicle_id);
											}
										}
									}
								}
							}
						}
						
						// 2nd Type carTruck='T'
						returnString2 = getPsModel(pPssIp,pPssPort,account_number,yearItr+"",wh_make_no,"T");
						// Same status check as the car pass; the truck pass then repeats the
						// model, engine and vehicle id nesting with "T" as the type.
						pss_status = isPssError(returnString2);
						if(pss_status==-5){
							writeErrorInStream();
						}
						returnString2 = getResultOnly(returnString2);
						if(WHUtility.isNotNull(returnString2)){
							for(int k=0;k<returnString2.length;k++){
								StringTokenizer lModelCol = new StringTokenizer(returnString2[k],"~");
								int data1 = 0;
								while(lModelCol.hasMoreTokens()){
									String token = lModelCol.nextToken();
									if(data1==0){
										model_description = token;
									}else {
										wh_model_no = token;
									}
									data1++;
								}
								
								String[] returnString3;
								returnString3 = getPsEngines(pPssIp,pPssPort,account_number,yearItr+"",wh_make_no,wh_model_no);
								pss_status = isPssError(returnString3);
								if(pss_status==-5){
									writeErrorInStream();
								}
								returnString3 = getResultOnly(returnString3);
								if(WHUtility.isNotNull(returnString3)){
									
									for(int l=0;l<returnString3.length;l++){
										StringTokenizer lEngineCol = new StringTokenizer(returnString3[l],"~");
										int data2 = 0;
										while(lEngineCol.hasMoreTokens()){
											String token = lEngineCol.nextToken();
											if(data2==0){
												engine_description = token;
											}else {
												wh_engine_no = token;
											}
											data2++;
										}
										
										String[] returnString4;
										returnString4 = getPsVID(pPssIp,pPssPort,account_number,yearItr+"",wh_make_no,wh_model_no,wh_engine_no);
										pss_status = isPssError(returnString4);
										if(pss_status==-5){
											writeErrorInStream();
										}
										returnString4 = getResultOnly(returnString4);
										if(WHUtility.isNotNull(returnString4)){
											for(int m=0;m<returnString4.length;m++){
												StringTokenizer lvidCol = new StringTokenizer(returnString4[m],"~");
												int data3 = 0;
												while(lvidCol.hasMoreTokens()){
													String token = lvidCol.nextToken();
													if(data3==0){
														vehicle_desc = token;
													}else {
														vehicle_id = token;
													}
													data3++;
												}
											
												// Same layout as the car pass, with "T" in the
												// carTruck field.
												OutputVec.add(yearItr+":"+wh_make_no+":"+make_description+":"+vehicle_type+":"+"T"+":"+wh_model_no+":"+model_description+":"+wh_engine_no+":"+engine_description+":"+vehicle_desc+":"+vehicle_id);
											}
										}
									}
								}
							}
						}
					}
					
				}else{
					
					// Car or truck make: carTruck=vehicle_type
					String[] returnString2;
					// A single-type make passes its own type, "C" or "T", as the carTruck
					// argument.
					returnString2 = getPsModel(pPssIp,pPssPort,account_number,yearItr+"",wh_make_no,vehicle_type);
					pss_status = isPssError(returnString2);
					if(pss_status==-5){
						writeErrorInStream();
					}
					returnString2 = getResultOnly(returnString2);
					if(WHUtility.isNotNull(returnString2)){
						for(int k=0;k<returnString2.length;k++){
							StringTokenizer lModelCol = new StringTokenizer(returnString2[k],"~");
							int data1 = 0;
							while(lModelCol.hasMoreTokens()){
								String token = lModelCol.nextToken();
								if(data1==0){
									model_description = token;
								}else {
									wh_model_no = token;
								}
								data1++;
							}
							
							String[] returnString3;
							returnString3 = getPsEngines(pPssIp,pPssPort,account_number,yearItr+"",wh_make_no,wh_model_no);
							pss_status = isPssError(returnString3);
							if(pss_status==-5){
								writeErrorInStream();
							}
							returnString3 = getResultOnly(returnString3);
							if(WHUtility.isNotNull(returnString3)){
								
								for(int l=0;l<returnString3.length;l++){
									StringTokenizer lEngineCol = new StringTokenizer(returnString3[l],"~");
									int data2 = 0;
									while(lEngineCol.hasMoreTokens()){
										String token = lEngineCol.nextToken();
										if(data2==0){
											engine_description = token;
										}else {
											wh_engine_no = token;
										}
										data2++;
									}
									
									String[] returnString4;
									returnString4 = getPsVID(pPssIp,pPssPort,account_number,yearItr+"",wh_make_no,wh_model_no,wh_engine_no);
									pss_status = isPssError(returnString4);
									if(pss_status==-5){
										writeErrorInStream();
									}
									returnString4 = getResultOnly(returnString4);
									if(WHUtility.isNotNull(returnString4)){
										for(int m=0;m<returnString4.length;m++){
											StringTokenizer lvidCol = new StringTokenizer(returnString4[m],"~");
											int data3 = 0;
											while(lvidCol.hasMoreTokens()){
												String token = lvidCol.nextToken();
												if(data3==0){
													vehicle_desc = token;
												}else {
													vehicle_id = token;
												}
												data3++;
											}
										
											// Here the carTruck field is a single space, since the
											// make's type already sits in the fourth field.
											OutputVec.add(yearItr+":"+wh_make_no+":"+make_description+":"+vehicle_type+":"+" "+":"+wh_model_no+":"+model_description+":"+wh_engine_no+":"+engine_description+":"+vehicle_desc+":"+vehicle_id);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// The count line comes before the rows, so a reader knows how many lines follow; with no
		// rows collected, only "0" is printed.
		System.out.println(OutputVec.size());
		for(int i=0;i<OutputVec.size();i++){
			System.out.println((String)OutputVec.get(i));
		}
	}
	
}
