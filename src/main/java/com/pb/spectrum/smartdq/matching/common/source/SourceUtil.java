package com.pb.spectrum.smartdq.matching.common.source;

/**
 * Names shared by the source configurations.
 */
public class SourceUtil {

	/**
	 * Property of a {@link SourceConfiguration} that holds the profiling insights.
	 */
	public static final String PROFILING_PROPERTY = "profilingInsights";

}
