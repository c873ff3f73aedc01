package com.pb.spectrum.smartdq.matching.common;

import java.io.Serializable;

/**
 * Outcome of a change to a SmartDQ project configuration.
 */
public enum SmartDQConfigPersistenceResponse implements Serializable {

	/**
	 * NoTask: cancelProject found no task running and left the state unchanged.
	 */
	Success, AlreadyExists, NoProject, NoTask, Error;

}
