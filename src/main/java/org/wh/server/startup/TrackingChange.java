package org.wh.server.startup;

/**
 * Interface containing the methods called by a Tracker to report
 * status changes of the Subject.
 * 
 * @see Tracker for the usage of this interface Tracker.trackingChange type
 */
public interface TrackingChange {
    /**
     * Each callback receives the tracker after the matching field has been updated.
     */
    public void showMessage(Subject o);
    public void showExceptionMessage(Subject o);
    public void showMySqlServerStartStatus(Subject o);
    public void showMySqlServerStopStatus(Subject o);

}
