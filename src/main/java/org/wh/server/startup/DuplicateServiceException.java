/*
 * Checked exception for a duplicate service, with an optional message. JXService's constructor
 * catches it when starting Service.
 */
package org.wh.server.startup;

public class DuplicateServiceException extends Exception {

	private static final long serialVersionUID = 3505128679692786260L;

	public DuplicateServiceException() {
		super();
	}

	public DuplicateServiceException(final String msg  ) {
		super( msg );
	}
	
}
