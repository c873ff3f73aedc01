package com.pb.spectrum.smartdq.matching.config;

/**
 * Raised when a project configuration can not be read or written.
 */
public class ProjectConfigurationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ProjectConfigurationException(String message) {
		super(message);
	}

	/**
	 * With no message of its own, getMessage gives the cause's toString.
	 */
	public ProjectConfigurationException(Throwable cause) {
		super(cause);
	}
}
