/* Stand-in for the matcher's match rule, which can't be had here: a named rule whose child rules name what it compares. */
package com.g1.component.matcher.matchrule;

import java.util.ArrayList;
import java.util.List;

public class MatchRule {

	private String name;
	private List<MatchRule> children = new ArrayList<>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<MatchRule> getChildren() {
		return children;
	}

	public void setChildren(List<MatchRule> children) {
		this.children = children;
	}
}
