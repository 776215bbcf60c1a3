/*
 * Stand-in for the vendor's Part Select Server (PSS), the catalogue server the
 * server reaches through the JNI libraries CatalogServerCommunicator.so and
 * CatalogUpdate.so (stubs/pss/PartSelectServer.c). Their native methods call
 * answer(), which computes each answer from the call's arguments and the
 * catalogue file PartSelectCatalog.txt found in NativeLibPath, in the record
 * forms the callers parse: {errorIndex, message, record...}, "-1" when nothing
 * matches, null (read as "not responding") when the catalogue can't be read;
 * for the catalogue update it writes the export files (mainFunc).
 * As the licence service it always refuses: no module is licensed and the UI
 * expiry date has passed.
 */
package org.wh.pss;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.wh.common.dto.WHVehicleDTO;

public class PartSelectServer
{
  /** The stand-in licenses nothing: its licences and its UI expired on this date. */
  private static final String EXPIRED = "12/31/2020";

  private static final String YEAR_CODES = "ABCDEFGHJKLMNPRSTVWXY123456789";

  private static HashMap<String, List<String[]>> gCatalog;

  public static Object answer(String pMethod, Object[] pArgs)
  {
    try
    {
      load();
      return answer(pMethod, pArgs, pArgs[0] instanceof String ? ((String) pArgs[0]).trim() : "");
    }
    catch(Exception pException)
    {
      pException.printStackTrace();
      return null;
    }
  }

