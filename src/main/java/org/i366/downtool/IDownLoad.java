/*
 * Callback contract for a download, with every call keyed by file path and type.
 */
package org.i366.downtool;

public interface IDownLoad {
	public void stop(String filePath,int type);
	public void downLength(String filePath,int type,int allLength ,int largeLen,int low);
	public void downError(String filePath,int type);
	public void downComplete(String filePath,int type);
}
