/*
 * Implements the remotely exposed project-configuration interface by forwarding each call, with
 * its arguments unchanged, to an injected ProjectConfigurationManager and returning that manager's
 * result as is. The manager must be injected through the setter before any call; there is no other
 * state. Validation, persistence and error handling all happen in the manager, and any
 * ProjectConfigurationException it throws passes straight through to the caller.
 */
package com.pb.spectrum.smartdq.matching.config.provider;

import com.pb.spectrum.smartdq.matching.common.ProjectDetails;
import com.pb.spectrum.smartdq.matching.common.ProjectState;
import com.pb.spectrum.smartdq.matching.common.SmartDQConfigPersistenceResponse;
import com.pb.spectrum.smartdq.matching.common.columns.ColumnConfiguration;
import com.pb.spectrum.smartdq.matching.common.columns.MatchingColumnDetails;
import com.pb.spectrum.smartdq.matching.common.source.SourceConfiguration;
import com.pb.spectrum.smartdq.matching.common.source.SourceType;
import com.pb.spectrum.smartdq.matching.common.training.ClusterConfiguration;
import com.pb.spectrum.smartdq.matching.config.ConfigPersistenceResponse;
import com.pb.spectrum.smartdq.matching.config.ProjectConfigurationException;
import com.pb.spectrum.smartdq.matching.config.ProjectConfigurationManager;

import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link ProjectConfigProvider} that delegates every call to the
 * {@link ProjectConfigurationManager}.
 *
 */
public class ProjectConfigProviderImpl implements ProjectConfigProvider{

	/**
	 * Null until the setter runs; every method dereferences it without a check, so a call made
	 * before injection throws NullPointerException.
	 */
	private ProjectConfigurationManager projectConfigurationManager;

    /**
     * Setter method to facilitate spring injection
     *
     * @param projectConfigurationManager
     */
    public void setProjectConfigurationManager(ProjectConfigurationManager projectConfigurationManager){
        // Accepts any value, including null; replacing the manager redirects all later calls.
        this.projectConfigurationManager = projectConfigurationManager;
    }
    
	/**
	 * The response object comes from the manager; nothing here adds to or wraps it.
	 */
	@Override
	public SmartDQConfigPersistenceResponse createProject(ProjectDetails projectDetails) {
		return projectConfigurationManager.createProject(projectDetails);
	}

	@Override
	public SmartDQConfigPersistenceResponse updateProject(ProjectDetails projectDetails) {
		return projectConfigurationManager.updateProject(projectDetails);
	}

	/**
	 * Takes a project id, while methods such as updateProjectState take a project name; this class
	 * converts neither, so the manager decides how each string is matched.
	 */
	@Override
	public SmartDQConfigPersistenceResponse cancelProject(String projectId) {
		return projectConfigurationManager.cancelProject(projectId);
	}

	/**
	 * A missing or unreadable project surfaces as the ProjectConfigurationException raised by the
	 * manager, unchanged.
	 */
	@Override
	public ProjectDetails getProjectDetails(String projectID) throws ProjectConfigurationException {
		return projectConfigurationManager.getProjectDetails(projectID);
	}

	@Override
	public List<ProjectDetails> getAllProjects() throws ProjectConfigurationException {
		return projectConfigurationManager.getAllProjects();
	}

	/**
	 * The source configuration stays a raw string here; sourceType is forwarded alongside it.
	 */
	@Override
	public SmartDQConfigPersistenceResponse addSourceConfiguration(String projectID,SourceType sourceType, String sourceConfiguration) {
		return projectConfigurationManager.addSourceConfiguration(projectID, sourceType, sourceConfiguration);
	}

	/**
	 * Passes the same nested map reference on, so any later change the caller makes to that map is
	 * seen by whoever still holds it.
	 */
	@Override
	public SmartDQConfigPersistenceResponse addProfilingInsights(
			String projectID,
			Map<String, Map<String, Map<String, Map<String, Float>>>> profilingInsights) {
		return projectConfigurationManager.addProfilingInsights(projectID, profilingInsights);
	}

	@Override
	public Map<String, String> getSemanticInfo(String projectID) throws ProjectConfigurationException {
		return projectConfigurationManager.getSemanticInfo(projectID);
	}

	@Override
	public SourceConfiguration getSourceConfiguration(String projectID) throws ProjectConfigurationException {
		return projectConfigurationManager.getSourceConfiguration(projectID);
	}

	@Override
	public SmartDQConfigPersistenceResponse addColumnsConfiguration( String projectID, List<MatchingColumnDetails> matchingColumnDetails) {
		return projectConfigurationManager.addColumnsConfiguration(projectID, matchingColumnDetails);
	}

	@Override
	public List<ColumnConfiguration> getColumnConfiguration(String projectID) throws ProjectConfigurationException {
		return projectConfigurationManager.getColumnConfiguration(projectID);
	}

	@Override
	public SmartDQConfigPersistenceResponse addClusteringConfiguration(String projectID, ClusterConfiguration clusterConfiguration) {
		return projectConfigurationManager.addClusteringConfiguration(projectID, clusterConfiguration);
	}

	@Override
	public ClusterConfiguration getClusteringConfiguration(String projectID) throws ProjectConfigurationException {
		return projectConfigurationManager.getClusteringConfiguration(projectID);
	}

	@Override
	public List<MatchingColumnDetails> getMatchingColumnDetails(String projectId) throws ProjectConfigurationException {
		return projectConfigurationManager.getMatchingColumnDetails(projectId);
	}
	
	/**
	 * Project-name based methods like this one hand the name through in its original case.
	 */
	@Override
	public SmartDQConfigPersistenceResponse updateProjectState(String projectName, ProjectState projectState) {
		return projectConfigurationManager.updateProjectState(projectName, projectState);
	}

	@Override
	public SmartDQConfigPersistenceResponse addMatchRule(String projectName,String matchRule) {
		return projectConfigurationManager.addMatchRule(projectName, matchRule);
	}

	@Override
	public String getMatchRule(String projectName) throws ProjectConfigurationException {
		return projectConfigurationManager.getMatchRule(projectName);
	}

	@Override
	public SmartDQConfigPersistenceResponse addMatchKeyDetails(String projectName,String matchKeyDetails) {
		return projectConfigurationManager.addMatchKeyDetails(projectName, matchKeyDetails);
	}

	@Override
	public String getMatchKeyDetails(String projectName) throws ProjectConfigurationException {
		return projectConfigurationManager.getMatchKeyDetails(projectName);
	}

	@Override
	public String getClusterStats(String projectName) throws ProjectConfigurationException {
		return projectConfigurationManager.getClusterStats(projectName);
	}

	/**
	 * The stats string is forwarded without parsing or validation.
	 */
	@Override
	public SmartDQConfigPersistenceResponse addClusterStats(String projectName, String stats) {
		return projectConfigurationManager.addClusterStats(projectName, stats);
	}

	/**
	 * The overWrite flag goes through as given, so whether an existing rule is replaced depends
	 * only on the caller's value.
	 */
	@Override
	public ConfigPersistenceResponse saveMatchRuleToRepository(
			String projectName, String matchRuleName, boolean overWrite) throws ProjectConfigurationException {
		return projectConfigurationManager.saveMatchRuleToRepository(projectName, matchRuleName, overWrite);
	}

	/**
	 * Any failure is reported in the manager's response, since this method declares no checked
	 * exception.
	 */
	@Override
	public SmartDQConfigPersistenceResponse deleteProject(String projectName) {
		return projectConfigurationManager.deleteProject(projectName);
	}
}