  private static Object answer(String pMethod, Object[] pArgs, String pFirst) throws Exception
  {
    String[] lVersion = rows("version").get(0);
    List<String> lRecords = new ArrayList<String>();
    switch(pMethod)
    {
      case "InitParams":
        return found(Arrays.asList("true"));
      case "getPssVersion":
        return found(Arrays.asList(lVersion[1] + "~" + lVersion[2] + "\n" + lVersion[3]));
      case "getPssDataVersion":
        return found(Arrays.asList(lVersion[4]));
      case "getAccountNumber":
      case "getCatalogUpdateAccountNumber":
        return found(Arrays.asList(rows("account").get(0)[1]));
      case "getLicenseModules":
      case "getJCatUIExpiryDate":
        for(String[] lModule : rows("module"))
          if(lRecords.size() < (Integer) pArgs[0])
            lRecords.add(pMethod.equals("getLicenseModules") ? join(lModule[1], lModule[2], "N", EXPIRED) : join(lModule[1], EXPIRED));
        return found(lRecords);
      case "getPsYear":
        int lFrom = 9999, lTo = 0;
        for(String[] lVehicle : rows("vehicle"))
        {
          lFrom = Math.min(lFrom, Integer.parseInt(lVehicle[2]));
          lTo = Math.max(lTo, Integer.parseInt(lVehicle[2]));
        }
        return found(lTo > 0 ? Arrays.asList(lFrom + "~" + lTo) : lRecords);
      case "getPsMakes":
        for(String[] lMake : rows("make"))
        {
          String lTypes = "";
          for(String[] lVehicle : rows("vehicle"))
          {
            String[] lFields = vehicle(lVehicle);
            if(lFields[0].equals(pFirst) && lFields[1].equals(lMake[1]) && !lTypes.contains(lFields[3]))
              lTypes += lFields[3];
          }
          if(lTypes.length() > 0)
            lRecords.add(join(lMake[2], lMake[1], lTypes.length() > 1 ? "B" : lTypes));
        }
        return found(lRecords);
      case "getPsModel":
      case "getPsEngines":
      case "getPsVID":
        for(String[] lVehicle : rows("vehicle"))
        {
          String[] lFields = vehicle(lVehicle);
          if(!lFields[0].equals(pFirst) || !lFields[1].equals(arg(pArgs, 1)))
            continue;
          String lRecord = null;
          if(pMethod.equals("getPsModel") && lFields[3].equalsIgnoreCase(arg(pArgs, 2)))
            lRecord = join(lFields[5], lFields[4]);
          else if(pMethod.equals("getPsEngines") && lFields[4].equals(arg(pArgs, 2)))
            lRecord = join(lFields[7], lFields[6]);
          else if(pMethod.equals("getPsVID") && lFields[4].equals(arg(pArgs, 2)) && lFields[6].equals(arg(pArgs, 3)))
            lRecord = join(lFields[9], lFields[8]);
          if(lRecord != null && !lRecords.contains(lRecord))
            lRecords.add(lRecord);
        }
        return found(lRecords);
      case "getNewPsVehicleVIN":
        String lVin = pFirst.toUpperCase();
        for(String[] lVehicle : rows("vehicle"))
          if(lVin.length() == 17 && lVin.startsWith(lVehicle[5]) && lVin.charAt(9) == YEAR_CODES.charAt((Integer.parseInt(lVehicle[2]) - 1980) % 30))
          {
            String[] lFields = vehicle(lVehicle);
            lRecords.add(join(lFields[8], lFields[9], lFields[0], lFields[1], lFields[4], lFields[6], lFields[3]));
          }
        return found(lRecords);
      case "getPsVehicleVID":
        String[] lFound = row("vehicle", 1, pFirst);
        return found(lFound == null ? lRecords : Arrays.asList(join(vehicle(lFound))));
      case "getNewPsVID":
        WHVehicleDTO lVehicleDTO = (WHVehicleDTO) pArgs[0];
        for(String[] lVehicle : rows("vehicle"))
        {
          String[] lFields = vehicle(lVehicle);
          if(lFields[0].equals(arg(pArgs, 1)) && lFields[1].equals(arg(pArgs, 2)) && lFields[4].equals(arg(pArgs, 4)) && lFields[6].equals(arg(pArgs, 6)))
          {
            lVehicleDTO.setGYear(lFields[0]);
            lVehicleDTO.setGMakeNumber(lFields[1]);
            lVehicleDTO.setGMakeName(lFields[2]);
            lVehicleDTO.setGCarTruck(lFields[3]);
            lVehicleDTO.setGModelNumber(lFields[4]);
            lVehicleDTO.setGModelName(lFields[5]);
            lVehicleDTO.setGEngineNumber(lFields[6]);
            lVehicleDTO.setGEngineName(lFields[7]);
            lVehicleDTO.setGVID(lFields[8]);
            lVehicleDTO.setGVIDName(lFields[9]);
            return lVehicleDTO;
          }
        }
        lVehicleDTO.setErrorIndex(-1);
        lVehicleDTO.setErrorCode("No More Data.");
        return lVehicleDTO;
      case "getPsCounterManPartTypeQuestions":
      case "getQuestions":
        String[] lTypes = (String[]) pArgs[0];
        String[] lMfgs = (String[]) pArgs[3];
        List<String[]> lParts = new ArrayList<String[]>();
        for(int lIndex = 0; lIndex < lTypes.length; lIndex++)
        {
          List<String[]> lTypeParts = parts(lTypes[lIndex], arg(pArgs, 1), lIndex < lMfgs.length ? lMfgs[lIndex] : "", (Integer) pArgs[4], arg(pArgs, 5));
          lParts.addAll(lTypeParts);
          if(pMethod.equals("getQuestions"))
            for(String lQuestion : questions(lTypeParts))
            {
              lRecords.add(String.format("Q %-4s%s %s", lTypes[lIndex], lQuestion.substring(2, 6), lQuestion.substring(6)));
              lRecords.addAll(answers(lQuestion.substring(6, 11)));
            }
        }
        return found(pMethod.equals("getQuestions") ? lRecords : results(lParts, questions(lParts)));
      case "getPsCounterManPartTypeResults":
      case "getCatalogQuestionsWithResults":
        lParts = new ArrayList<String[]>();
        for(String lType : pFirst.split(","))
          lParts.addAll(parts(lType.trim(), arg(pArgs, 1), arg(pArgs, 2), (Integer) pArgs[3], arg(pArgs, 4)));
        List<String> lQuestions = questions(lParts);
        if(pMethod.equals("getCatalogQuestionsWithResults"))
          for(String lQuestion : lQuestions)
          {
            lRecords.add(lQuestion);
            lRecords.addAll(answers(lQuestion.substring(6, 11)));
          }
        lRecords.addAll(results(lParts, lQuestions));
        return found(lRecords);
      case "getSmartPageInformation":
        String[] lPartNumbers = (String[]) pArgs[0];
        lMfgs = (String[]) pArgs[1];
        for(int lIndex = 0; lIndex < Math.min(lPartNumbers.length, lMfgs.length); lIndex++)
          for(String[] lPart : rows("part"))
            if(lPart[1].equalsIgnoreCase(lMfgs[lIndex]) && lPart[2].equalsIgnoreCase(lPartNumbers[lIndex]))
              lRecords.add(String.format("%-23.23s%s%s", "SP " + lPart[1] + " " + lPart[2], row("mfg", 1, lPart[1])[3], lPart[2]));
        return found(lRecords);
      case "getPsInterChange":
        for(String[] lInterchange : rows("interchange"))
        {
          String[] lPart = part(lInterchange[1], lInterchange[2]);
          String[] lType = lPart == null ? null : row("parttype", 1, lPart[3]);
          if(lInterchange[2].equalsIgnoreCase(pFirst) && (arg(pArgs, 1).length() == 0 || lType != null && lType[1].equals(arg(pArgs, 1))))
            lRecords.add(join(lInterchange[1], lInterchange[2], lInterchange[3], lInterchange[4], lInterchange[5], lType == null ? "0000" : lType[1], lType == null ? "unknown" : lType[4]));
        }
        return found(lRecords);
      case "getPsInterFromManufacture":
        for(String lCode : (String[]) pArgs[0])
          if(row("mfg", 1, lCode) != null)
            lRecords.add(join(row("mfg", 1, lCode)[1], row("mfg", 1, lCode)[2]));
        return found(lRecords);
      case "getPsInterMfgPrice":
        lMfgs = (String[]) pArgs[0];
        lPartNumbers = (String[]) pArgs[1];
        for(int lIndex = 0; lIndex < Math.min(lPartNumbers.length, lMfgs.length); lIndex++)
        {
          String[] lPart = part(lMfgs[lIndex], lPartNumbers[lIndex]);
          if(lPart != null)
            lRecords.add(join(lPart[1], lPart[2], lPart[5], lPart[6], lPart[7], lPart[8], lPart[9], lPart[10]));
        }
        return found(lRecords);
      case "getPsLaborByPartType":
        if(row("vehicle", 1, pFirst) != null)
          for(String lType : (String[]) pArgs[1])
            for(String[] lLabor : rows("labor"))
              if(lLabor[1].equals(lType.trim()))
                lRecords.add(join(lLabor[1], lLabor[2], lLabor[3]));
        return found(lRecords);
      case "getPsPrevMaint":
        lFound = row("vehicle", 1, pFirst);
        for(String[] lService : rows("service"))
          if(lFound != null && lService[1].equals(lFound[3]))
          {
            String[] lFields = lService.clone();
            lFields[1] = vehicle(lFound)[5];
            lRecords.add(join(Arrays.copyOfRange(lFields, 1, lFields.length)));
          }
        return found(lRecords);
      case "getPsSearch":
        String lText = pFirst.replaceAll("[*%?]", "").toLowerCase();
        for(String[] lType : rows("parttype"))
          if(lText.length() > 0 && lType[4].toLowerCase().contains(lText))
            lRecords.add(join(lType[1], "P", lType[4]));
        return found(lRecords);
      case "getPartTypeFRB":
        for(String lType : (String[]) pArgs[0])
          if(row("parttype", 1, lType) != null)
            lRecords.add(join(lType.trim(), row("parttype", 1, lType)[5], row("parttype", 1, lType)[6], row("parttype", 1, lType)[7]));
        return found(lRecords);
      case "getLicMfgs":
        List<String> lTypeList = Arrays.asList(trim((String[]) pArgs[0]));
        for(String[] lMfg : rows("mfg"))
          for(String[] lPart : rows("part"))
            if(lPart[1].equals(lMfg[1]) && lTypeList.contains(lPart[3]) && licensed(module(lPart[3])) && !lRecords.contains(lMfg[1] + "~" + lMfg[2] + "~"))
              lRecords.add(lMfg[1] + "~" + lMfg[2] + "~");
        return found(lRecords);
      case "mainFunc":
        export(pFirst, "pssgroups.txt", "group", 1, 2);
        export(pFirst, "psssubgroups.txt", "subgroup", 1, 2, 3);
        export(pFirst, "pssparttypes.txt", "parttype", 1, 2, 3, 4, 5, 6, 7);
        export(pFirst, "pssproductlines.txt", "mfg", 1, 2);
        return null;
      case "mfgLstByLicenseModules":
        List<String> lModules = Arrays.asList(trim((String[]) pArgs[0]));
        for(String[] lPart : rows("part"))
        {
          String lRecord = join(module(lPart[3]), row("mfg", 1, lPart[1])[2], lPart[3]);
          if(lModules.contains(module(lPart[3])) && !lRecords.contains(lRecord))
            lRecords.add(lRecord);
        }
        return bare(lRecords);
      case "mfgCodesByMfgLst":
        for(String lName : (String[]) pArgs[0])
          if(row("mfg", 2, lName) != null)
            lRecords.add(join(lName, row("mfg", 2, lName)[1]));
        return bare(lRecords);
      default:
        return null;
    }
  }

