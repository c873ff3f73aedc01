/*
 * Keeps a store of matching projects and moves each one through its setup steps: source, profiling
 * insights, column choice, clustering and match rule. Every call loads the project entity by name
 * through the entity manager, changes one field, often sets a new project state and a
 * last-modified time, and writes the entity back. Structured settings are stored as JSON text and
 * parsed again on each read. Missing projects are reported as NoProject responses or as
 * ProjectConfigurationException, depending on the method. The three collaborators are supplied
 * through setters and must be set before any other method is called.
 */
package com.pb.spectrum.smartdq.matching.config;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.g1.component.datasight.common.UnmarshallUtil;
import com.g1.component.datasight.matcher.matchrule.MatchRuleEntity;
import com.g1.component.datasight.matcher.matchrule.MatchRuleEntityExt;
import com.g1.component.datasight.matcher.matchrule.MatchRuleException;
import com.g1.component.datasight.matcher.matchrule.configuration.MatchRuleConfigurationException;
import com.g1.component.datasight.matcher.matchrule.configuration.MatchRuleConfigurationManager;
import com.g1.component.datasight.matcher.xml.MatchRuleConverter;
import com.g1.component.datasight.matcher.xml.MatcherConfiguration;
import com.g1.component.datasight.matcher.xml.MatcherSettings;
import com.g1.component.matcher.matchrule.MatchRule;
import com.pb.spectrum.api.security.ProductSecurityAccessDeniedException;
import com.pb.spectrum.api.security.ProductSecurityManager;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.profiling.api.ProfilingTaskType;
import com.pb.spectrum.smartdq.matching.common.ProjectDetails;
import com.pb.spectrum.smartdq.matching.common.ProjectState;
import com.pb.spectrum.smartdq.matching.common.SmartDQConfigPersistenceResponse;
import com.pb.spectrum.smartdq.matching.common.columns.ColumnConfiguration;
import com.pb.spectrum.smartdq.matching.common.columns.MatchingColumnDetails;
import com.pb.spectrum.smartdq.matching.common.source.FileSourceConfiguration;
import com.pb.spectrum.smartdq.matching.common.source.SourceConfiguration;
import com.pb.spectrum.smartdq.matching.common.source.SourceType;
import com.pb.spectrum.smartdq.matching.common.source.SourceUtil;
import com.pb.spectrum.smartdq.matching.common.training.ClusterConfiguration;
import com.pb.spectrum.smartdq.matching.common.training.TrainingConfiguration;
import com.pb.spectrum.smartdq.matching.config.persistence.ProjectEntityManager;
import com.pb.spectrum.smartdq.matching.config.persistence.SmartDQProjectEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ProjectConfigurationManagerImpl
 *
 */
public class ProjectConfigurationManagerImpl implements ProjectConfigurationManager {

	/**
	 * Used only by initialize, to report projects whose state could not be reset.
	 */
	private Log log = LogFactory.getLog(getClass());
	/**
	 * Source of every project read and write; each method below goes through it rather than
	 * keeping project data in this object.
	 */
	private ProjectEntityManager projectEntityManager;
	/**
	 * Gives the user name recorded as creator of new projects and of match rules saved to the
	 * repository.
	 */
	private ProductSecurityManager productSecurityManager;
	/**
	 * Shared match rule repository that saveMatchRuleToRepository writes into, separate from the
	 * per-project rule text.
	 */
	private MatchRuleConfigurationManager matchRuleConfigurationManager;

		/**
		 * Must be called before initialize or any other method, since all of them use this
		 * manager.
		 */
		public void setProjectEntityManager(ProjectEntityManager projectEntityManager) {
		this.projectEntityManager = projectEntityManager;
	}
	
