package com.pb.spectrum.smartdq.matching.config.persistence;

import com.pb.spectrum.api.persistence.EntityManager;
import com.pb.spectrum.api.persistence.Query;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.smartdq.matching.common.ProjectDetails;
import com.pb.spectrum.smartdq.matching.config.ProjectConfigurationException;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Entity Manager implementation for SmartDQ entities. The graph DB interaction for the SmartDQ entities
 * is handled through the {@link EntityManager} framework.
 * 
 */
public class ProjectEntityManager {
	private EntityManager entityManager;

	/**
	 * This method is used to set {@link EntityManager} bean
	 * 
	 * @param entityManager
	 */
	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	/**
	 * This method is used register entity at start up.
	 */
	public void initialize() {
		// register the entity for mapping
		entityManager.registerEntity(SmartDQProjectEntity.class);
	}

	/**
	 * Creates a new project in SmartDQ
	 * 
	 * @param projectDetails
	 *            : details of a {@link SmartDQProjectEntity}
	 * @return project key as a String
	 */
	@Transactional(rollbackFor=Exception.class)
	public String createProject(ProjectDetails projectDetails) {
		SmartDQProjectEntity projectEntity = new SmartDQProjectEntity();
		projectEntity.setProjectName(projectDetails.getProjectName());
		// project id should not be made null
		projectEntity.setProjectID(getProjectKey(projectDetails.getProjectName()));
		projectEntity.setProjectDescription(projectDetails.getProjectDescription());
		projectEntity.setProjectState(projectDetails.getProjectState());
		projectEntity.setCreatedBy(projectDetails.getCreatedBy());
		projectEntity.setLastModifiedAt(projectDetails.getLastModifiedAt());
		// The entity is persisted without checking whether the key already exists; callers that
		// must not overwrite have to check with projectExistsOrNot first.
		entityManager.persist(projectEntity);
		// The returned key is recomputed from the name and equals the id set above.
		return getProjectKey(projectDetails.getProjectName());
	}

	/**
	 * Updates existing project with given {@link SmartDQProjectEntity} instance details
	 * 
	 * @param smartDQProjectEntity : {@link SmartDQProjectEntity} instance 
	 * @throws ProjectConfigurationException
	 */
	@Transactional(rollbackFor=Exception.class)
	public void updateProject(SmartDQProjectEntity smartDQProjectEntity) throws ProjectConfigurationException{
		// Existence is checked by the key derived from the name, not by the entity's own
		// projectID, so a changed name makes this lookup miss.
		if(entityManager.find(SmartDQProjectEntity.class, getProjectKey(smartDQProjectEntity.getProjectName())) == null){
			throw new ProjectConfigurationException(String.format("Project name: %s does not exists", smartDQProjectEntity.getProjectName()));
		}
		// The caller's instance is persisted as a whole, so every field it holds, including nulls,
		// is written.
		entityManager.persist(smartDQProjectEntity);
	}

	/**
	 * Return project details for given {@code projectName}
	 * 
	 * @param projectName
	 *            : name of project
	 * @return the {@link SmartDQProjectEntity} of the project
	 * @throws ProjectConfigurationException if project is not available
	 */
	public SmartDQProjectEntity getProject(String projectName) throws ProjectConfigurationException {
		SmartDQProjectEntity smartDQProjectEntity = entityManager.find(SmartDQProjectEntity.class, getProjectKey(projectName));
		if (smartDQProjectEntity == null) {
			throw new ProjectConfigurationException(String.format("Project: %s  does not exists", projectName));
		}
		return smartDQProjectEntity;
	}

	/**
	 * Check whether given {@code projectName} already exists or not
	 * 
	 * @param projectName : name of project
	 * @return true/false
	 */
	public boolean projectExistsOrNot(String projectName) {
		SmartDQProjectEntity smartDQProjectEntity = entityManager.find(SmartDQProjectEntity.class, getProjectKey(projectName));
		// A missing entity is reported as false here instead of the exception the other lookups
		// throw.
		if (smartDQProjectEntity == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns List of all project entities available in the configuration
	 * 
	 * @return list of all {@link SmartDQProjectEntity}
	 */
	public List<SmartDQProjectEntity> getAllProjects() {
        // create a select query
        Select select = entityManager.createStatementBuilder().select(SmartDQProjectEntity.class);
        // create a Persistent Query and execute it
        Query<SmartDQProjectEntity> selectQuery = entityManager.createQuery(select);
        // Runs an unfiltered select, so every registered project entity is returned.
        return selectQuery.execute().asList();
	}

	/**
	 * Returns project id concept  of a given {@code projectName}
	 * 
	 * @param projectName
	 *            : name of project
	 * @return project id as a String
	 */
	private String getProjectKey(String projectName) {
		// Project keys are the upper-cased name, so "Demo" and "DEMO" map to the same key, e.g.
		// "Demo" becomes "DEMO". A null name throws NullPointerException here, before any lookup.
		return projectName.toUpperCase();
	}

	/**
	 * Add cluster stats into existing configuration for given {@code projectName}
	 * 
	 * @param projectName
	 *            : name of project
	 * @param stats
	 *            : stats as a JSON string
	 * @throws ProjectConfigurationException if project is not available with given projectName
	 */
	@Transactional(rollbackFor=Exception.class)
	public void addClusterStats(String projectName, String stats) throws ProjectConfigurationException {
		SmartDQProjectEntity smartDQProjectEntity = entityManager.find(SmartDQProjectEntity.class, getProjectKey(projectName));
		if (smartDQProjectEntity == null) {
			throw new ProjectConfigurationException(String.format("Project name: %s does not exists", projectName));
		}else{
		// Only clusterStats changes; the other fields of the loaded entity are persisted
		// unchanged. Any existing stats are replaced.
		smartDQProjectEntity.setClusterStats(stats);
		entityManager.persist(smartDQProjectEntity);
		}
	}
	
	/**
	 * Delete project using {@code projectName}
	 * 
	 * @param projectName : name of project
	 * @throws ProjectConfigurationException if project id does not exist in configuration
	 */
	@Transactional(rollbackFor=Exception.class)
	public void deleteProject(String projectName) throws ProjectConfigurationException{
		// Removal of an absent project is turned into an exception instead of being passed to
		// remove.
		if(entityManager.find(SmartDQProjectEntity.class,getProjectKey(projectName)) == null){
			throw new ProjectConfigurationException(String.format("Project name: %s does not exists", projectName));
		}
		entityManager.remove(SmartDQProjectEntity.class, getProjectKey(projectName));
	}
}
