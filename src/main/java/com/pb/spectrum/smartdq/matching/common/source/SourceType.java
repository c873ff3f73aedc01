package com.pb.spectrum.smartdq.matching.common.source;

/**
 * Kind of source a project reads; it decides the class its source configuration is read into.
 */
public enum SourceType {

	/**
	 * A file source reads back as a FileSourceConfiguration.
	 */
	file;

}
