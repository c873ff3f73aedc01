/*
 * Wraps the ColumnConfiguration of one matching column; the test reads the column name back
 * through it after storing a list.
 */
package com.pb.spectrum.smartdq.matching.common.columns;

/**
 * Details of a column used for matching.
 */
public class MatchingColumnDetails {

	private ColumnConfiguration columnConfiguration;

	public ColumnConfiguration getColumnConfiguration() {
		return columnConfiguration;
	}

	public void setColumnConfiguration(ColumnConfiguration columnConfiguration) {
		this.columnConfiguration = columnConfiguration;
	}
}
