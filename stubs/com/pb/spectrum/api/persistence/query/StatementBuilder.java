/* Stand-in for the host platform's statement builder, which can't be had here. */
package com.pb.spectrum.api.persistence.query;

public class StatementBuilder {

	public Select select(Class<?> entityClass) {
		return new Select(entityClass);
	}
}
