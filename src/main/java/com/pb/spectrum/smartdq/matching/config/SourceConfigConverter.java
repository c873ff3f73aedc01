package com.pb.spectrum.smartdq.matching.config;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.smartdq.matching.common.source.FileSourceConfiguration;
import com.pb.spectrum.smartdq.matching.common.source.SourceConfiguration;
import com.pb.spectrum.smartdq.matching.common.source.SourceType;

import java.io.IOException;

/**
 * 
 * Responsible for converting configuration containing source related information
 * to object form and vice versa
 * 
 */
public class SourceConfigConverter {
	
	/**
	 * This method converts SourceConfiguration object to JSON string
	 * 
	 * @param sourceConfiguration : {@link SourceConfiguration}
	 * @return : String
	 */
	public static String convertToString(SourceConfiguration sourceConfiguration) throws ProjectConfigurationException{
		//Check for the types accordingly and return as string
		if (sourceConfiguration instanceof FileSourceConfiguration) {

			// Only FileSourceConfiguration is serialized; any other subtype, and a null argument,
			// fails the instanceof test and ends in the "Unknown source type" exception below.
			ObjectMapper mapper = new ObjectMapper();
			try {
				return mapper.writeValueAsString(sourceConfiguration);
			} catch (JsonProcessingException e) {
				// Serialization failures are rethrown wrapped, so callers only ever see
				// ProjectConfigurationException.
				throw new ProjectConfigurationException(e);
			}
		} else {
			throw new ProjectConfigurationException("Unknown source type");
		}
		
	}

	/**
	 * This method returns SourceConfiguration object from a JSON string
	 * 
	 * @param sourceType 	: {@link SourceType}
	 * @param sourceConfig	: String
	 * @return SourceConfiguration object
	 */
	public static SourceConfiguration convertToConfiguration(
			SourceType sourceType, String sourceConfig) throws ProjectConfigurationException{
		SourceConfiguration sourceConfiguration;
		try {

			// Check source type and accordingly to the type represent source
			// configuration object
			switch (sourceType) {
			case file:
				ObjectMapper mapper = new ObjectMapper();
				// The JSON is bound to FileSourceConfiguration only when sourceType is file; the
				// type tag, not the JSON content, decides the target class.
				sourceConfiguration = mapper.readValue(sourceConfig,
						FileSourceConfiguration.class);
				break;
			// Every other SourceType value lands here. A null sourceType makes the switch throw
			// NullPointerException before any case is tried.
			default:
				throw new ProjectConfigurationException("Unknown source type");
			}
			return sourceConfiguration;
		} catch (IOException e) {
			// Jackson parse and mapping errors are IOExceptions and are rewrapped the same way as
			// in convertToString.
			throw new ProjectConfigurationException(e);
		}

	}
}
