/* Stand-in for the host platform's persistent query, which can't be had here: it reads every stored entity of the selected class. */
package com.pb.spectrum.api.persistence;

import com.pb.spectrum.api.persistence.query.Select;

import java.util.List;

public class Query<T> {

	private final EntityManager entityManager;
	private final Select select;
	private List<T> results;

	Query(EntityManager entityManager, Select select) {
		this.entityManager = entityManager;
		this.select = select;
	}

	@SuppressWarnings("unchecked")
	public Query<T> execute() {
		results = (List<T>) entityManager.findAll(select.getEntityClass());
		return this;
	}

	public List<T> asList() {
		return results;
	}
}
