/* Stand-in for the host platform's input SDK field, which can't be had here: a named field of a source. */
package com.pb.spectrum.iosdk.datasource;

public class Field {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
