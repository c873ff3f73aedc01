package com.pb.spectrum.smartdq.matching.config.provider;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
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

import java.util.List;
import java.util.Map;

/**
 * Project Configuration Provider functions as both CRUD interface as well as a Remoting interface.
 * This is the interface that the client implementation will be using to interact with the SmartDQ server and
 * persistence processor to manipulate the project configuration.
 *
 */
@RemoteManager(beanName = "SmartDQ.ProjectConfigProvider", nodeType = NodeFilter.Configuration, destinationType = MessageType.PointToPoint, async = false)
public interface ProjectConfigProvider {

	/**
	 * This API creates a new project and returns status of the operation.
	 * @param projectDetails : details of a {@link ProjectDetails} instance
	 * @return {@link SmartDQConfigPersistenceResponse} instance
	 */
	public SmartDQConfigPersistenceResponse createProject(ProjectDetails projectDetails);
	
	/**
	 * This API updates existing project with given project details.
	 * @param projectDetails : : details of a {@link ProjectDetails} instance
	 * @return {@link SmartDQConfigPersistenceResponse} instance
	 */
	public SmartDQConfigPersistenceResponse updateProject(ProjectDetails projectDetails);
	
	/**
	 * This API is to cancel project for given {@code projectID}
	 * @param projectId : {@code projectID}
	 * @return {@link SmartDQConfigPersistenceResponse} instance
	 */
	public SmartDQConfigPersistenceResponse cancelProject(String projectId);
	
	/**
	 * This API will populate the Project details for the given ID
	 * @param projectID : {@code projectID}
	 * @return {@link ProjectDetails} instance
	 * @throws ProjectConfigurationException
	 */
	public ProjectDetails getProjectDetails(String projectID) throws ProjectConfigurationException;
	
	/**
	 * This API returns List instance of ProjectDetails of all available projects
	 * @return list of all {@link ProjectDetails} instance
	 * @throws ProjectConfigurationException
	 */
	public List<ProjectDetails> getAllProjects() throws ProjectConfigurationException;
	
	/**
	 * This API will add source configuration details for the given {@code projectID}. 
	 * The actual format of configuration will be in the form of json.
	 * @param projectID : {@code projectID}
	 * @param sourceType : {@link SourceType} instance indicates source type eg. File/csv
	 * @param sourceConfiguration : source information of project
	 * @return {@link SmartDQConfigPersistenceResponse} instance
	 */
	public SmartDQConfigPersistenceResponse addSourceConfiguration(String projectID, SourceType sourceType,String sourceConfiguration);
	
	/**
	 * This method will add profiling insight details created by the profiler application related to the 
	 * particular source.
	 * @param projectID : {@code projectID}
	 * @param profilingInsights : input from SmartDQ Profiler
	 * @return {@link SmartDQConfigPersistenceResponse} instance
	 */
	public SmartDQConfigPersistenceResponse addProfilingInsights(String projectID, Map<String,Map<String,Map<String,Map<String,Float>>>> profilingInsights);
	
	/**
	 * This method will extract semantic information from the profiling information.
	 * @param projectID : {@code projectID}
	 * @return SemanticInformation Map
	 * @throws ProjectConfigurationException
	 */
	public Map<String,String> getSemanticInfo(String projectID) throws ProjectConfigurationException;
	
	/**
	 * This method will populate all the source related details for the given {@code projectID}
	 * @param projectID : {@code projectID}
	 * @return {@link SourceConfiguration} instance
	 * @throws ProjectConfigurationException
	 */
	public SourceConfiguration getSourceConfiguration(String projectID) throws ProjectConfigurationException;
	
	/**
	 * This method will add columns related details for the given {@code projectID}
	 * @param projectID : {@code projectID}
	 * @param matchingColumnDetails : list of {@link MatchingColumnDetails}
	 * @return {@link SmartDQConfigPersistenceResponse} instance
	 */
	public SmartDQConfigPersistenceResponse addColumnsConfiguration(String projectID, List<MatchingColumnDetails> matchingColumnDetails);
	
