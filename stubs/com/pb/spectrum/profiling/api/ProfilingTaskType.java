/* Stand-in for the host platform's profiling task types, which can't be had here. */
package com.pb.spectrum.profiling.api;

public enum ProfilingTaskType {
	SemanticAnalysis
}
