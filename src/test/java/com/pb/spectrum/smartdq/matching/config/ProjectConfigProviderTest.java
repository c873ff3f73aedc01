/*
 * Tests the project configuration provider end to end through the host stub. Each test gets a
 * fresh temporary store file that holds one project, Customers, created beforehand. The tests then
 * drive the create, update, state, source, profiling, column, clustering, rule and delete calls
 * and check the response codes and the stored values. Project names match without regard to case,
 * as the lookups of "CUSTOMERS", "vendors" and "customers" show. A second start on the same store
 * file shows what survives a restart. Match rules also go to an in-memory rule repository, whose
 * overridden methods check the generated XML or force a permission failure.
 */
package com.pb.spectrum.smartdq.matching.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.g1.component.datasight.matcher.matchrule.MatchRuleEntity;
import com.g1.component.datasight.matcher.matchrule.configuration.MatchRuleConfigurationManager;
import com.pb.spectrum.api.persistence.EntityManager;
import com.pb.spectrum.api.security.ProductSecurityAccessDeniedException;
import com.pb.spectrum.api.security.ProductSecurityManager;
import com.pb.spectrum.host.Host;
import com.pb.spectrum.smartdq.matching.common.ProjectDetails;
import com.pb.spectrum.smartdq.matching.common.ProjectState;
import com.pb.spectrum.smartdq.matching.common.SmartDQConfigPersistenceResponse;
import com.pb.spectrum.smartdq.matching.common.columns.ColumnConfiguration;
import com.pb.spectrum.smartdq.matching.common.columns.MatchingColumnDetails;
import com.pb.spectrum.smartdq.matching.common.source.FileSourceConfiguration;
import com.pb.spectrum.smartdq.matching.common.source.SourceType;
import com.pb.spectrum.smartdq.matching.common.training.ClusterConfiguration;
import com.pb.spectrum.smartdq.matching.config.provider.ProjectConfigProvider;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectConfigProviderTest {

	/**
	 * File source JSON with three fields in order Name, Phone, City; sourceConfiguration relies on
	 * City being at index 2, and getSemanticInfo on City having no profiling scores.
	 */
	private static final String SOURCE = "{\"fileName\":\"cust.csv\",\"fields\":[{\"name\":\"Name\"},{\"name\":\"Phone\"},{\"name\":\"City\"}]}";
	/**
	 * Project match rule JSON whose %s is filled with true or false for readOnly by String.format;
	 * its children carry prefixes such as AND NOT and OR, which the expected XML shows reduced to
	 * the bare names Name, Phone and City.
	 */
	private static final String RULE = "{\"name\":\"r\",\"readOnly\":%s,\"matchRule\":{\"name\":\"Rule\",\"children\":[{\"name\":\"Name\"},{\"name\":\"AND NOT Phone\"},{\"name\":\"OR City\"}]}}";

	/**
	 * As an instance field it is a new directory for each test, so each test's store.ser starts
	 * absent and the first start creates it.
	 */
	@TempDir
	Path dir;
	private ProjectConfigProvider provider;

	/**
	 * Runs before every test, so each one begins with Customers created and with the Success
	 * response already checked.
	 */
	@BeforeEach
	void start() {
		provider = start(new MatchRuleConfigurationManager());
		assertEquals(SmartDQConfigPersistenceResponse.Success, provider.createProject(project("Customers", "people")));
	}

	/**
	 * Every provider started in one test shares dir's store file, so a second call reads what the
	 * first provider stored; the restart and repository tests rely on this to find Customers
	 * again.
	 */
	private ProjectConfigProvider start(MatchRuleConfigurationManager repository) {
		return Host.start(new EntityManager(dir.resolve("store.ser")), new ProductSecurityManager(), repository);
	}

	/**
	 * Sets only the name and description; the creator and change time are left for createProject
	 * to fill, which the createProject test checks.
	 */
	private static ProjectDetails project(String name, String description) {
		ProjectDetails projectDetails = new ProjectDetails();
		projectDetails.setProjectName(name);
		projectDetails.setProjectDescription(description);
		return projectDetails;
	}

	private static ColumnConfiguration column(String name) {
		ColumnConfiguration columnConfiguration = new ColumnConfiguration();
		columnConfiguration.setColumnName(name);
		return columnConfiguration;
	}

	@Test
	void createProject() throws Exception {
		// The creator comes from the running user, as the security stub reports it, and the change
		// time is set to a positive value; a name differing only in case is refused with
		// AlreadyExists.
		ProjectDetails stored = provider.getAllProjects().get(0);
		assertEquals(System.getProperty("user.name"), stored.getCreatedBy());
		assertTrue(stored.getLastModifiedAt() > 0);
		assertEquals(SmartDQConfigPersistenceResponse.AlreadyExists, provider.createProject(project("CUSTOMERS", "")));
	}

	@Test
	void updateProject() throws Exception {
		// updateProject replaces the description of an existing project, and gives NoProject for a
		// name that was never created.
		assertEquals(SmartDQConfigPersistenceResponse.Success, provider.updateProject(project("Customers", "companies")));
		assertEquals("companies", provider.getProjectDetails("Customers").getProjectDescription());
		assertEquals(SmartDQConfigPersistenceResponse.NoProject, provider.updateProject(project("Vendors", "")));
	}

	@Test
	void getProjectDetailsAndAllProjects() throws Exception {
		provider.createProject(project("Vendors", "suppliers"));
		// Lookup by "vendors" finds the project created as "Vendors"; an unknown name throws
		// rather than returning null.
		assertEquals("suppliers", provider.getProjectDetails("vendors").getProjectDescription());
		assertEquals(2, provider.getAllProjects().size());
		assertThrows(ProjectConfigurationException.class, () -> provider.getProjectDetails("Unknown"));
	}

	@Test
	void updateProjectState() throws Exception {
		// updateProjectState stores any given state and answers NoProject for an unknown name.
		assertEquals(SmartDQConfigPersistenceResponse.Success, provider.updateProjectState("Customers", ProjectState.Variation));
		assertEquals(ProjectState.Variation, provider.getProjectDetails("Customers").getProjectState());
		assertEquals(SmartDQConfigPersistenceResponse.NoProject, provider.updateProjectState("Unknown", ProjectState.Variation));
	}

	@Test
	void cancelProject() throws Exception {
		provider.createProject(project("Vendors", ""));
		provider.updateProjectState("Customers", ProjectState.Training_In_Progress);
		provider.updateProjectState("Vendors", ProjectState.Training);
		// Only a task in progress can be cancelled: Customers in Training_In_Progress becomes
		// Cancelled, while Vendors in Training gives NoTask and keeps its state.
		assertEquals(SmartDQConfigPersistenceResponse.Success, provider.cancelProject("Customers"));
		assertEquals(ProjectState.Cancelled, provider.getProjectDetails("Customers").getProjectState());
		assertEquals(SmartDQConfigPersistenceResponse.NoTask, provider.cancelProject("Vendors"));
		assertEquals(ProjectState.Training, provider.getProjectDetails("Vendors").getProjectState());
		assertEquals(SmartDQConfigPersistenceResponse.NoProject, provider.cancelProject("Unknown"));
	}

	@Test
	void nextStartResetsInterruptedTasks() throws Exception {
		// Each row pairs the state stored before the restart with the state expected after it;
		// SelectColumn is not an in-progress state and so stays as it is. Each row's project is
		// named after its first state, so every row has its own project.
		ProjectState[][] states = { { ProjectState.Profiling_In_Progress, ProjectState.Profiling },
				{ ProjectState.Clustering_In_Progress, ProjectState.Cluster },
				{ ProjectState.Variation_In_Progress, ProjectState.Variation },
				{ ProjectState.Training_In_Progress, ProjectState.Training },
				{ ProjectState.SelectColumn, ProjectState.SelectColumn } };
		for (ProjectState[] state : states) {
			provider.createProject(project(state[0].name(), ""));
			provider.updateProjectState(state[0].name(), state[0]);
		}
		// A second provider over the same store file stands in for a restart, and reading back
		// shows each in-progress state reset to its resting state.
		ProjectConfigProvider restarted = start(new MatchRuleConfigurationManager());
		for (ProjectState[] state : states) {
			assertEquals(state[1], restarted.getProjectDetails(state[0].name()).getProjectState());
		}
	}

	@Test
	void sourceConfiguration() throws Exception {
		// With no source added, the getter returns null, unlike getClusteringConfiguration, which
		// throws.
		assertNull(provider.getSourceConfiguration("Customers"));
		assertEquals(SmartDQConfigPersistenceResponse.Success, provider.addSourceConfiguration("Customers", SourceType.file, SOURCE));
		// Adding a source moves the project to the Source stage.
		assertEquals(ProjectState.Source, provider.getProjectDetails("Customers").getProjectState());
		// For SourceType.file the stored JSON reads back as a FileSourceConfiguration, so the cast
		// holds.
		FileSourceConfiguration source = (FileSourceConfiguration) provider.getSourceConfiguration("Customers");
		assertEquals("cust.csv", source.getFileName());
		assertEquals("City", source.getFields().get(2).getName());
	}

	@Test
	void profilingInsightsGiveSemanticInfo() throws Exception {
		provider.addSourceConfiguration("Customers", SourceType.file, SOURCE);
		// Scores per column and semantic type: the result picks the highest-scoring type per
		// source field, so Name gives PersonName (0.9 beats 0.2), Phone gives Phone, and City,
		// with no scores, gives None.
		Map<String, Map<String, Float>> columns = Map.of("Name", Map.of("Company", 0.2f, "PersonName", 0.9f),
				"Phone", Map.of("Phone", 0.7f));
		// Insights are keyed by the source file name cust.csv, then by SemanticAnalysis.
		assertEquals(SmartDQConfigPersistenceResponse.Success,
				provider.addProfilingInsights("Customers", Map.of("cust.csv", Map.of("SemanticAnalysis", columns))));
		assertEquals(Map.of("Name", "PersonName", "Phone", "Phone", "City", "None"), provider.getSemanticInfo("Customers"));
	}

	@Test
	void columnsConfiguration() throws Exception {
		MatchingColumnDetails name = new MatchingColumnDetails();
		name.setColumnConfiguration(column("Name"));
		MatchingColumnDetails city = new MatchingColumnDetails();
		city.setColumnConfiguration(column("City"));
		// Storing columns moves the project to SelectColumn and keeps the list order, so index 0
		// reads back Name and index 1 City, through both the plain column view and the full
		// details.
		assertEquals(SmartDQConfigPersistenceResponse.Success, provider.addColumnsConfiguration("Customers", List.of(name, city)));
		assertEquals(ProjectState.SelectColumn, provider.getProjectDetails("Customers").getProjectState());
		assertEquals("City", provider.getColumnConfiguration("Customers").get(1).getColumnName());
		assertEquals("Name", provider.getMatchingColumnDetails("Customers").get(0).getColumnConfiguration().getColumnName());
	}

	@Test
	void clusteringConfiguration() throws Exception {
		// With no clustering stored yet, the getter throws ProjectConfigurationException instead
		// of returning null.
		assertThrows(ProjectConfigurationException.class, () -> provider.getClusteringConfiguration("Customers"));
		ClusterConfiguration clusterConfiguration = new ClusterConfiguration();
		clusterConfiguration.setClusterColumns(List.of("Name", "City"));
		// Storing clustering moves the project to the Cluster stage, and the columns read back in
		// the order given.
		assertEquals(SmartDQConfigPersistenceResponse.Success, provider.addClusteringConfiguration("Customers", clusterConfiguration));
		assertEquals(ProjectState.Cluster, provider.getProjectDetails("Customers").getProjectState());
		assertEquals(List.of("Name", "City"), provider.getClusteringConfiguration("Customers").getClusterColumns());
	}

	@Test
	void matchRuleMatchKeyAndClusterStats() throws Exception {
		// The match rule, match key and cluster stats are each stored as a JSON string and
		// returned unchanged.
		assertEquals(SmartDQConfigPersistenceResponse.Success, provider.addMatchRule("Customers", "{\"rule\":1}"));
		assertEquals(SmartDQConfigPersistenceResponse.Success, provider.addMatchKeyDetails("Customers", "{\"key\":2}"));
		assertEquals(SmartDQConfigPersistenceResponse.Success, provider.addClusterStats("Customers", "{\"clusters\":3}"));
		assertEquals("{\"rule\":1}", provider.getMatchRule("Customers"));
		assertEquals("{\"key\":2}", provider.getMatchKeyDetails("Customers"));
		assertEquals("{\"clusters\":3}", provider.getClusterStats("Customers"));
	}

	@Test
	void saveMatchRuleToRepository() throws Exception {
		// Repository that checks the XML built from the project's rule before storing it. The XML
		// declaration is stripped first, and the rule tree must appear as nested rule elements
		// named by the bare column names.
		MatchRuleConfigurationManager repository = new MatchRuleConfigurationManager() {
			@Override
			public synchronized void createMatchRule(MatchRuleEntity matchRuleEntity) {
				assertEquals("<matcherSettings name=\"Rule\"><rule name=\"Name\"/><rule name=\"Phone\"/><rule name=\"City\"/></matcherSettings>",
						matchRuleEntity.getRuleXML().replaceFirst("<\\?xml.*?\\?>", ""));
				// Calls the in-memory store as well, so that listMatchRuleNames later sees the
				// saved rule.
				super.createMatchRule(matchRuleEntity);
			}
		};
		// Restarts with the checking repository; Customers is still in the store file written by
		// start().
		provider = start(repository);
		provider.addMatchRule("Customers", String.format(RULE, false));
		// The first save creates Rule1; a second save without overwrite gives ALREADY_EXISTS; with
		// overwrite true the rule is replaced, and the repository ends with the single name Rule1.
		assertEquals(ConfigPersistenceResponse.CREATED, provider.saveMatchRuleToRepository("Customers", "Rule1", false));
		assertEquals(ConfigPersistenceResponse.ALREADY_EXISTS, provider.saveMatchRuleToRepository("Customers", "Rule1", false));
		assertEquals(ConfigPersistenceResponse.OVERWRITTEN, provider.saveMatchRuleToRepository("Customers", "Rule1", true));
		assertEquals(List.of("Rule1"), repository.listMatchRuleNames());
	}

	@Test
	void deleteProject() throws Exception {
		// Deleting by a lowercase name removes Customers, and a second delete of it gives
		// NoProject.
		assertEquals(SmartDQConfigPersistenceResponse.Success, provider.deleteProject("customers"));
		assertTrue(provider.getAllProjects().isEmpty());
		assertEquals(SmartDQConfigPersistenceResponse.NoProject, provider.deleteProject("Customers"));
	}

	@Test
	void errorPaths() throws Exception {
		ProjectConfigurationException unknown = assertThrows(ProjectConfigurationException.class,
				() -> SourceConfigConverter.convertToString(null));
		assertEquals("Unknown source type", unknown.getMessage());

		// A rule whose JSON has readOnly true is still created, but overwriting it then gives
		// READ_ONLY.
		provider.addMatchRule("Customers", String.format(RULE, true));
		assertEquals(ConfigPersistenceResponse.CREATED, provider.saveMatchRuleToRepository("Customers", "Fixed", false));
		assertEquals(ConfigPersistenceResponse.READ_ONLY, provider.saveMatchRuleToRepository("Customers", "Fixed", true));

		// Repository whose listing throws the security exception; saving a rule then gives
		// NOPERMISSION instead of throwing.
		ProjectConfigProvider denied = start(new MatchRuleConfigurationManager() {
			@Override
			public synchronized List<String> listMatchRuleNames() {
				throw new ProductSecurityAccessDeniedException("no access");
			}
		});
		assertEquals(ConfigPersistenceResponse.NOPERMISSION, denied.saveMatchRuleToRepository("Customers", "Rule1", false));
		// Project calls on this provider still work: Customers, stored earlier in the same file,
		// is listed.
		assertFalse(denied.getAllProjects().isEmpty());
	}
}
