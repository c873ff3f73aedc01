/*
 * Stand-in for the host platform, which can't be had here. It hands the module's Spring context
 * the host's services, looks up the provider by its @RemoteManager bean name, and serves calls as
 * the host's remoting would: one call a line on standard input, the method's name and a JSON array
 * of its arguments; each result is printed as JSON, or the exception's class and message.
 */
package com.pb.spectrum.host;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.g1.component.datasight.matcher.matchrule.configuration.MatchRuleConfigurationManager;
import com.pb.spectrum.api.persistence.EntityManager;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.api.security.ProductSecurityManager;
import com.pb.spectrum.smartdq.matching.config.provider.ProjectConfigProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Paths;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

public class Host {

	public static ProjectConfigProvider start(EntityManager entityManager, ProductSecurityManager productSecurityManager,
			MatchRuleConfigurationManager matchRuleConfigurationManager) {
		GenericApplicationContext host = new GenericApplicationContext();
		host.getBeanFactory().registerSingleton("entityManager", entityManager);
		host.getBeanFactory().registerSingleton("productSecurityManager", productSecurityManager);
		host.getBeanFactory().registerSingleton("matchRuleConfigurationManager", matchRuleConfigurationManager);
		host.refresh();
		ClassPathXmlApplicationContext module = new ClassPathXmlApplicationContext(
				new String[] { "smartdq-matching-config.xml" }, host);
		String beanName = ProjectConfigProvider.class.getAnnotation(RemoteManager.class).beanName();
		return module.getBean(beanName, ProjectConfigProvider.class);
	}

	public static void main(String[] args) throws Exception {
		ProjectConfigProvider provider = start(
				new EntityManager(Paths.get(System.getProperty("entityStore.file", "target/entity-store.ser"))),
				new ProductSecurityManager(), new MatchRuleConfigurationManager());
		ObjectMapper mapper = new ObjectMapper();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			String[] call = line.split("\\s+", 2);
			try {
				JsonNode arguments = mapper.readTree(call.length > 1 ? call[1] : "[]");
				Method method = find(call[0], arguments.size());
				Object[] values = new Object[arguments.size()];
				for (int i = 0; i < values.length; i++) {
					values[i] = mapper.convertValue(arguments.get(i),
							mapper.getTypeFactory().constructType(method.getGenericParameterTypes()[i]));
				}
				System.out.println(mapper.writeValueAsString(method.invoke(provider, values)));
			} catch (InvocationTargetException e) {
				System.out.println(e.getCause().getClass().getName() + ": " + e.getCause().getMessage());
			} catch (Exception e) {
				System.out.println(e.getClass().getName() + ": " + e.getMessage());
			}
		}
	}

	private static Method find(String name, int argumentCount) throws NoSuchMethodException {
		for (Method method : ProjectConfigProvider.class.getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == argumentCount) {
				return method;
			}
		}
		throw new NoSuchMethodException(name + " with " + argumentCount + " arguments");
	}
}