		/**
		 * Reads all projects and moves each one left in an in-progress state to its matching
		 * settled state, e.g. Training_In_Progress becomes Training, so no project stays marked as
		 * running; projects in other states are left as they are.
		 */
		public void initialize() {
		List<ProjectDetails> projectDetailsList = getAllProjects();
		for (ProjectDetails projectDetails : projectDetailsList) {
			// The result is kept per project, so a project that needs no reset counts as Success.
			SmartDQConfigPersistenceResponse smartDQConfigPersistenceResponse = SmartDQConfigPersistenceResponse.Success;
			if (projectDetails.getProjectState() == ProjectState.Clustering_In_Progress) {
				smartDQConfigPersistenceResponse = updateProjectState(projectDetails.getProjectName(), ProjectState.Cluster );
			} else if (projectDetails.getProjectState() == ProjectState.Variation_In_Progress) {
				smartDQConfigPersistenceResponse = updateProjectState(projectDetails.getProjectName(), ProjectState.Variation );
			} else if (projectDetails.getProjectState() == ProjectState.Training_In_Progress) {
				smartDQConfigPersistenceResponse = updateProjectState(projectDetails.getProjectName(), ProjectState.Training );
			} else if (projectDetails.getProjectState() == ProjectState.Profiling_In_Progress) {
				smartDQConfigPersistenceResponse = updateProjectState(projectDetails.getProjectName(), ProjectState.Profiling );
			}
			// A failed reset is only logged; the loop goes on to the next project and nothing is
			// thrown.
			if(smartDQConfigPersistenceResponse != SmartDQConfigPersistenceResponse.Success) {
				log.error(String.format("Unable to update project state for %s", projectDetails.getProjectName()));
			}
		}
	}

	public void setProductSecurityManager(ProductSecurityManager productSecurityManager) {
		this.productSecurityManager = productSecurityManager;
	}

	public void setMatchRuleConfigurationManager(MatchRuleConfigurationManager matchRuleConfigurationManager) {
		this.matchRuleConfigurationManager = matchRuleConfigurationManager;
	}

	/**
	 * Under a product, it creates a new smartDQ configuration
	 * @param projectDetails project Details
	 * @return SmartDQ configuration persistence response
	 */
	@Override
	public SmartDQConfigPersistenceResponse createProject(ProjectDetails projectDetails) {
		// The creator and time are set on the caller's object before the existence check, so the
		// caller sees them changed even when AlreadyExists is returned.
		projectDetails.setCreatedBy(productSecurityManager.getCurrentLoggedInUsername());
		projectDetails.setLastModifiedAt(new Date().getTime());
		// The existence check and the create are two separate calls to the entity manager, with
		// nothing here that makes them one step.
		boolean projectExists = projectEntityManager.projectExistsOrNot(projectDetails.getProjectName());
		if (!projectExists) {
			projectEntityManager.createProject(projectDetails);
			return SmartDQConfigPersistenceResponse.Success;
		}
		return SmartDQConfigPersistenceResponse.AlreadyExists;
	}
	
	/**
	 * update the project description
	 * @param projectDetails
	 * @return
	 */
	@Override
	public SmartDQConfigPersistenceResponse updateProject(ProjectDetails projectDetails) {
		try {
			// Only the description and the last-modified time are taken over; every other field of
			// the passed details is ignored.
			SmartDQProjectEntity smartDQProjectEntity = projectEntityManager.getProject(projectDetails.getProjectName());
			smartDQProjectEntity.setProjectDescription(projectDetails.getProjectDescription());
			smartDQProjectEntity.setLastModifiedAt(new Date().getTime());
			projectEntityManager.updateProject(smartDQProjectEntity);
		} catch (ProjectConfigurationException e) {
			return SmartDQConfigPersistenceResponse.NoProject;
		}
		return SmartDQConfigPersistenceResponse.Success;
	}

	/**
	 * Cancel the project state in case of in progress
	 * @param projectId
	 * @return
	 */
	@Override
	public SmartDQConfigPersistenceResponse cancelProject(String projectId) {
		SmartDQProjectEntity smartDQProjectEntity;
		try {
			smartDQProjectEntity = projectEntityManager.getProject(projectId);
		} catch (ProjectConfigurationException e) {
			return SmartDQConfigPersistenceResponse.NoProject;
		}
		ProjectState projectState = smartDQProjectEntity.getProjectState();
		// Only the four in-progress states can be cancelled; a project in Source, Cluster or any
		// settled state gets NoTask and keeps its state.
		if (projectState == ProjectState.Profiling_In_Progress || projectState == ProjectState.Clustering_In_Progress ||
				projectState == ProjectState.Variation_In_Progress || projectState == ProjectState.Training_In_Progress) {

			// The response from updateProjectState is not checked, so Success is returned once the
			// state was found in progress.
			updateProjectState(projectId, ProjectState.Cancelled);
		} else {
			return SmartDQConfigPersistenceResponse.NoTask;
		}
		return SmartDQConfigPersistenceResponse.Success;
	}

