/* Stand-in for the matcher's rule converter, which can't be had here: it turns a match rule tree into matcher settings. */
package com.g1.component.datasight.matcher.xml;

import com.g1.component.datasight.matcher.matchrule.MatchRuleException;
import com.g1.component.matcher.matchrule.MatchRule;

public class MatchRuleConverter {

	public static MatcherSettings convert(MatchRule matchRule) throws MatchRuleException {
		if (matchRule == null) {
			throw new MatchRuleException("There is no match rule to convert");
		}
		MatcherSettings matcherSettings = new MatcherSettings();
		matcherSettings.name = matchRule.getName();
		for (MatchRule child : matchRule.getChildren()) {
			matcherSettings.rules.add(convert(child));
		}
		return matcherSettings;
	}
}
