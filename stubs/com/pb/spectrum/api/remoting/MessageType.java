/* Stand-in for the host platform's remoting message type, which can't be had here. */
package com.pb.spectrum.api.remoting;

public enum MessageType {
	PointToPoint
}