		/**
	 * Retrieve a specific smartDQ configuration
	 * @param projectID  project ID
	 * @return  project Details
	 * @throws ProjectConfigurationException exception if read of configuration fails
	 */
	@Override
	public ProjectDetails getProjectDetails(String projectID) throws	ProjectConfigurationException {
		SmartDQProjectEntity smartDQProjectEntity = projectEntityManager.getProject(projectID);
		// Returns only the summary fields; source, columns, rules and training settings are read
		// through their own methods.
		return convertProjectEntityToView(smartDQProjectEntity);
	}

	/**
	 * Get all available smartDQ Configuration under a product
	 * @return list of project details
	 */
	@Override
	public List<ProjectDetails> getAllProjects() {
		// An empty store gives an empty list, not null.
		List<ProjectDetails> projectDetails = new ArrayList<>();
		List<SmartDQProjectEntity> smartDQProjectEntities = projectEntityManager.getAllProjects();
		for (SmartDQProjectEntity smartDQProjectEntity : smartDQProjectEntities) {
				projectDetails.add(convertProjectEntityToView(smartDQProjectEntity));
		}
		return projectDetails;
	}

	/**
	 * Add sourceConfig under the smartDQConfiguration and persists the smartDQ configuration
	 * @param projectID proectID
	 * @param sourceType SourceType
	 * @param sourceConfiguration Source configuration
	 * @return configuration persistence response
	 */
	@Override
	public SmartDQConfigPersistenceResponse addSourceConfiguration(String projectID,
			SourceType sourceType, String sourceConfiguration) {
		try {
			SmartDQProjectEntity smartDQProjectEntity = projectEntityManager.getProject(projectID);
			// The source text is stored as given, without parsing, and the state goes back to
			// Source whatever step the project had reached.
			smartDQProjectEntity.setSourceInfoDetails(sourceConfiguration);
			smartDQProjectEntity.setProjectState(ProjectState.Source);
			smartDQProjectEntity.setSourceType(sourceType);
			smartDQProjectEntity.setLastModifiedAt(new Date().getTime());
			projectEntityManager.updateProject(smartDQProjectEntity);
		} catch (ProjectConfigurationException e) {
			return SmartDQConfigPersistenceResponse.NoProject;
		}
		return SmartDQConfigPersistenceResponse.Success;
	}

	
	/**
	 * Add profiling information
	 * @param projectID
	 * @param profilingInsights
	 * @return
	 */
	@Override
	public SmartDQConfigPersistenceResponse addProfilingInsights(String projectID,			
			Map<String, Map<String, Map<String, Map<String, Float>>>> profilingInsights) {
		try {
			// getSourceConfiguration returns null when no source has been saved yet, so there is
			// nothing to add the insights to.
			SourceConfiguration sourceConfiguration = getSourceConfiguration(projectID);
			if (sourceConfiguration == null) {
				return SmartDQConfigPersistenceResponse.Error;
			}
			// The insights are added under a fixed key of the parsed source properties, so a
			// second call replaces the earlier insights.
			sourceConfiguration.addProperty(SourceUtil.PROFILING_PROPERTY, profilingInsights);
			// The project is loaded again here after getSourceConfiguration loaded it once; the
			// state and last-modified time are not changed by this method.
			SmartDQProjectEntity smartDQProjectEntity = projectEntityManager.getProject(projectID);
			// The whole source configuration, with the new property, is turned back into text and
			// replaces the stored source text.
			smartDQProjectEntity.setSourceInfoDetails(SourceConfigConverter.convertToString(sourceConfiguration));
			projectEntityManager.updateProject(smartDQProjectEntity);
		} catch (ProjectConfigurationException e) {
			return SmartDQConfigPersistenceResponse.NoProject;
		}
		return SmartDQConfigPersistenceResponse.Success;
	}

