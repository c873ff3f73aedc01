/* Stand-in for the matcher's JAXB configuration root, which can't be had here: a context made on it knows the matcher settings. */
package com.g1.component.datasight.matcher.xml;

import javax.xml.bind.annotation.XmlSeeAlso;

@XmlSeeAlso(MatcherSettings.class)
public class MatcherConfiguration {
}
