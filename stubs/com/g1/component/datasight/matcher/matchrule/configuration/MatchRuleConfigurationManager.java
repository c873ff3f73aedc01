/*
 * Stand-in for the host platform's match-rule repository, which can't be had here. It keeps the
 * rules in memory, refuses to delete a read-only rule, and logs each rule it stores with its XML.
 */
package com.g1.component.datasight.matcher.matchrule.configuration;

import com.g1.component.datasight.matcher.matchrule.MatchRuleEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MatchRuleConfigurationManager {

	private final Log log = LogFactory.getLog(getClass());
	private final Map<String, MatchRuleEntity> rules = new LinkedHashMap<>();

	public synchronized List<String> listMatchRuleNames() {
		return new ArrayList<>(rules.keySet());
	}

	public synchronized void createMatchRule(MatchRuleEntity matchRuleEntity) {
		rules.put(matchRuleEntity.getName(), matchRuleEntity);
		log.info(String.format("Stored match rule %s: %s", matchRuleEntity.getName(), matchRuleEntity.getRuleXML()));
	}

	public synchronized void deleteMatchRule(String name) throws MatchRuleConfigurationException {
		MatchRuleEntity matchRuleEntity = rules.get(name);
		if (matchRuleEntity != null && matchRuleEntity.isReadOnly()) {
			throw new MatchRuleConfigurationException(String.format("Match rule %s is read-only", name));
		}
		rules.remove(name);
	}
}