	/**
	 * This method will populates the list of {@link ColumnConfiguration} details related to the given {@code projectID}
	 * @param projectID : {@code projectID}
	 * @return list of {@link ColumnConfiguration} instances
	 * @throws ProjectConfigurationException
	 */
	public List<ColumnConfiguration> getColumnConfiguration(String projectID) throws ProjectConfigurationException;
	
	/**
	 * This method will add clustering configuration details related to the given {@code projectID}
	 * @param projectID : {@code projectID}
	 * @param clusterConfiguration : {@link ClusterConfiguration}
	 * @return {@link SmartDQConfigPersistenceResponse} instance
	 */
	public SmartDQConfigPersistenceResponse addClusteringConfiguration(String projectID, ClusterConfiguration clusterConfiguration);
	
	/**
	 * This method will populates the {@link ClusterConfiguration} details related to the given {@code projectID}
	 * @param projectID : {@code projectID}
	 * @return {@link ClusterConfiguration} 
	 * @throws ProjectConfigurationException
	 */
	public ClusterConfiguration getClusteringConfiguration(String projectID) throws ProjectConfigurationException;
	
	/**
	 * This method will fetch list of matching colum details for a given project 
	 * @param projectId : {@code projectId}
	 * @return list of {@link MatchingColumnDetails} instance
	 * @throws ProjectConfigurationException
	 */
	public List<MatchingColumnDetails> getMatchingColumnDetails(String projectId) throws ProjectConfigurationException;
	
	/**
	 * This method will update project state for a given project 
	 * @param projectName : name of project
	 * @param projectState : {@link ProjectState}
	 * @return {@link SmartDQConfigPersistenceResponse}
	 */
	public SmartDQConfigPersistenceResponse updateProjectState(String projectName, ProjectState projectState);
	
	/**
	 * This method will add the match rule to a specific project
	 * @param projectName : name of project
	 * @param matchRule : Rule defined by user
	 * @return {@link SmartDQConfigPersistenceResponse} instance
	 */
	public SmartDQConfigPersistenceResponse addMatchRule(String projectName,String matchRule);
	
	/**
	 * This method gets the match rule of a specific project
	 * @param projectName : name of project
	 * @return string containing the requested match rule
	 * @throws ProjectConfigurationException
	 */
	public String getMatchRule(String projectName) throws ProjectConfigurationException;
	
	/**
	 * This method adds the match key details to a specific project
	 * @param projectName : name of project
	 * @param matchKeyDetails : information of the match key
	 * @return {@link SmartDQConfigPersistenceResponse} instance
	 */
	public SmartDQConfigPersistenceResponse addMatchKeyDetails(String projectName,String matchKeyDetails);
	
	/**
	 * This method gets the match key details of a specific project
	 * @param projectName : name of project
	 * @return string containing the requested match key details
	 * @throws ProjectConfigurationException
	 */
	public String getMatchKeyDetails(String projectName) throws ProjectConfigurationException;
	
	/**
	 * This will return the cluster stats
	 * @param projectName : name of project
	 * @return cluster stats
	 * @throws ProjectConfigurationException
	 */
	public String getClusterStats(String projectName) throws ProjectConfigurationException;
	
	/**
	 * This will add the cluster stats
	 * @param projectName : name of project
	 * @param stats : The statistics as a JSON formatted String
	 * @return  {@link SmartDQConfigPersistenceResponse} instance
	 */
	public SmartDQConfigPersistenceResponse addClusterStats(String projectName,String stats);
	
	/**
	 * Save the given match rule to the Match repository
	 * @param projectName project name to which the match rule is associated
	 * @param matchRuleName Match Rule name to be added to the repository
	 * @param overWrite true - if its ok to overwrite any existing rule
	 * @return {@link ConfigPersistenceResponse} instance
	 * @throws ProjectConfigurationException
	 */
	public ConfigPersistenceResponse saveMatchRuleToRepository(
			String projectName, String matchRuleName, boolean overWrite) throws ProjectConfigurationException;
	
	/**
	 * API to delete project. This function will delete the project configuration for a given projectName.
	 *
	 * @param projectName : name of project
	 * @return {@link SmartDQConfigPersistenceResponse} instance
	 */
	public SmartDQConfigPersistenceResponse deleteProject(String projectName);
}
