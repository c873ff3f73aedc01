/* Stand-in for the matcher's JAXB helper, which can't be had here. */
package com.g1.component.datasight.common;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class UnmarshallUtil {

	public static String marshall(Object object, Class<?> contextClass) throws JAXBException {
		StringWriter xml = new StringWriter();
		JAXBContext.newInstance(contextClass).createMarshaller().marshal(object, xml);
		return xml.toString();
	}
}
