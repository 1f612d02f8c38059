package net.ralrivel.alioth.tenanturl;

/**
 * Subclasses decide how the two roots are stored; the getters return the fields as set.
 */
public abstract class BaseUrl {

	protected String appRootHttp;
	protected String uploadHttp;

	/**
	 * @return the appRootHttp
	 */
	public String getAppRootHttp() {
		return appRootHttp;
	}

	/**
	 * @param appRootHttp
	 *            the appRootHttp to set
	 */
	public abstract void setAppRootHttp(String appRootHttp);

	/**
	 * @return the uploadHttp
	 */
	public String getUploadHttp() {
		return uploadHttp;
	}

	/**
	 * @param uploadHttp
	 *            the uploadHttp to set
	 */
	public abstract void setUploadHttp(String uploadHttp);

}
