/*
 * Holds cached details for one document-library file: a selection flag, a file kind code, and the
 * name, size and time as strings. It neither extends CommonEntity nor implements Serializable.
 */
package net.ralrivel.alioth.entity;

/**
 * 资料库缓存信息
 */
public class DatumbaseFileEtity{
	/**
	 * A Boolean object, so it stays null until set, and unboxing getImageChoose() into a boolean
	 * before that throws NullPointerException.
	 */
	private Boolean imageChoose ;
	private int imagekinds;        //文件类型
	private String fileName;
	private String memorySize;
	private String timer;
	
	
	public Boolean getImageChoose() {
		return imageChoose;
	}
	public void setImageChoose(Boolean imageChoose) {
		this.imageChoose = imageChoose;
	}
	public int getImagekinds() {
		return imagekinds;
	}
	public void setImagekinds(int imagekinds) {
		this.imagekinds = imagekinds;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getMemorySize() {
		return memorySize;
	}
	public void setMemorySize(String memorySize) {
		this.memorySize = memorySize;
	}
	public String getTimer() {
		return timer;
	}
	public void setTimer(String timer) {
		this.timer = timer;
	}
}
