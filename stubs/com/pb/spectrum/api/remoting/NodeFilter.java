/* Stand-in for the host platform's remoting node filter, which can't be had here. */
package com.pb.spectrum.api.remoting;

public enum NodeFilter {
	Configuration
}
