/*
 * Holds four flags, a partner access group and a configuration dictionary. All fields are private
 * with getters only, so values arrive only through reflective population such as deserialization.
 */
package com.obrivik.java.domain.models;

public class RecordVisit {

    private boolean useSubDiseaseAsProfileFor;
    private boolean useProfileForAsSubDisease;
    private boolean isSecondPass;
    /**
     * Null when not supplied, since no default object is created.
     */
    private PartnerAccessGroup partnerAccessGroup;
    private boolean listSpecificSoLInMatchResults;
    private ConfigurationDictionary configurationDictionary;

    public PartnerAccessGroup getPartnerAccessGroup() {
        return partnerAccessGroup;
    }

    public boolean getUseSubDiseaseAsProfileFor() {
        return useSubDiseaseAsProfileFor;
    }

    public boolean getUseProfileForAsSubDisease() {
        return useProfileForAsSubDisease;
    }

    public boolean getIsSecondPass() {
        return isSecondPass;
    }

    public boolean getListSpecificSoLInMatchResults() {
        return listSpecificSoLInMatchResults;
    }

    public ConfigurationDictionary getConfigurationDictionary() {
        return configurationDictionary;
    }
}