	@Override
	public Map<String, String> getSemanticInfo(String projectID) throws ProjectConfigurationException {
		// Maps each column name to its detected semantic type name, with "None" where nothing was
		// detected.
		Map<String, String> semanticTypes = new HashMap<>();
		// The stored source is taken to be a file source, since its file name is used as the first
		// key of the profiling map.
		FileSourceConfiguration sourceConfiguration = (FileSourceConfiguration) getSourceConfiguration(projectID);
		if (sourceConfiguration == null) {
			throw new ProjectConfigurationException(String.format("Project: %s  does not have source configuration", projectID));
		}
		Map<String, Object> properties = sourceConfiguration.getProperties();
		Map<String, Map<String, Map<String, Map<String, Float>>>> profilingInsight = (Map<String, Map<String, Map<String, Map<String, Float>>>>)
				properties.get(SourceUtil.PROFILING_PROPERTY);	
		// Every known field starts as "None", so columns without profiling still appear in the
		// result.
		for (Field field : sourceConfiguration.getFields()) {
			semanticTypes.put(field.getName(), "None");
		}
		if(profilingInsight != null) {
			// The insights are nested as file name, then profiling task name, then column, then
			// semantic type to score. For example {"a.csv": {"SemanticAnalysis": {"Name":
			// {"PersonName": 0.9, "City": 0.1}}}} gives "Name" mapped to "PersonName".
			Map<String, Map<String, Map<String, Float>>> semanticInfo = profilingInsight.get(sourceConfiguration.getFileName());
			Map<String, Map<String, Float>> columnWiseSemanticInfo = semanticInfo.get(ProfilingTaskType.SemanticAnalysis.name());
			// Columns found in the profiling map but not among the source fields are added to the
			// result as well.
			for (Map.Entry<String, Map<String, Float>> columnWiseDetectedTypes : columnWiseSemanticInfo.entrySet()) {
				String detectedSemanticType = detectedSemanticType(columnWiseDetectedTypes.getValue());
				semanticTypes.put(columnWiseDetectedTypes.getKey(), detectedSemanticType);
			}
		}
		return semanticTypes;
	}
	
	/**
	 * Picks the key whose score is strictly greatest; on a tie the first key seen keeps it. An
	 * empty map returns "None". Float.MIN_VALUE is the smallest positive float, so a map whose
	 * scores are all zero or negative also returns "None".
	 */
	private String detectedSemanticType(Map<String, Float> inputMap) {
		Float highestValue = Float.MIN_VALUE;
		String keyWithHighestValue = "None";
		
		for (String key : inputMap.keySet()) {
			// The value is read as Object so that a Double held in the map, despite its declared
			// Float type, can be converted instead of failing the Float cast.
			Object value = inputMap.get(key);
			Float floatValue;
			if(value instanceof Double) {
				floatValue = ((Double)value).floatValue();
			} else {
			 floatValue = (Float)value;
			}
			if(floatValue > highestValue) {
				highestValue = floatValue;
				keyWithHighestValue = key;
			}
		}
		return keyWithHighestValue;
	}

	/**
	 * Retrieves ths source configuration
	 * @param projectID
	 * @return
	 * @throws ProjectConfigurationException
	 */
	@Override
	public SourceConfiguration getSourceConfiguration(String projectID) throws ProjectConfigurationException {
		// Missing projects throw from getProject; a project with no saved source text returns null
		// instead.
		SmartDQProjectEntity smartDQProjectEntity = projectEntityManager.getProject(projectID);
		SourceConfiguration sourceConfiguration = null;
		if(smartDQProjectEntity.getSourceInfoDetails() != null) {
			// The stored source type decides how the saved text is parsed back into a
			// configuration object.
			sourceConfiguration = SourceConfigConverter.convertToConfiguration(
				smartDQProjectEntity.getSourceType(), smartDQProjectEntity.getSourceInfoDetails() );
		}
		return sourceConfiguration;
	}

