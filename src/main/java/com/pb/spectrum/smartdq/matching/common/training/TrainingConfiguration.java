package com.pb.spectrum.smartdq.matching.common.training;

/**
 * Training parameters of a project, the clustering among them.
 */
public class TrainingConfiguration {

	/**
	 * Null until set; unlike the lists elsewhere, no default instance is made.
	 */
	private ClusterConfiguration clusterConfiguration;

	public ClusterConfiguration getClusterConfiguration() {
		return clusterConfiguration;
	}

	public void setClusterConfiguration(ClusterConfiguration clusterConfiguration) {
		this.clusterConfiguration = clusterConfiguration;
	}
}
