/*
 * Stores the latest status text, error text and MySQL started/stopped flags, and pushes each
 * change to one optional TrackingChange. Each setter writes its field first and then calls the
 * listener with this Tracker, so the listener reads the new value through the Subject getters.
 * setTrackingChange replaces any earlier listener, and while none is set, changes are only stored.
 */
package org.wh.server.startup;

public class Tracker implements Subject {
    private String message;
    private String exception;
    private boolean mysqlserverstarted;
    private boolean mysqlserverstopped;
    /**
     * Package-private and null until setTrackingChange; each setter checks for null before
     * notifying.
     */
    TrackingChange trackingChange;
    
    public void showMessage(String message) {
    	this.message=message;
    	if(trackingChange!=null) {
    		trackingChange.showMessage(this);
    	}
    }
    public void showExceptionMessage(String exception) {
    	this.exception=exception;
    	if(trackingChange!=null) {
    		trackingChange.showExceptionMessage(this);
    	}
    }
    public void setMySqlServerStarted(boolean mysqlserverstarted) {
    	this.mysqlserverstarted=mysqlserverstarted;
    	if(trackingChange!=null) {
    		trackingChange.showMySqlServerStartStatus(this);
    	}	
    }
    public void setMySqlServerStopped(boolean mysqlserverstopped) {
    	this.mysqlserverstopped=mysqlserverstopped;
    	if(trackingChange!=null) {
    		trackingChange.showMySqlServerStopStatus(this);
    	}
    }
    public void setTrackingChange(TrackingChange o) {
    		trackingChange=o;
    }
	public String getMessage() {
		return message;
	}
	public String getExceptionMessage() {
		return exception;
	}
	public boolean isMySqlServerStarted() {
		return mysqlserverstarted;
	}
	public boolean isMySqlServerStopped() {
		return mysqlserverstopped;
	}


}