  /**
   * The licence answer for a module: the stand-in licenses none.
   */
  private static boolean licensed(String pModuleId)
  {
    return false;
  }

  /**
   * Writes a catalogue export file: for each record of the kind, the given
   * fields and its rank (its place in the catalogue), tab-separated.
   */
  private static void export(String pPath, String pFile, String pKind, int... pFields) throws Exception
  {
    List<String> lLines = new ArrayList<String>();
    for(String[] lRow : rows(pKind))
    {
      StringBuilder lLine = new StringBuilder();
      for(int lField : pFields)
        lLine.append(lRow[lField]).append('\t');
      lLines.add(lLine.append(lLines.size() + 1).toString());
    }
    Files.write(new File(pPath, pFile).toPath(), lLines, StandardCharsets.UTF_8);
  }

  private static String[] found(List<String> pRecords)
  {
    if(pRecords.isEmpty())
      return new String[] { "-1", "No More Data." };
    List<String> lAnswer = new ArrayList<String>(Arrays.asList("0", "Success"));
    lAnswer.addAll(pRecords);
    return lAnswer.toArray(new String[0]);
  }

  private static String[] bare(List<String> pRecords)
  {
    return pRecords.isEmpty() ? new String[] { "No More Data." } : pRecords.toArray(new String[0]);
  }

