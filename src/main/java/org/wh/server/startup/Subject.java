/*
 * Read-only view of tracked messages and MySQL start/stop flags, passed to TrackingChange
 * listeners.
 */
package org.wh.server.startup;

public interface Subject {
    public void setTrackingChange(TrackingChange trackingChange);
    public String getMessage();
    public String getExceptionMessage();
    public boolean isMySqlServerStarted();
    public boolean isMySqlServerStopped();

}
