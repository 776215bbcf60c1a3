package org.wh.common.util;

/**
 * Applies a part-number instruction of the form "Replace &lt;search&gt; with
 * &lt;replacement&gt;" to a part number.
 */
public class ApplyFormula
{
  private static final String REPLACE = "Replace ";

  private static final String WITH = " with ";

  /**
   * @param pPartNumber the part number
   * @param pInstruction the instruction
   * @return the part number with every search text replaced, unchanged when the
   *         instruction is not of that form
   */
  public String applyFormulaForString(String pPartNumber, String pInstruction)
  {
    if(pPartNumber == null || pInstruction == null || !pInstruction.startsWith(REPLACE))
      return pPartNumber;
    int lWithIndex = pInstruction.lastIndexOf(WITH);
    if(lWithIndex < REPLACE.length())
      return pPartNumber;
    String lSearch = pInstruction.substring(REPLACE.length(), lWithIndex);
    if(lSearch.length() == 0)
      return pPartNumber;
    return pPartNumber.replace(lSearch, pInstruction.substring(lWithIndex + WITH.length()));
  }
}