  /**
   * A vehicle's year, make number, make name, car/truck, model number, model
   * name, engine number, engine name, VID and VID name.
   */
  private static String[] vehicle(String[] pVehicle)
  {
    String[] lModel = row("model", 1, pVehicle[3]);
    String[] lMake = row("make", 1, lModel[2]);
    String[] lEngine = row("engine", 1, pVehicle[4]);
    return new String[] { pVehicle[2], lMake[1], lMake[2], lModel[4], lModel[1], lModel[3], lEngine[1], lEngine[2], pVehicle[1],
        pVehicle[2] + " " + lMake[2] + " " + lModel[3] + " " + lEngine[2] };
  }

  /**
   * The parts of a part type made by the given lines (concatenated 3-character
   * codes, all lines when empty) that fit the vehicle (only universal parts
   * without one) and agree with the chosen answers in the conditions.
   */
  private static List<String[]> parts(String pType, String pVid, String pMfgCodes, int pConditionCount, String pConditions)
  {
    String[] lVehicle = row("vehicle", 1, pVid);
    Set<String> lChosen = new LinkedHashSet<String>();
    for(String lId : pConditionCount > 0 ? pConditions.split("\\D+") : new String[0])
      if(lId.length() > 0 && lId.length() <= 5 && row("answer", 1, String.format("%05d", Integer.parseInt(lId))) != null)
        lChosen.add(String.format("%05d", Integer.parseInt(lId)));
    List<String[]> lParts = new ArrayList<String[]>();
    for(String[] lPart : rows("part"))
    {
      boolean lFits = lPart[3].equals(pType) && (pMfgCodes.length() == 0 || codes(pMfgCodes).contains(lPart[1]))
          && (lPart[11].equals("*") || lVehicle != null && Arrays.asList(lPart[11].split(",")).contains(lVehicle[3]));
      for(String lAnswer : lPart[12].split(","))
      {
        String[] lAnswerRow = row("answer", 1, lAnswer);
        boolean lAsked = false;
        for(String lId : lChosen)
          lAsked |= lAnswerRow != null && row("answer", 1, lId)[2].equals(lAnswerRow[2]);
        lFits &= !lAsked || lChosen.contains(lAnswer);
      }
      if(lFits)
        lParts.add(lPart);
    }
    return lParts;
  }

  private static List<String> codes(String pMfgCodes)
  {
    List<String> lCodes = new ArrayList<String>();
    for(int lIndex = 0; lIndex + 3 <= pMfgCodes.length(); lIndex += 3)
      lCodes.add(pMfgCodes.substring(lIndex, lIndex + 3));
    return lCodes;
  }

