package org.wh.common.util;

/**
 * Marks the classes of the DCF (pricing configuration) screens.
 */
public interface WHDcfConstants
{
}