	@Override
	public SmartDQConfigPersistenceResponse addColumnsConfiguration(String projectID,
		  List<MatchingColumnDetails> matchingColumnDetails) {
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			SmartDQProjectEntity smartDQProjectEntity = projectEntityManager.getProject(projectID);
			// The full column details list is saved as one JSON array, replacing any earlier
			// selection.
			String matchingColumnDetailsAsJSON = objectMapper.writeValueAsString(matchingColumnDetails);
			smartDQProjectEntity.setMatchingColumnDetails(matchingColumnDetailsAsJSON);
			// Saving columns moves the state to SelectColumn whatever step the project was at.
			smartDQProjectEntity.setProjectState(ProjectState.SelectColumn);
			smartDQProjectEntity.setLastModifiedAt(new Date().getTime());
			projectEntityManager.updateProject(smartDQProjectEntity);
		} catch (JsonProcessingException e) {
			// A serialisation failure leaves the stored entity unchanged, since the update comes
			// after the JSON is built.
			return SmartDQConfigPersistenceResponse.Error;
		} catch (ProjectConfigurationException e) {
			return SmartDQConfigPersistenceResponse.NoProject;
		}
		return SmartDQConfigPersistenceResponse.Success;
	}

	/**
	 * Retrieves the column configuration
	 * @param projectID
	 * @return column configuration
	 * @throws ProjectConfigurationException exception thrown if configuration can not be retrieved
	 */
	@Override
	public List<ColumnConfiguration> getColumnConfiguration(String projectID) throws ProjectConfigurationException {
		SmartDQProjectEntity smartDQProjectEntity = projectEntityManager.getProject(projectID);
		// Stays null, not an empty list, when no columns were saved, so callers must tell "not
		// set" from "set but empty".
		List<ColumnConfiguration> columnConfigurations = null;
		ObjectMapper objectMapper = new ObjectMapper();
		if(smartDQProjectEntity.getMatchingColumnDetails() != null) {
			columnConfigurations = new ArrayList<>();
			try {
				List<MatchingColumnDetails> matchingColumnDetails = objectMapper.readValue(
						smartDQProjectEntity.getMatchingColumnDetails(),
						objectMapper.getTypeFactory().constructCollectionType(List.class, MatchingColumnDetails.class));
				for (MatchingColumnDetails matchingColumnDetail : matchingColumnDetails) {
					// Only the column configuration part of each saved entry is returned; the
					// other details in each entry are dropped.
					columnConfigurations.add(matchingColumnDetail.getColumnConfiguration());
				}
			} catch (IOException e) {
				// Stored JSON that does not parse into the expected list is reported as a
				// configuration error.
				throw new ProjectConfigurationException(e);
			}
		}
		return columnConfigurations;
	}
	
	@Override
	public List<MatchingColumnDetails> getMatchingColumnDetails(String projectId) throws ProjectConfigurationException {
		SmartDQProjectEntity smartDQProjectEntity = projectEntityManager.getProject(projectId);
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			// Like getColumnConfiguration, a project with no saved columns returns null.
			if (smartDQProjectEntity.getMatchingColumnDetails() == null) {
				return null;
			}
			return objectMapper.readValue(smartDQProjectEntity.getMatchingColumnDetails(), objectMapper.getTypeFactory()
					.constructCollectionType(List.class, MatchingColumnDetails.class));
		} catch (IOException e) {
			throw new ProjectConfigurationException(e);
		}
	}

	@Override
	public SmartDQConfigPersistenceResponse updateProjectState(String projectName, ProjectState projectState) {
		try {
			// No transition rule is checked: any state can be set from any state, and both
			// initialize and cancelProject rely on this.
			SmartDQProjectEntity smartDQProjectEntity = projectEntityManager.getProject(projectName);
			smartDQProjectEntity.setProjectState(projectState);
			smartDQProjectEntity.setLastModifiedAt(new Date().getTime());
			projectEntityManager.updateProject(smartDQProjectEntity);
		} catch (ProjectConfigurationException e) {
			return SmartDQConfigPersistenceResponse.NoProject;
		}
		return SmartDQConfigPersistenceResponse.Success;
	}

	/**
	 * Adds the match rule
	 * @param projectName
	 * @param matchRule
	 * @return
	 */
	@Override
	public SmartDQConfigPersistenceResponse addMatchRule(String projectName, String matchRule) {
		try {
			SmartDQProjectEntity smartDQProjectEntity = projectEntityManager.getProject(projectName);
			// The rule is stored as raw text and the project state is left unchanged.
			smartDQProjectEntity.setMatchingRule(matchRule);
			smartDQProjectEntity.setLastModifiedAt(new Date().getTime());
			projectEntityManager.updateProject(smartDQProjectEntity);
		} catch (ProjectConfigurationException e) {
			return SmartDQConfigPersistenceResponse.NoProject;
		}
		return SmartDQConfigPersistenceResponse.Success;
	}

	/**
	 * Retrieves the saved match rule
	 * @param projectID
	 * @return
	 * @throws ProjectConfigurationException
	 */
	@Override
	public String getMatchRule(String projectID) throws ProjectConfigurationException {
		SmartDQProjectEntity smartDQProjectEntity = projectEntityManager.getProject(projectID);
		// Returns null when no rule has been saved.
		return smartDQProjectEntity.getMatchingRule();
	}

	/**
	 * Add the match key details for a project.
	 */
	@Override
	public SmartDQConfigPersistenceResponse addMatchKeyDetails(String projectName, String matchKeyDetails) {
		try {
			SmartDQProjectEntity smartDQProjectEntity = projectEntityManager.getProject(projectName);
			// Stored as raw text; the project state is not changed.
			smartDQProjectEntity.setMatchKey(matchKeyDetails);
			smartDQProjectEntity.setLastModifiedAt(new Date().getTime());
			projectEntityManager.updateProject(smartDQProjectEntity);
		} catch (ProjectConfigurationException e) {
			return SmartDQConfigPersistenceResponse.NoProject;
		}
		return SmartDQConfigPersistenceResponse.Success;
	}

	@Override
	public String getMatchKeyDetails(String projectName) throws ProjectConfigurationException {
		SmartDQProjectEntity smartDQProjectEntity = projectEntityManager.getProject(projectName);
		return smartDQProjectEntity.getMatchKey();
	}

	@Override
	public String getClusterStats(String projectID) throws ProjectConfigurationException {
		SmartDQProjectEntity smartDQProjectEntity = projectEntityManager.getProject(projectID);
		// A null entity is turned into the same exception type a missing project gives elsewhere.
		if (smartDQProjectEntity == null) {
			throw new ProjectConfigurationException(String.format("Project: %s  does not exists", projectID));
		}

		return smartDQProjectEntity.getClusterStats();
	}

	@Override
	public SmartDQConfigPersistenceResponse addClusterStats(String projectName, String stats) {
		try {
			// The write goes through a dedicated entity manager call, so the last-modified time is
			// not set by this method.
			projectEntityManager.addClusterStats(projectName, stats);
		} catch (ProjectConfigurationException e) {
			return SmartDQConfigPersistenceResponse.NoProject;
		}
		return SmartDQConfigPersistenceResponse.Success;
	}

	/**
	 * Add cluster configuration
	 * @param projectID
	 * @return
	 */
	@Override
	public SmartDQConfigPersistenceResponse addClusteringConfiguration(String projectID, ClusterConfiguration clusterConfiguration) {
		try {
			SmartDQProjectEntity smartDQProjectEntity = projectEntityManager.getProject(projectID);
			// Training parameters hold more than the cluster settings, so they are read, changed
			// and written back to keep the other settings intact.
			String trainingParams = smartDQProjectEntity.getTrainingParameters();
			ObjectMapper objectMapper = new ObjectMapper();
			TrainingConfiguration trainingConfiguration;
			// Both null and empty text start from a new training configuration instead of being
			// parsed.
			if(trainingParams != null && !trainingParams.isEmpty()) {
				trainingConfiguration = objectMapper.readValue(trainingParams,  objectMapper.getTypeFactory().constructType(TrainingConfiguration.class));
			} else {
				trainingConfiguration = new TrainingConfiguration();
			}
			trainingConfiguration.setClusterConfiguration(clusterConfiguration);
			String trainingParameters = objectMapper.writeValueAsString(trainingConfiguration);
			smartDQProjectEntity.setTrainingParameters(trainingParameters);
			// The state becomes Cluster, but the last-modified time is not changed by this method.
			smartDQProjectEntity.setProjectState(ProjectState.Cluster);
			projectEntityManager.updateProject(smartDQProjectEntity);
		} catch (ProjectConfigurationException e) {
			return SmartDQConfigPersistenceResponse.NoProject;
		} catch (IOException e) {
			return SmartDQConfigPersistenceResponse.Error;
		}
		return SmartDQConfigPersistenceResponse.Success;
	}

	/**
	 * Retrieves cluster configuration
	 * @param projectID
	 * @return
	 * @throws ProjectConfigurationException exception if project does not exists
	 */
	@Override
	public ClusterConfiguration getClusteringConfiguration(String projectID) throws ProjectConfigurationException {
		SmartDQProjectEntity smartDQProjectEntity = projectEntityManager.getProject(projectID);
		String trainingParams = smartDQProjectEntity.getTrainingParameters();
		// Missing training parameters throw; parameters saved without cluster settings return a
		// null cluster configuration.
		if(trainingParams != null) {
			ObjectMapper objectMapper = new ObjectMapper();
			try {
				TrainingConfiguration trainingConfiguration = objectMapper.readValue(trainingParams,  objectMapper.getTypeFactory().constructType(TrainingConfiguration.class));
				return trainingConfiguration.getClusterConfiguration();
			} catch (IOException e) {
				throw new ProjectConfigurationException(e);
			}
		} else {
			throw new ProjectConfigurationException(String.format("Project: %s  does not have cluster configuration", projectID));
		}
	}

	/**
	 * Converts the project entity to view
	 * @param smartDQProjectEntity
	 * @return
	 */
	private ProjectDetails convertProjectEntityToView(SmartDQProjectEntity smartDQProjectEntity) {
		// Copies only the five summary fields shown; the stored JSON columns are not copied.
		ProjectDetails  projectDetails =  new ProjectDetails();
		projectDetails.setProjectName(smartDQProjectEntity.getProjectName());
		projectDetails.setProjectDescription(smartDQProjectEntity.getProjectDescription());
		projectDetails.setProjectState(smartDQProjectEntity.getProjectState());
		projectDetails.setCreatedBy(smartDQProjectEntity.getCreatedBy());
		projectDetails.setLastModifiedAt(smartDQProjectEntity.getLastModifiedAt());
		return projectDetails;
	}

	@Override
	public ConfigPersistenceResponse saveMatchRuleToRepository(String projectName, String matchRuleName,
			boolean overWrite) throws ProjectConfigurationException {
		try {
			SmartDQProjectEntity smartDQProjectEntity = projectEntityManager.getProject(projectName);
			String ruleJson = smartDQProjectEntity.getMatchingRule();
			if (ruleJson == null) {
				throw new ProjectConfigurationException(String.format("Project: %s  does not have match rule", projectName));
			}

			ObjectMapper objectMapper = new ObjectMapper();
			/**
			 * Reusing match rule ext hence some work around needs to be here.
			 * Once matchrule can be manipulated independently, need to get rid of this
			 */
			ruleJson = updateMatchRule(ruleJson);

			// The rule JSON is read as an extended rule entity so that its match rule and
			// read-only flag can be taken from it.
			MatchRuleEntityExt matchRuleEntityExt = objectMapper.readValue(ruleJson, MatchRuleEntityExt.class);
			// The given name replaces whatever name the JSON held, so the same project rule can be
			// saved under several names.
			matchRuleEntityExt.setName(matchRuleName);
			MatchRule matchRule = matchRuleEntityExt.getMatchRule();
			MatcherSettings matcherSettings = MatchRuleConverter.convert(matchRule);
			// The rule is turned into matcher settings and then written out as XML with JAXB,
			// which is the form stored in the repository.
			String ruleXML = UnmarshallUtil.marshall(matcherSettings, MatcherConfiguration.class);

			MatchRuleEntity matchRuleEntity = new MatchRuleEntity();
			matchRuleEntity.setName(matchRuleEntityExt.getName());
			matchRuleEntity.setRuleXML(ruleXML);
			matchRuleEntity.setReadOnly(matchRuleEntityExt.isReadOnly());
			matchRuleEntity.setCreatedBy(productSecurityManager.getCurrentLoggedInUsername());
			long currentDate = new Date().getTime();
			matchRuleEntity.setCreatedOn(currentDate);
			// Created and last-edited get the same time, since each save writes a new repository
			// entry.
			matchRuleEntity.setLastEdited(currentDate);
			ConfigPersistenceResponse configPersistenceResponse;
			try {
				// A new name is created; an existing name is deleted and created again only when
				// overWrite is true; otherwise nothing is written and ALREADY_EXISTS is returned.
				if (!matchRuleConfigurationManager.listMatchRuleNames().contains(matchRuleEntity.getName())) {
					matchRuleConfigurationManager.createMatchRule(matchRuleEntity);
					configPersistenceResponse = ConfigPersistenceResponse.CREATED;
				} else if (matchRuleConfigurationManager.listMatchRuleNames().contains(matchRuleEntity.getName()) & overWrite) {
					// Overwrite is a delete followed by a create, so if the create fails the old
					// rule has already been removed.
					matchRuleConfigurationManager.deleteMatchRule(matchRuleEntity.getName());
					matchRuleConfigurationManager.createMatchRule(matchRuleEntity);
					configPersistenceResponse = ConfigPersistenceResponse.OVERWRITTEN;
				} else {
					configPersistenceResponse = ConfigPersistenceResponse.ALREADY_EXISTS;
				}
			} catch (ProductSecurityAccessDeniedException e) {
				configPersistenceResponse = ConfigPersistenceResponse.NOPERMISSION;
			} catch (MatchRuleConfigurationException e) {
				configPersistenceResponse = ConfigPersistenceResponse.READ_ONLY;
			}
			return configPersistenceResponse;
		} catch (MatchRuleException | IOException | JAXBException e) {
			throw new ProjectConfigurationException(e);
		}
	}

	/**
	 * Delete the project from the DB
	 * @param projectName
	 * @return
	 */
	@Override
	public SmartDQConfigPersistenceResponse deleteProject(String projectName) {
		try {
			// Any failure from the entity manager is reported as NoProject.
			projectEntityManager.deleteProject(projectName);
		} catch (ProjectConfigurationException e) {
			return SmartDQConfigPersistenceResponse.NoProject;
		}
		return SmartDQConfigPersistenceResponse.Success;
	}

	/**
	 * Removes the words AND, NOT and OR, each with its trailing space, from anywhere in the rule
	 * JSON, names and values included. For example "X AND NOT Y OR Z" becomes "X Y Z".
	 */
	private String updateMatchRule(String ruleJson) {
		if(ruleJson.contains("AND NOT ")) {
			// replaceAll takes a regex pattern. The match is case-sensitive and only takes a whole
			// word, so "FOR " keeps its "OR ".
			ruleJson = ruleJson.replaceAll("\\bAND NOT ", "");
		}
		// The contains tests only guard the replacements: "BRAND " passes this test, but the
		// pattern leaves it unchanged.
		if(ruleJson.contains("AND ")) {
			ruleJson = ruleJson.replaceAll("\\bAND ", "");
		}
		// Catches a NOT that did not follow an AND, since "AND NOT " pairs were already removed
		// above.
		if(ruleJson.contains("NOT ")) {
			ruleJson = ruleJson.replaceAll("\\bNOT ", "");
		}
		if(ruleJson.contains("OR ")) {
			ruleJson = ruleJson.replaceAll("\\bOR ", "");
		}
		return ruleJson;
	}
}
