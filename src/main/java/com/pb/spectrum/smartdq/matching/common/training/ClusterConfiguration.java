package com.pb.spectrum.smartdq.matching.common.training;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of the clustering: the columns that records are clustered on.
 */
public class ClusterConfiguration {

	/**
	 * Order is kept; getClusteringConfiguration throws until a configuration is added.
	 */
	private List<String> clusterColumns = new ArrayList<>();

	public List<String> getClusterColumns() {
		return clusterColumns;
	}

	public void setClusterColumns(List<String> clusterColumns) {
		this.clusterColumns = clusterColumns;
	}
}
