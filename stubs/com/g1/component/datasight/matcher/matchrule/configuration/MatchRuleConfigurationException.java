/* Stand-in for the match-rule repository's exception, which can't be had here. */
package com.g1.component.datasight.matcher.matchrule.configuration;

public class MatchRuleConfigurationException extends Exception {

	private static final long serialVersionUID = 1L;

	public MatchRuleConfigurationException(String message) {
		super(message);
	}
}
