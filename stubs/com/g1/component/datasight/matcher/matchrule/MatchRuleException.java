/* Stand-in for the matcher's match rule exception, which can't be had here. */
package com.g1.component.datasight.matcher.matchrule;

public class MatchRuleException extends Exception {

	private static final long serialVersionUID = 1L;

	public MatchRuleException(String message) {
		super(message);
	}
}
