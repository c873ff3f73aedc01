/*
 * Holds one project's configuration as a single graph node, storing each field under the property
 * name given in its annotation and using projectID as the node key. ProjectEntityManager registers
 * this class with the EntityManager in initialize before any persist. It then creates, finds,
 * updates and removes projects by the upper-cased project name. Most settings are kept as plain
 * strings, so callers serialize and parse them; for example, addClusterStats stores its stats
 * argument here unchanged.
 */
package com.pb.spectrum.smartdq.matching.config.persistence;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.smartdq.matching.common.ProjectState;
import com.pb.spectrum.smartdq.matching.common.source.SourceType;

import java.io.Serializable;

/**
 * Entity for SmartDQ Project. Before an entity object can be persisted, use
 * persistence service for registering the entity.
 * 
 */
@NodeEntity
public class SmartDQProjectEntity implements Serializable {

	/**
	 * The key every lookup uses; createProject fills it with projectName.toUpperCase(), so "Demo"
	 * and "DEMO" map to the same key "DEMO" and cannot both exist.
	 */
	@Id
	@Property(name = "Id")
	private String projectID;

	/**
	 * Keeps the name in the case the caller gave, while projectID keeps the upper-cased form;
	 * updateProject finds the existing node through this field's upper-cased value.
	 */
	@Property(name = "Name")
	private String projectName;

	@Property(name = "Description")
	private String projectDescription;

	/**
	 * Copied from ProjectDetails when the project is created.
	 */
	@Property(name = "State")
	private ProjectState projectState; 
	
	@Property(name = "SourceType")
	private SourceType sourceType;

	@Property(name = "SourceInfo")
	private String sourceInfoDetails;
	
	@Property(name = "MatchingColumns")
	private String matchingColumnDetails;
	
	@Property(name = "TrainingParameters")
	private String trainingParameters;
	
	@Property(name = "MatchingRule")
	private String matchingRule;
	
	@Property(name = "MatchKey")
	private String matchKey;
	
	/**
	 * addClusterStats replaces this whole value and persists the entity again, so earlier stats
	 * are not merged with new ones.
	 */
	@Property(name = "ClusterStats")
	private String clusterStats;
	
    @Property(name = "CreatedBy")
    private String createdBy ; 
    
    /**
     * Being a primitive long, this reads as 0 rather than null when no time was ever set;
     * createProject copies it from ProjectDetails.
     */
    @Property(name = "LastModifiedAt")
    private long lastModifiedAt ;

	public String getCreatedBy() {
		return createdBy;
	}


	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}


	public long getLastModifiedAt() {
		return lastModifiedAt;
	}


	public void setLastModifiedAt(long lastModifiedAt) {
		this.lastModifiedAt = lastModifiedAt;
	}


	public String getMatchingRule() {
		return matchingRule;
	}


	public String getProjectID() {
		return projectID;
	}

	public void setProjectID(String projectID) {
		this.projectID = projectID;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectDescription() {
		return projectDescription;
	}

	public void setProjectDescription(String projectDescription) {
		this.projectDescription = projectDescription;
	}

	public ProjectState getProjectState() {
		return projectState;
	}

	public void setProjectState(ProjectState projectState) {
		this.projectState = projectState;
	}

	public String getSourceInfoDetails() {
		return sourceInfoDetails;
	}

	public void setSourceInfoDetails(String sourceInfoDetails) {
		this.sourceInfoDetails = sourceInfoDetails;
	}

	public String getMatchingColumnDetails() {
		return matchingColumnDetails;
	}

	public void setMatchingColumnDetails(String matchingColumnDetails) {
		this.matchingColumnDetails = matchingColumnDetails;
	}

	public void setTrainingParameters(String trainingParameters) {
		this.trainingParameters = trainingParameters;
	}

	public SourceType getSourceType() {
		return sourceType;
	}

	public void setSourceType(SourceType sourceType) {
		this.sourceType = sourceType;
	}


	public String getTrainingParameters() {
		return trainingParameters;
	}


	public void setMatchingRule(String matchingRule) {
		this.matchingRule = matchingRule;
	}


	public String getClusterStats() {
		return clusterStats;
	}


	public void setClusterStats(String clusterStats) {
		this.clusterStats = clusterStats;
	}


	public String getMatchKey() {
		return matchKey;
	}


	public void setMatchKey(String matchKey) {
		this.matchKey = matchKey;
	}

}
