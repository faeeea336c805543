/*
 * Loads gift effect entries from an XML file, keyed by send count, and downloads the picture and
 * effect files each entry names. The parser is built with this manager, which it can fill through
 * addData. The list keeps unique send counts in order, and the map holds one entry per count. When
 * the local XML is missing, it is downloaded on a background thread; after parsing, the counts are
 * sorted ascending and missing or outdated files are fetched. Per-count getters fall back to an
 * empty string or 0 when no entry exists.
 */
package com.i366.com.sendgift;

import android.content.Context;

import com.i366.ui.prompts.XmlDownData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.i366.data.I366_Data;
import org.i366.picopreate.FileDown;
import org.i366.picopreate.PicDown;
import org.i366.xmlopreate.GiftEfficiencyXmlPerser;
import org.i366.xmlopreate.XMLPerserCallBack;
import org.i366.xmlopreate.XmlDown;

/**
 * 作用：道具效果数据管理类
 */
public class GiftEfficiency_Data_Manager {

	private I366_Data i366Data;
	/**
	 * Created with capacity 8 and load factor 1.0. Its insertion order is kept, but reads follow
	 * the list's order.
	 */
	private LinkedHashMap<Integer, GiftEfficiency_Data> dataMap;
	/**
	 * Holds send counts in the order added, without duplicates; every array getter indexes by this
	 * list.
	 */
	private ArrayList<Integer> list;

	private GiftEfficiencyXmlPerser giftEffXmlPerser;

	public GiftEfficiency_Data_Manager(Context context, boolean flag) {
		this.i366Data = (I366_Data) context.getApplicationContext();
		this.dataMap = new LinkedHashMap<Integer, GiftEfficiency_Data>(8, 1.0f);
		this.list = new ArrayList<Integer>(8);

		giftEffXmlPerser = new GiftEfficiencyXmlPerser(GiftEfficiency_Data_Manager.this);

		// With flag false nothing is loaded, and the manager stays empty until addData is called.
		// Otherwise the local XML is parsed, or the URL and version for the GIFT entry are fetched
		// and downloaded in the background.
		if (flag) {
			File xml = new File(i366Data.getGiftEfficXmlFilePath());
			if (xml.exists()) {
				giftEffXmlPerser.readXml(i366Data.getGiftEfficXmlFilePath());
			} else {
				// 本地没有时从网络下载
				String[] resault = new String[2];
				new XmlDownData(context).getXmlDownUrl("GIFT", resault);
				getXmlData(resault[0], Integer.valueOf(resault[1]));
			}
		}
	}

	public void clearData(){
		this.dataMap.clear();
		this.list.clear();
	}
	
	public int getSize() {
		return this.list.size();
	}
	
	/**
	 * @return gifNum
	 */
	public int getGiftNum(int position) {
		// Out-of-range positions give 0; for example, getGiftNum(5) on a list of 3 returns 0.
		return position >= 0 && position < getSize() ? this.list.get(position) : 0;
	}
	
	/**
	 * 是否已经添加
	 */
	public boolean isContains(Integer gifNum) {
		return this.list.contains(gifNum);
	}
	
	private void addGifNum(Integer gifNum){
		if(!this.list.contains(gifNum))
			this.list.add(gifNum);
	}
	
	/**
	 * A repeated send count keeps its one list position, but the map keeps the later entry.
	 */
	public void addData(GiftEfficiency_Data data){
		addGifNum(data.getSendNum());
		this.dataMap.put(data.getSendNum(), data);
	}
	
	/**
	 * The array getters all walk the same list, so index i of each array describes the same entry.
	 */
	public int[] getGiftNumArr(){
		int[] arr = new int[getSize()];
		for (int i = 0; i < getSize(); i++) {
			arr[i] = getGiftNum(i);
		}
		return arr;
	}
	
	public String[] getNameArr(){
		String[] arr = new String[getSize()];
		for (int i = 0; i < getSize(); i++) {
			arr[i] = getName(getGiftNum(i));
		}
		return arr;
	}
	
	/**
	 * @return name
	 */
	protected String getName(Integer gifNum) {
		GiftEfficiency_Data data = this.dataMap.get(gifNum);
		return data != null ? data.getName() : "";
	}
	
