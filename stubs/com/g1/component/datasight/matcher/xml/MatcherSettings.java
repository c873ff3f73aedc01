/* Stand-in for the matcher's settings, which can't be had here: a rule and the rules under it, as XML. */
package com.g1.component.datasight.matcher.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class MatcherSettings {

	@XmlAttribute
	String name;

	@XmlElement(name = "rule")
	List<MatcherSettings> rules = new ArrayList<>();
}
