package org.i366.xmlopreate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * xml文档解释类，下载的文件一定要是UTF-8的格式
 */
public abstract class XmlPerser {

	// 得到当前数据的版本号
	private int version = 0;
	/**
	 * XmlDown sets this from the parsed version while no download has run.
	 */
	private int version_loc = 0;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getVersion_loc() {
		return version_loc;
	}

	public void setVersion_loc(int version_loc) {
		this.version_loc = version_loc;
	}

	private XMLPerserCallBack callBack;

	public void setXMLPerserCallBack(XMLPerserCallBack call) {
		callBack = call;
	}

	/**
	 * <p>
	 * Description:(读到一个xml文档之后,对文档进行分析)
	 * </p>
	 * 
	 * @param inStream
	 */

	public abstract void readXml(InputStream inStream);

	/**
	 * <p>
	 * Description:(读入xml文档后进行解析)
	 * </p>
	 * 
	 * @param filePath
	 *            读入的xml文档的路径
	 */
	public void readXml(String filePath) {
		// A missing file reports perserAll instead of throwing. The stream opened here is closed
		// by the subclass when its parse ends.
		try {
			File f = new File(filePath);
			FileInputStream fis = new FileInputStream(f);
			readXml(fis);
		} catch (FileNotFoundException e) {
			perserAll();
		}

	}

	/**
	 * Both notifications do nothing when no listener is set.
	 */
	protected void perserOneElement() {
		if (callBack != null) {
			callBack.perserOneElement();
		}
	}

	protected void perserAll() {
		if (callBack != null) {
			callBack.perserAll();
		}
	}

}
