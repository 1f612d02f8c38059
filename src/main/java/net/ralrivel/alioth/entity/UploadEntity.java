/*
 * Holds the upload's address in url and its parameters in the nested ParamsEntity, of which only
 * tenantCode is read. Both levels have getters only, so they hold what arrived.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 上传: the page's upload request (address and parameters), and the upload's answer.
 */
public class UploadEntity extends CommonEntity {
    private String url;
    private ParamsEntity params;

    public String getUrl() {
        return url;
    }

    public ParamsEntity getParams() {
        return params;
    }

    public static class ParamsEntity extends CommonEntity {
        private String tenantCode;

        public String getTenantCode() {
            return tenantCode;
        }
    }
}
