/* Stand-in for the host platform's security exception, which can't be had here: thrown when a user may not do what was asked. */
package com.pb.spectrum.api.security;

public class ProductSecurityAccessDeniedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ProductSecurityAccessDeniedException(String message) {
		super(message);
	}
}
