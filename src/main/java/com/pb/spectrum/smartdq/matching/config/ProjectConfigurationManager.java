/*
 * Declares no members of its own and only re-exposes ProjectConfigProvider under this type.
 */
package com.pb.spectrum.smartdq.matching.config;

import com.pb.spectrum.smartdq.matching.config.provider.ProjectConfigProvider;

public interface ProjectConfigurationManager extends ProjectConfigProvider{}
