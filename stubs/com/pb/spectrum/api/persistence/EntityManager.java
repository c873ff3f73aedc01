/*
 * Stand-in for the host platform's persistence service, which can't be had here. An entity store:
 * it keeps a serialized copy of each registered entity under its @Id, hands back copies as a
 * database would, and saves itself to a file so that the next start finds what this one stored.
 */
package com.pb.spectrum.api.persistence;

import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.api.persistence.query.StatementBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EntityManager {

	private final Path storeFile;
	private final Set<Class<?>> registered = new HashSet<>();
	/** Class name, then id, then the entity's serialized form. */
	private final LinkedHashMap<String, LinkedHashMap<Object, byte[]>> store;

	@SuppressWarnings("unchecked")
	public EntityManager(Path storeFile) {
		this.storeFile = storeFile;
		store = Files.exists(storeFile) ? (LinkedHashMap<String, LinkedHashMap<Object, byte[]>>) read(bytes(storeFile))
				: new LinkedHashMap<>();
	}

	public void registerEntity(Class<?> entityClass) {
		registered.add(entityClass);
	}

	public synchronized void persist(Object entity) {
		entities(entity.getClass()).put(idOf(entity), write(entity));
		save();
	}

	public synchronized <T> T find(Class<T> entityClass, Object id) {
		byte[] copy = entities(entityClass).get(id);
		return copy == null ? null : entityClass.cast(read(copy));
	}

	public synchronized void remove(Class<?> entityClass, Object id) {
		entities(entityClass).remove(id);
		save();
	}

	public StatementBuilder createStatementBuilder() {
		return new StatementBuilder();
	}

	public <T> Query<T> createQuery(Select select) {
		return new Query<>(this, select);
	}

	synchronized List<Object> findAll(Class<?> entityClass) {
		List<Object> copies = new ArrayList<>();
		for (byte[] copy : entities(entityClass).values()) {
			copies.add(read(copy));
		}
		return copies;
	}

	private Map<Object, byte[]> entities(Class<?> entityClass) {
		if (!registered.contains(entityClass)) {
			throw new IllegalArgumentException("Entity class is not registered: " + entityClass.getName());
		}
		return store.computeIfAbsent(entityClass.getName(), name -> new LinkedHashMap<>());
	}

	private static Object idOf(Object entity) {
		for (Field field : entity.getClass().getDeclaredFields()) {
			if (field.isAnnotationPresent(Id.class)) {
				try {
					field.setAccessible(true);
					return field.get(entity);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		throw new IllegalArgumentException("Entity has no @Id field: " + entity.getClass().getName());
	}

	private void save() {
		try {
			Files.createDirectories(storeFile.toAbsolutePath().getParent());
			Files.write(storeFile, write(store));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static byte[] bytes(Path file) {
		try {
			return Files.readAllBytes(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static byte[] write(Object object) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject((Serializable) object);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	private static Object read(byte[] bytes) {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			return in.readObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