	public String[] getPicNameArr(){
		String[] arr = new String[getSize()];
		for (int i = 0; i < getSize(); i++) {
			arr[i] = getPicName(getGiftNum(i));
		}
		return arr;
	}
	
	/**
	 * @return PicName
	 */
	public String getPicName(Integer gifNum) {
		GiftEfficiency_Data data = this.dataMap.get(gifNum);
		return data != null ? data.getPicName() : "";
	}
	
	public String[] getPicDownUrlArr(){
		String[] arr = new String[getSize()];
		for (int i = 0; i < getSize(); i++) {
			arr[i] = getPicDownUrl(getGiftNum(i));
		}
		return arr;
	}
	
	/**
	 * @return PicDownUrl
	 */
	public String getPicDownUrl(Integer gifNum) {
		GiftEfficiency_Data data = this.dataMap.get(gifNum);
		return data != null ? data.getPicDownUrl() : "";
	}
	
	/**
	 * @return 道具效果数据名称，没有时为空串
	 */
	public String getEfficiencyDataName(Integer gifNum) {
		GiftEfficiency_Data data = this.dataMap.get(gifNum);
		return data != null ? data.getEffDataName() : "";
	}
	
	/**
	 * @return 道具效果数据下载路径，没有时为空串
	 */
	public String getEfficiencyDownUrl(Integer gifNum) {
		GiftEfficiency_Data data = this.dataMap.get(gifNum);
		return data != null ? data.getEffDataDownUrl() : "";
	}
	
	
	/**
	 * 在新线程中下载并解析道具效果XML
	 */
	public void getXmlData(final String url, final int version) {
		// Download and parsing run off the calling thread, so the constructor returns before any
		// entry is loaded. Once all entries are parsed, perserAll sorts the counts and then
		// fetches files.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				new XmlDown(giftEffXmlPerser, new XMLPerserCallBack() {

					@Override
					public void perserOneElement() {

					}

					@Override
					public void perserAll() {
						// 比较
						onCompare();
						// 下载文件
						downLoadFile();
						
					}
				}).down(url, version, i366Data.getGiftEfficXmlFilePath());
			}
		});
		thread.start();
	}

	/**
	 * 下载缺失或需要更新的文件
	 */
	private void downLoadFile(){
		for (int i = 0; i < getSize(); i++) {
			int num = getGiftNum(i);
			
			// The picture is stored without its .png text; for example, a name of rose.png becomes
			// the common folder plus rose. The replace call removes every occurrence of .png.
			String picFilePath = i366Data.getCommonFileFolder() + getPicName(num).replace(".png", "");
			String dataFilePath = i366Data.getCommonFileFolder() + getEfficiencyDataName(num);
			
			boolean isUpdate = false;
			// An existing file is refetched only when the local XML version differs from the
			// downloaded one and this entry's version equals the new one. This way, only entries
			// changed in that version are replaced, and other files are fetched only when missing.
			if(giftEffXmlPerser.getVersion_loc() != giftEffXmlPerser.getVersion() && giftEffXmlPerser.getVersion() == getGifVersion(num)){
				isUpdate = true;
			}

			downPicFile(getPicDownUrl(num), picFilePath, isUpdate);
			downLoadData(getEfficiencyDownUrl(num), dataFilePath,isUpdate);
		}
	}
	private void downPicFile(String urlPic, String filePath, boolean update) {
		File file = new File(filePath);
		// When an update is forced, the existing file is deleted before the new download.
		if (!file.exists() || update) {
			if (file.exists()) {
				file.delete();
			}
			// 文件不存在或需要更新
			new PicDown(null).down(0, urlPic, filePath, null);
		}
	}

	private void downLoadData(String urlStr, String filePath,boolean update) {
		File file = new File(filePath);
		if (!file.exists() || update) {
			if (file.exists()) {
				file.delete();
			}
			// 文件不存在或需要更新
			new FileDown(null).down(urlStr, filePath, "");
		}
	}
	
	private void onCompare() {
		try {
			// Sorting failures are swallowed, leaving the list in its previous order.
			Collections.sort(list, new GiftEfficiency_Comparator());
		} catch (Exception e) {

		}
	}

	/**
	 * @return 道具版本，没有时为0
	 */
	public int getGifVersion(int gifNum) {
		GiftEfficiency_Data data = this.dataMap.get(gifNum);
		return data != null ? data.getGiftVersion() : 0;
	}
}
