/*
 * Holds an activation document: newInstance copies typed fields out of a raw map, substituting
 * defaults, and keeps that same map as the document's map representation. updateInstance merges
 * new values into the existing document's map and rebuilds a new instance from it, so the old and
 * new instances share one map. setServerAuthKey and setPrivateKey write only to that map, and
 * getVaultEmail reads from it. The Jackson annotations allow binding from JSON as well, with the
 * raw map excluded.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.api.PrireRoDocument;

import java.util.HashMap;
import java.util.Map;

import common.ErrorLogger;

/**
 * Represents an Activation document
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivatedPerson extends PrireRoDocument {

    @JsonProperty("fname")
    private String fName;

    @JsonProperty("fp_status")
    private String fpStatus;

    @JsonProperty("fp_vault")
    private String fpVault;

    @JsonProperty("lname")
    private String lName;

    @JsonProperty("do_not_track")
    private boolean doNotTrack;

    @JsonProperty("email")
    private String email;

    /**
     * Extension values under "_ext"; newInstance falls back to a new empty HashMap when the key is
     * missing, null or not a Map.
     */
    @JsonProperty("_ext")
    private Map<String, Object> activatedPersonExtensionsMap;

    /**
     * The exact map given to newInstance, kept by reference rather than copied, so later writes to
     * it are visible to every holder.
     */
    @JsonIgnore
    private Map<String, Object> activatedPersonMap;

    private ActivatedPerson() {
    }

    public static ActivatedPerson newInstance(Map values) {
        ActivatedPerson activation = new ActivatedPerson();
        activation.id = getStringValueOrDefault(values, "_id", "");
        // Unlike id, which defaults to "", a missing or null "_rev" leaves revision null.
        activation.revision = getStringValueOrDefault(values, "_rev", null);
        activation.fName = getStringValueOrDefault(values, "fname", "");
        activation.fpStatus = getStringValueOrDefault(values, "fp_status", "");
        activation.fpVault = getStringValueOrDefault(values, "fp_vault", "");
        activation.lName = getStringValueOrDefault(values, "lname", "");
        activation.doNotTrack = getBooleanValueOrDefault(values, "do_not_track", false);
        activation.email = getStringValueOrDefault(values, "email", "");
        activation.activatedPersonExtensionsMap = getMapValueOrDefault(values, "_ext", new HashMap<>());
        // The typed fields are snapshots, but this map stays live; after construction, changes to
        // the map do not reach fields such as email.
        activation.setActivatedPersonMap(values);
        return activation;
    }

    public static String getStringValueOrDefault(Map map, Object key, String defaultValue) {
        // Any non-null value is stringified, for example {"fname": 42} gives "42". A key that is
        // present with a null value falls back to the default, just like an absent key.
        return (map.containsKey(key) && map.get(key) != null) ? String.valueOf(map.get(key)) : defaultValue;
    }

    public static Boolean getBooleanValueOrDefault(Map map, Object key, Boolean defaultValue) {
        Boolean returnValue = defaultValue;
        try {
            if (map.containsKey(key) && map.get(key) != null) {
                // A non-Boolean value, such as the string "true", throws ClassCastException. The
                // exception is logged and the default is returned.
                returnValue = (Boolean) map.get(key);
            }
        } catch (ClassCastException e) {
            ErrorLogger.log(e);
        }
        return returnValue;
    }

    public static Map getMapValueOrDefault(Map map, Object key, Map defaultValue) {
        Map returnValue = defaultValue;
        try {
            if (map.containsKey(key) && map.get(key) != null) {
                // As with booleans, a value that is not a Map is logged and the default is
                // returned.
                returnValue = (Map) map.get(key);
            }
        } catch (ClassCastException e) {
            ErrorLogger.log(e);
        }
        return returnValue;
    }

    public static ActivatedPerson updateInstance(ActivatedPerson documentToUpdate, Map values) throws NullPointerException {
        if (documentToUpdate == null || values == null) {
            throw new NullPointerException("documentToUpdate or values are NULL");
        }
        // putAll mutates documentToUpdate's own map, and incoming keys override existing ones.
        // newInstance then re-reads every field from the merged map.
        Map activatedPersonMap = documentToUpdate.mapRepresentation();
        activatedPersonMap.putAll(values);
        return newInstance(activatedPersonMap);
    }

    public Map<String, Object> mapRepresentation() {
        return activatedPersonMap;
    }

    public boolean isDoNotTrack() {
        return doNotTrack;
    }

    public String getEmail() {
        return email;
    }

    public String getVaultEmail() {
        // Reads "email" from the live map rather than the field. After
        // mapRepresentation().put("email", "b") on an instance built with "a", getEmail still
        // returns "a" but this method returns "b".
        return getStringValueOrDefault(activatedPersonMap, "email", "");
    }

    public String getFName() {
        return fName;
    }

    public String getFpStatus() {
        return fpStatus;
    }

    public String getFpVault() {
        return fpVault;
    }

    public String getLName() {
        return lName;
    }

    public Map<String, Object> getActivatedPersonExtensionsMap() {
        return activatedPersonExtensionsMap;
    }

    public void setActivatedPersonExtensionsMap(Map activatedPersonExtensionsMap) {
        // Replaces only the field; the "_ext" entry in the map representation is not changed.
        this.activatedPersonExtensionsMap = activatedPersonExtensionsMap;
    }

    public void setServerAuthKey(String authKey) {
        // There is no typed field for this value: it exists only in the map, and updateInstance
        // carries it into rebuilt instances.
        activatedPersonMap.put("auth_key", authKey);
    }

    public void setPrivateKey(String privateKey) {
        activatedPersonMap.put("private_key", privateKey);
    }

    public void setActivatedPersonMap(Map activatedPersonMap) {
        this.activatedPersonMap = activatedPersonMap;
    }

}
