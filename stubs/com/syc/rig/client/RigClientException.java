/*
 * Stand-in for the RIG archiving client's exception, which no registry serves.
 */
package com.syc.rig.client;

public class RigClientException extends Exception {

	public RigClientException(Throwable cause) {
		super(cause);
	}
}
