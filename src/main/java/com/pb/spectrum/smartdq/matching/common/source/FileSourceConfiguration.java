package com.pb.spectrum.smartdq.matching.common.source;

import com.pb.spectrum.iosdk.datasource.Field;

import java.util.ArrayList;
import java.util.List;

/**
 * Source configuration of a file: its name and the fields it holds.
 */
public class FileSourceConfiguration extends SourceConfiguration {

	private String fileName;
	/**
	 * Each field gets an entry in getSemanticInfo, with "None" where profiling gave it no type.
	 */
	private List<Field> fields = new ArrayList<>();

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public List<Field> getFields() {
		return fields;
	}

	public void setFields(List<Field> fields) {
		this.fields = fields;
	}
}
