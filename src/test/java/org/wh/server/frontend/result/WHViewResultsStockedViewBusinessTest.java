/*
 * Builds once a location LR1 with its own DCF and catalogue tables and a primary supplier SR1. The
 * setup runs through the back-office jobs: part-number instructions, location and supplier DCF
 * rows, and related messages, parts and part types. It then queries the stocked-view job for
 * stocked parts, related items and part-type rank order. configure() is public, synchronized and
 * guarded by a static flag, so several tests can share the one setup. The DCF rows built by
 * formulas(), line() and supplierLine() carry the cost and price formulas and the ranks that
 * appear in the expected part strings.
 */
package org.wh.server.frontend.result;

import static org.junit.Assert.assertEquals;
import static org.wh.server.frontend.result.WHViewResultsAllProductLinesViewBusinessTest.parts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHDcfLocationProductLineDTO;
import org.wh.common.dto.WHDcfSupplierProductLineDTO;
import org.wh.common.dto.WHDfltRelatedMessagesDTO;
import org.wh.common.dto.WHDfltRelatedPartTypesDTO;
import org.wh.common.dto.WHDfltRelatedPartsDTO;
import org.wh.common.dto.WHJX14DcfListConfigurationDTO;
import org.wh.common.dto.WHJX14SupplierMasterDTO;
import org.wh.common.dto.WHLocationPackageDTO;
import org.wh.common.dto.WHPartNoInstructionsDTO;
import org.wh.common.dto.WHPartTypeDTO;
import org.wh.server.WHServerTestCase;
import org.wh.server.backend.location.WHLocationAssignSuppliersBusinessTest;
import org.wh.server.backend.location.WHLocationInfoBusinessTest;
import org.wh.server.backend.supplier.WHSupplierInfoBusinessTest;

public class WHViewResultsStockedViewBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.frontend.result.WHViewResultsStockedViewBusiness";

  private static final String DEFAULT = "Office with Initial Setup";

  /**
   * Set before the setup work starts, so a setup that throws part way is not retried.
   */
  private static boolean gConfigured = false;

  private static Object call(String pBusiness, String pMethod, Object... pKeysAndValues)
  {
    // Prefixes the backend package to the job name and answers only the outputData entry.
    return invoke("org.wh.server.backend." + pBusiness, pMethod, input(pKeysAndValues), "L1").get("outputData");
  }

  /** Adds a part number instruction, to the location's own table or (null) the shared one; answers its id. */
  private static String instruction(String pLocation, String pInstruction)
  {
    WHPartNoInstructionsDTO lInstruction = new WHPartNoInstructionsDTO();
    lInstruction.setInstruction(pInstruction);
    lInstruction.setRecordStatus("I");
    HashMap lSaved = (HashMap) call("dcf.modifypartinstruction.WHModifyPartNoInstructionBusiness", "saveRecord", "changedRecords", new Vector(List.of(lInstruction)), "Location_id", pLocation);
    // The new instruction's id is read from the first record of "SelectedValueIDS" in the saved
    // output.
    return ((WHPartNoInstructionsDTO) ((Vector) lSaved.get("SelectedValueIDS")).get(0)).getId();
  }

  /** Sets the cost and price formulas of a DCF row: code, operator and value of each, "" for those not given. */
  private static <T> T formulas(T pRow, String... pFormulas)
  {
    try
    {
      // The twelve setters are reached by reflection: lIndex / 3 picks Cost, Price1, Price2 or
      // Price3, and lIndex % 3 picks code, operator or value. For example, index 4 calls
      // setPrice1_operator, and unsupplied slots get "". Any reflection failure is rethrown
      // unchecked.
      for(int lIndex = 0; lIndex < 12; lIndex++)
        pRow.getClass().getMethod("set" + new String[] { "Cost", "Price1", "Price2", "Price3" }[lIndex / 3] + "_" + new String[] { "code", "operator", "value" }[lIndex % 3],
            String.class).invoke(pRow, lIndex < pFormulas.length ? pFormulas[lIndex] : "");
      return pRow;
    }
    catch(Exception pException)
    {
      throw new RuntimeException(pException);
    }
  }

  /** A location DCF part type row: line, group, subgroup, part type, user line name, user line code, rank, hyphen rule, instructions. */
  private static WHDcfLocationProductLineDTO line(String... pValues)
  {
    // pValues needs at least nine entries, in the order given above.
    WHDcfLocationProductLineDTO lLine = new WHDcfLocationProductLineDTO();
    lLine.setWh_product_line_code(pValues[0]);
    lLine.setWh_group_id(pValues[1]);
    lLine.setWh_subgroup_id(pValues[2]);
    lLine.setWh_part_type_id(pValues[3]);
    lLine.setUser_line_name(pValues[4]);
    lLine.setUser_line_code(pValues[5]);
    lLine.setRank(pValues[6]);
    lLine.setHyphen_rule(pValues[7]);
    lLine.setPartno_instructionID(pValues[8]);
    lLine.setClone_flag("N");
    // The cost is JOB * 1.<rank> and Price1 is LIST * 1. A rank 1 row thus shows "JOB*1.1 LIST*1"
    // and rank 2 shows "JOB*1.2" in the expected strings.
    return formulas(lLine, "JOB", "*", "1." + pValues[6], "LIST", "*", "1");
  }

  /** A supplier DCF part type row of the primary supplier. */
  private static WHDcfSupplierProductLineDTO supplierLine(String pLine, String pGroup, String pSubgroup, String pType)
  {
    WHDcfSupplierProductLineDTO lLine = new WHDcfSupplierProductLineDTO();
    lLine.setWh_product_line_code(pLine);
    lLine.setWh_group_id(pGroup);
    lLine.setWh_subgroup_id(pSubgroup);
    lLine.setWh_part_type_id(pType);
    lLine.setRank("1");
    lLine.setPrimary_supplier("Y");
    // Only the cost formula is set, as LIST * 0.8; all price formulas are blank.
    return formulas(lLine, "LIST", "*", "0.8");
  }

  /**
   * Location LR1 with a DCF and a catalogue package of its own and its primary
   * supplier SR1, set up once through the back-office jobs: Bosch (BO) brake
   * pads and rotors and Monroe (MO) shocks at rank 1, Raybestos (RA) brake pads
   * at rank 2 with hyphen rule B and the shared instructions "Replace PGD with
   * RB" and "Replace 1 with X", Bosch pads with the location's own "Replace BP
   * with B"; SR1 Raybestos brake pads and KYB shocks; brake pads related to
   * rotors, shocks, Monroe 58620 and a message.
   */
  public static synchronized void configure()
  {
    if(gConfigured)
      return;
    gConfigured = true;
    WHLocationInfoBusinessTest.addLocation("LR1", "Results One");
    call("location.WHLocationAssignTablesBusiness", "createDefaultTable", "tableType", "DCF", "tableDisplayName", "Dcf R");
    call("location.WHLocationAssignTablesBusiness", "copyTable", "fromTable", DEFAULT, "displayName", "Catalog R", "tableType", "CATALOG");
    // The values are positional: the location first, "Dcf R" second, "Catalog R" fourth, and the
    // default package in every other slot.
    call("location.WHLocationAssignTablesBusiness", "assignTable", "selectedValues",
        new Vector(List.of("LR1", "Dcf R", DEFAULT, "Catalog R", DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT)));
    call("supplier.WHSupplierInfoBusiness", "createDefaultTable", "tableDisplayName", "Supp R");
    WHJX14SupplierMasterDTO lSupplier = WHSupplierInfoBusinessTest.jx14("SR1", "LR1", "Supp R");
    WHSupplierInfoBusinessTest.saveSupplier("ADD", lSupplier);
    // The DTO saved above is reused for the location assignment with its assign field changed. The
    // supplier must be saved first.
    lSupplier.setAssign("1");
    WHLocationAssignSuppliersBusinessTest.save("LR1", lSupplier);

    // The two shared instructions (null location) are joined by a comma into one id list for the
    // Raybestos row. The location's own instruction goes on the Bosch brake-pad row.
    String lShared = instruction(null, "Replace PGD with RB") + "," + instruction(null, "Replace 1 with X");
    String lOwn = instruction("LR1", "Replace BP with B");
    // This call supplies both the location DCF table name and, under "suppliers", the supplier DCF
    // table used below.
    HashMap lDcf = invoke("org.wh.server.backend.dcf.WHDcfListConfigurationBusiness", "showInitialConfigurationList", input("locationID", "LR1", "clientVersion", "JX1.04.00"), "L1");
    String lTable = (String) ((HashMap) lDcf.get("locationProductsTables")).get("LOCATION$PRODUCT_LINE_DCF$TABLE");
    // Two Bosch rows and one Monroe row at rank 1. Only this save passes from_client_version.
    call("dcf.WHDcfLocationProductLineBussiness", "saveProductLine", "LOCATION$PRODUCT_LINE_DCF$TABLE", lTable, "SCREEN_TYPE", "LOCATION_PART_TYPES", "LOCATION_ID", "LR1",
        "from_client_version", "JX1.04.00", "CHANGED_ROWS", new Vector(List.of(line("BOS", "1", "11", "1896", "Bosch", "BO", "1", "N", lOwn),
            line("BOS", "1", "11", "1684", "Bosch", "BO", "1", "N", ""), line("MON", "2", "21", "7600", "Monroe", "MO", "1", "A", ""))));
    // Raybestos is a second line on the same part type 1896, at rank 2.
    call("dcf.WHDcfLocationProductLineBussiness", "saveProductLine", "LOCATION$PRODUCT_LINE_DCF$TABLE", lTable, "SCREEN_TYPE", "LOCATION_PART_TYPES", "LOCATION_ID", "LR1",
        "CHANGED_ROWS", new Vector(List.of(line("RAY", "1", "11", "1896", "Raybestos", "RA", "2", "B", lShared))));
    // The supplier table is taken from the first supplier entry, which the setup expects to be
    // SR1.
    call("dcf.WHDcfSupplierProductLineBussiness", "saveProductLine", "SUPPLIER$PRODUCT_LINE_DCF$TABLE",
        ((WHJX14DcfListConfigurationDTO) ((Vector) lDcf.get("suppliers")).get(0)).getDcf_table(), "SCREEN_TYPE", "SUPPLIER_PART_TYPES", "SUPPLIER_ID", "SR1",
        "CREATED LOCATION ID", "LR1", "LOCATION_ID", "LR1", "CHANGED_ROWS", new Vector(List.of(supplierLine("RAY", "1", "11", "1896"), supplierLine("KYB", "2", "21", "7600"))));

    // The location package names the related-info tables. getWHTables then answers, for each
    // column, a vector whose first element is the table name used in saveRelatedInfo.
    String[] lColumns = { "related_msg_table", "related_parts_table", "related_part_types_table" };
    WHLocationPackageDTO lPackage = (WHLocationPackageDTO) ((Vector) invoke("org.wh.server.backend.common.WHCommonLocationPkgBusiness", "getLocationPkg",
        input("table_field", "location_id", "table_id", "LR1", "wh_location_package_field", lColumns), "L1").get("location_pckg")).get(0);
    Vector lNames = (Vector) invoke("org.wh.server.backend.common.WHCommonLocationPkgBusiness", "getWHTables", input("wh_location_package_field",
        new String[] { lPackage.getRelated_msg_table(), lPackage.getRelated_parts_table(), lPackage.getRelated_part_types_table() }), "L1").get("table_names");
    WHDfltRelatedMessagesDTO lMessage = new WHDfltRelatedMessagesDTO();
    lMessage.setRelated_message("Check the hardware");
    lMessage.setRecordStatus("I");
    WHDfltRelatedPartsDTO lPart = new WHDfltRelatedPartsDTO();
    lPart.setRelated_product_line_code("MON");
    lPart.setRelated_part_number("58620");
    lPart.setRecordStatus("I");
    Vector lTypes = new Vector();
    for(String lType : new String[] { "1684", "7600" })
    {
      WHDfltRelatedPartTypesDTO lRelated = new WHDfltRelatedPartTypesDTO();
      lRelated.setRelated_part_type_id(lType);
      lRelated.setRecordStatus("I");
      lTypes.add(lRelated);
    }
    // The related message, part and the two part types are all saved under group 1, subgroup 11.
    invoke("org.wh.server.backend.cataloghierarchy.WHCatalogHierarchyBusiness", "saveRelatedInfo", input("GROUPID", "1", "SUBGROUPID", "11",
        "REL_INFO_DTO", new Vector(List.of(lMessage)), "REL_INFO_TABLE_NAME", ((Vector) lNames.get(0)).get(0), "REL_PARTS_DTO", new Vector(List.of(lPart)),
        "REL_PARTS_TABLE_NAME", ((Vector) lNames.get(1)).get(0), "REL_PART_TYPE_DTO", lTypes, "REL_PART_TYPE_TABLE_NAME", ((Vector) lNames.get(2)).get(0)), "L1");
  }

  private static HashMap stocked(String pVersion, String... pTypes)
  {
    // The request is positional: the part type ids travel as one array element, the client version
    // sits tenth, and the answer is for location LR1.
    return invoke(BUSINESS, "getStockedInfo", new ArrayList(List.of(pTypes, "200001", "", "", "0", "", "usa", "Y", new Vector(), pVersion, "127.0.0.1", "Brakes", "1")), "LR1");
  }

  @Test
  public void stockedPartsWithTheLocationsPricesRelatedItemsAndRanks()
  {
    configure();
    // With JX1.04.00 the location's own instruction applies: BP1234 is shown as B1234, and PGD
    // numbers keep their form apart from the hyphen rule. Monroe appears because 7600 is
    // requested.
    assertEquals("V BOS;P BP1234 B1234 BO JOB*1.1 LIST*1;P BP1235 B1235 BO JOB*1.1 LIST*1;V MON;P 58620 58620 MO JOB*1.1 LIST*1;"
        + "V RAY;P PGD1001 PGD1001 RA JOB*1.2 LIST*1;P PGD-1003--B PGD1003--B RA JOB*1.2 LIST*1;", parts(stocked("JX1.04.00", "1896", "7600").get("outputData")));
    // Without a version the shared instructions apply in order: PGD1001 becomes RB1001, then
    // RBX00X. Bosch numbers stay unchanged.
    assertEquals("V BOS;P BP1234 BP1234 BO JOB*1.1 LIST*1;P BP1235 BP1235 BO JOB*1.1 LIST*1;V RAY;P PGD1001 RBX00X RA JOB*1.2 LIST*1;P PGD-1003--B RBX003--B RA JOB*1.2 LIST*1;",
        parts(stocked("", "1896").get("outputData")));
    // A part type absent from the DCF gives an empty result.
    assertEquals("[]", stocked("", "5340").get("outputData").toString());

    HashMap lRelated = invoke(BUSINESS, "getStockedRelatedInfo", new ArrayList(List.of("1", "11", "", "200001", "0", "", "0", "", "usa", "Y", new Vector(List.of("1")),
        new Vector(List.of("11")), "JX1.04.00", "1")), "LR1");
    Vector lItems = (Vector) lRelated.get("outputData");
    // The first four items are the Bosch and Monroe line and part rows. BR5501 comes from the
    // related part type 1684 under Bosch, and 58620 comes from 7600 under Monroe.
    assertEquals("V BOS;P BR5501 BR5501 BO JOB*1.1 LIST*1;V MON;P 58620 58620 MO JOB*1.1 LIST*1;", parts(new Vector(lItems.subList(0, 4))));
    // Item 4 is the related part itself and item 5 the message.
    assertEquals("MON 58620", ((WHDfltRelatedPartsDTO) lItems.get(4)).getRelated_product_line_code() + " " + ((WHDfltRelatedPartsDTO) lItems.get(4)).getRelated_part_number());
    assertEquals("Check the hardware", ((WHDfltRelatedMessagesDTO) lItems.get(5)).getRelated_message());
    // The related part types come back in a separate map keyed by part type id.
    assertEquals("Shock Absorber", ((WHPartTypeDTO) ((HashMap) lRelated.get("RelatedPartTypeDTO")).get("7600")).getCust_part_type_desc());
    lRelated = invoke(BUSINESS, "getStockedRelatedInfo", new ArrayList(List.of("1", "11", "", "200001", "0", "", "0", "", "usa", "Y", new Vector(List.of("1", "2")),
        new Vector(List.of("11", "21")), "JX1.04.00", "1")), "LR1");
    // Adding group 2 and subgroup 21 still yields six items.
    assertEquals(6, ((Vector) lRelated.get("outputData")).size());

    // Without group filters, 9999 is dropped and the remaining ids come back reordered.
    assertEquals("[1896, 7600]", rank().toString());
    // Limiting to group 1 and subgroup 11 leaves only 1896.
    assertEquals("[1896]", rank(new Vector(List.of("1")), new Vector(List.of("11"))).toString());
  }

  private static Object rank(Vector... pGroupsAndSubgroups)
  {
    // The array is cast to Object so List.of builds a one-element list holding the array, not a
    // list of its three strings.
    ArrayList lInput = new ArrayList(List.of((Object) new String[] { "7600", "1896", "9999" }));
    // The group and subgroup vectors, if given, follow the array in the request.
    lInput.addAll(List.of(pGroupsAndSubgroups));
    return invoke(BUSINESS, "getPartTypesRankOrder", lInput, "LR1").get("output");
  }
}
