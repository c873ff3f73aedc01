/*
 * Seven fixed result constants; as enum values, each is a serializable singleton that can be
 * compared by identity.
 */
package com.pb.spectrum.smartdq.matching.config;

import java.io.Serializable;

public enum  ConfigPersistenceResponse implements Serializable {
    
    CREATED, UPDATED, DOES_NOT_EXISTS, ALREADY_EXISTS, OVERWRITTEN, NOPERMISSION,READ_ONLY;

}
