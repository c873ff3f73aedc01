/* Stand-in for the host platform's security service, which can't be had here: the logged-in user is the one who runs the process. */
package com.pb.spectrum.api.security;

public class ProductSecurityManager {

	public String getCurrentLoggedInUsername() {
		return System.getProperty("user.name");
	}
}
