/* Stand-in for the host platform's select statement, which can't be had here: it names the entity class to read. */
package com.pb.spectrum.api.persistence.query;

public class Select {

	private final Class<?> entityClass;

	Select(Class<?> entityClass) {
		this.entityClass = entityClass;
	}

	public Class<?> getEntityClass() {
		return entityClass;
	}
}
