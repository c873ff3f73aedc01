/*
 * Holds a project as the provider's clients see it: its name, description, stage, creator and last
 * change time, each with a getter and setter. The test shows createProject filling in the creator
 * and the change time, so callers need to set only the name and description. It is Serializable,
 * so copies of it can be written and read back.
 */
package com.pb.spectrum.smartdq.matching.common;

import java.io.Serializable;

/**
 * View of a SmartDQ project as the clients see it.
 */
public class ProjectDetails implements Serializable {

	/**
	 * Fixed at 1 so serialized copies stay readable after compatible changes to the class;
	 * changing it makes copies written earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String projectName;
	private String projectDescription;
	private ProjectState projectState;
	private String createdBy;
	private long lastModifiedAt;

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
}
