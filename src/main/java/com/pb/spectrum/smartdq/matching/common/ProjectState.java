package com.pb.spectrum.smartdq.matching.common;

/**
 * Stage of a SmartDQ project; each *_In_Progress state has a resting state that a restart
 * resets it to.
 */
public enum ProjectState {

	/**
	 * On restart Clustering_In_Progress becomes Cluster; other *_In_Progress states drop the
	 * suffix.
	 */
	Source, Profiling, Profiling_In_Progress, SelectColumn, Cluster, Clustering_In_Progress,
	Variation, Variation_In_Progress, Training, Training_In_Progress, Cancelled;

}
