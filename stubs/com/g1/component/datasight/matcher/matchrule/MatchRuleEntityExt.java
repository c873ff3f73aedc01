/* Stand-in for the matcher's match rule with its repository details, which can't be had here; read from a project's rule JSON. */
package com.g1.component.datasight.matcher.matchrule;

import com.g1.component.matcher.matchrule.MatchRule;

public class MatchRuleEntityExt {

	private String name;
	private boolean readOnly;
	private MatchRule matchRule;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public MatchRule getMatchRule() {
		return matchRule;
	}

	public void setMatchRule(MatchRule matchRule) {
		this.matchRule = matchRule;
	}
}
