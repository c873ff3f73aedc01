package com.pb.spectrum.smartdq.matching.common.columns;

/**
 * Configuration of a column chosen for matching.
 */
public class ColumnConfiguration {

	/**
	 * getColumnConfiguration returns these in the order they were added.
	 */
	private String columnName;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
}