  /**
   * The questions the parts answer, as numbered Q records: index (4), question id (5), text.
   */
  private static List<String> questions(List<String[]> pParts)
  {
    List<String> lIds = new ArrayList<String>();
    for(String[] lPart : pParts)
      for(String lAnswer : lPart[12].split(","))
        if(row("answer", 1, lAnswer) != null && !lIds.contains(row("answer", 1, lAnswer)[2]))
          lIds.add(row("answer", 1, lAnswer)[2]);
    List<String> lQuestions = new ArrayList<String>();
    for(String lId : lIds)
      lQuestions.add(String.format("Q %04d%s%s", lQuestions.size() + 1, lId, row("question", 1, lId)[2]));
    return lQuestions;
  }

  /**
   * The A records of a question: answer id (5), question id (5), text.
   */
  private static List<String> answers(String pQuestionId)
  {
    List<String> lAnswers = new ArrayList<String>();
    for(String[] lAnswer : rows("answer"))
      if(lAnswer[2].equals(pQuestionId))
        lAnswers.add("A" + lAnswer[1] + lAnswer[2] + lAnswer[3]);
    return lAnswers;
  }

  /**
   * The parts grouped by line: a V record (line code at 2, name at 20) before
   * the line's P records: description, part number at 35, list and jobber
   * prices, part type id at 75, indexes of their questions at 80 ("0001|").
   */
  private static List<String> results(List<String[]> pParts, List<String> pQuestions)
  {
    List<String> lResults = new ArrayList<String>();
    for(String[] lMfg : rows("mfg"))
    {
      boolean lFirst = true;
      for(String[] lPart : pParts)
      {
        if(!lPart[1].equals(lMfg[1]))
          continue;
        if(lFirst)
          lResults.add(String.format("V %-18s%s", lMfg[1], lMfg[2]));
        lFirst = false;
        String lIndexes = "";
        for(String lQuestion : pQuestions)
          for(String lAnswer : lPart[12].split(","))
            if(row("answer", 1, lAnswer) != null && row("answer", 1, lAnswer)[2].equals(lQuestion.substring(6, 11)))
              lIndexes += lQuestion.substring(2, 6) + "|";
        lResults.add(String.format("P %-33.33s%-20.20s%10s%9s %4s %-20.20s", lPart[4], lPart[2], lPart[5], lPart[8], lPart[3], lIndexes));
      }
    }
    return lResults;
  }

  private static String[] part(String pMfgCode, String pPartNumber)
  {
    for(String[] lPart : rows("part"))
      if(lPart[1].equalsIgnoreCase(pMfgCode.trim()) && lPart[2].equalsIgnoreCase(pPartNumber.trim()))
        return lPart;
    return null;
  }

  private static String module(String pPartTypeId)
  {
    return row("group", 1, row("parttype", 1, pPartTypeId)[2])[3];
  }

  private static String arg(Object[] pArgs, int pIndex)
  {
    return pArgs[pIndex] == null ? "" : ((String) pArgs[pIndex]).trim();
  }

  private static String[] trim(String[] pValues)
  {
    String[] lValues = new String[pValues.length];
    for(int lIndex = 0; lIndex < pValues.length; lIndex++)
      lValues[lIndex] = pValues[lIndex].trim();
    return lValues;
  }

  /**
   * Joins record fields with '~', an empty field as a blank.
   */
  private static String join(String... pFields)
  {
    StringBuilder lRecord = new StringBuilder();
    for(String lField : pFields)
      lRecord.append(lRecord.length() > 0 ? "~" : "").append(lField.length() == 0 ? " " : lField);
    return lRecord.toString();
  }

  private static String[] row(String pKind, int pField, String pValue)
  {
    for(String[] lRow : rows(pKind))
      if(pValue != null && lRow[pField].equalsIgnoreCase(pValue.trim()))
        return lRow;
    return null;
  }

  private static List<String[]> rows(String pKind)
  {
    return gCatalog.getOrDefault(pKind, new ArrayList<String[]>());
  }

  private static void load() throws Exception
  {
    if(gCatalog != null)
      return;
    HashMap<String, List<String[]>> lCatalog = new HashMap<String, List<String[]>>();
    File lFile = new File(System.getProperty("NativeLibPath"), "PartSelectCatalog.txt");
    for(String lLine : Files.readAllLines(lFile.toPath(), StandardCharsets.UTF_8))
      if(lLine.trim().length() > 0 && !lLine.startsWith("#"))
      {
        String[] lRow = trim(lLine.split("\t", -1));
        lCatalog.computeIfAbsent(lRow[0], pKind -> new ArrayList<String[]>()).add(lRow);
      }
    gCatalog = lCatalog;
  }
}
