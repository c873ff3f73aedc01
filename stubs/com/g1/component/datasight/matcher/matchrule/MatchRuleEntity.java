/* Stand-in for the match-rule repository's entry, which can't be had here: a named rule as XML. */
package com.g1.component.datasight.matcher.matchrule;

public class MatchRuleEntity {

	private String name;
	private String ruleXML;
	private boolean readOnly;
	private String createdBy;
	private long createdOn;
	private long lastEdited;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRuleXML() {
		return ruleXML;
	}

	public void setRuleXML(String ruleXML) {
		this.ruleXML = ruleXML;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setCreatedOn(long createdOn) {
		this.createdOn = createdOn;
	}

	public void setLastEdited(long lastEdited) {
		this.lastEdited = lastEdited;
	}
}
