/*
 * Builds the binary request packets for file download, upload and delete, and parses the server's
 * replies. Every packet starts with a 14-byte header: the bytes of "FILE" at 0–3, the total packet
 * length at 4–7, the header size 14 at 8–11 and the caller's type code at 12–13, all big-endian
 * via intToByte and shortToBytes. Replies are read back with getFileSize and getTitleSize. A reply
 * counts as successful only when the byte right after its header is 1, and download replies then
 * carry a length-prefixed name followed by length-prefixed file bytes. The public builders and
 * parsers are synchronized on the instance, and each caller shown creates its own instance.
 */
package com.i366.file;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 协议处理类
 */
public class I366Agreement {

	/**
	 * 
	 * 上传聊天图片类型
	 * 
	 */
	public static final short Up_PhotoPic_Type = 50;

	public static final short Up_PreviewPic_Type = 55;

	/**
	 * 删除用户，聊天中的 上传的图片瓶预览图
	 */
	public static final short Delete_PhotoPic_PreviewPic_Type = 52;

	/**
	 * 下载用户上传的聊天图片类型
	 */
	public static final short Down_PhotoPic_Type = 51;

	/**
	 * 下载用户上传的聊天图片的预览图
	 */
	public static final short Down_PreviewPic_Type = 56;

	/**
	 * 上传涂鸦图片
	 */
	public static final short Up_Graffiti_Type = 40;

	/**
	 * 下载涂鸦图片
	 */
	public static final short Down_Graffiti_Type = 41;

	/**
	 * 上传头像
	 */
	public static final short Up_HeadPic_Type = 42;

	/**
	 * 下载头像
	 */
	public static final short Down_HeadPic_Type = 43;

	/**
	 * 上传音频
	 */
	public static final short Up_Voice_Type = 44;

	/**
	 * 下载音频
	 */
	public static final short Down_Voice_Type = 45;

	/**
	 * 下载礼品
	 */
	public static final short Down_GiftPic_Type = 46;

	/**
	 * 下载app
	 */
	public static final short Down_APPPic_Type = 47;
	
	
	public static final short Up_AvaterPic_Type = 100;
	
	public static final short Down_AvaterPic_Type = 101;

	// 上传顾问文件类型
	public static final short Up_Consultant_HeadPic_Type = 110;
	
	public static final short Validate_Consultant_SmallHeadPic_Type = 112;

	public static final short Up_Consultant_AvaterPic_Type = 115;

	public static final short Down_Consultant_AvaterPic_Type = 116;

	public static final short Down_Consultant_HeadPic_Type = 111;
	
	public static final short Delete_Consultant_HeadPic_Type = 117;
	
	public static final short Up_Consultant_PreviewPic_Type = 120;

	public static final short Delete_Consultant_PhotoPic_PreviewPic_Type = 127;

	public static final short Up_Consultant_PhotoPic_Type = 125;

	public static final short Down_Consultant_PhotoPic_Type = 126;

	public static final short Down_Consultant_PreviewPic_Type = 121;

	public static final short Up_Consultant_IdentityPic_Type = 128;

	public static final short Up_Consultant_CertPic_Type = 129;

	/**
	 * I366FileDeleteload sends this type and Delete_ConsultantCertPic_Type with the single-name
	 * deleteload packet; other delete types use the photo-plus-preview form.
	 */
	public static final short Delete_ConsultantIdentityPic_Type = 130;

	public static final short Delete_ConsultantCertPic_Type = 131;

	public static final short Up_HotLine_ReportPic_Type = 132; 

	public I366Agreement() {

	}

	/**
	 * 请求下载 文件接口
	 * 
	 * @param filename
	 * @param iType
	 * @return
	 */
	public synchronized byte[] downPic(String filename, short iType) {
		// Packet layout: 14-byte header, 4-byte name length, name bytes; there is no file body.
		int title_size = 14;
		int lname_size = 4;

		// The length is counted in bytes of the platform default charset, not in characters, so
		// the prefix matches what is copied.
		byte[] bname = filename.getBytes();

		int lname = bname.length;

		byte[] title = new byte[title_size];
		String filetitle = "FILE";
		byte[] ti = filetitle.getBytes();
		for (int i = 0; i < ti.length; i++) {
			title[i] = ti[i];
		}

		// For "a.jpg" (5 bytes) the total is 4 + 5 + 14 = 23, which goes into header bytes 4–7 and
		// also sizes the returned array.
		int lz = lname_size + lname + title_size;

		byte[] l = intToByte(lz);
		for (int i = 0; i < l.length; i++) {
			title[i + 4] = l[i];
		}
		// 头大小
		byte[] ll = intToByte(title_size);
		for (int i = 0; i < ll.length; i++) {
			title[i + 8] = ll[i];
		}

		short s = iType;
		byte[] id = shortToBytes(s);
		// 文件类型
		for (int i = 0; i < id.length; i++) {
			title[i + 12] = id[i];
		}

		byte[] lnamebyte = intToByte(lname);

		byte[] data = new byte[lz];

		// The three copies fill the array exactly: header at 0–13, name length at 14–17, name from
		// 18 to lz-1.
		System.arraycopy(title, 0, data, 0, title_size);

		System.arraycopy(lnamebyte, 0, data, title_size, lname_size);

		System.arraycopy(bname, 0, data, title_size + lname_size, lname);

		return data;
	}

	/**
	 * 
	 * 上传文件 数据包
	 * 
	 */
	public synchronized byte[] upload(String fileName, String filePath,
			short iType) {
		// Any FileNotFoundException or IOException, including a file shorter than its reported
		// length during readFully, makes the method return null instead of a packet.
		try {
			int titleLen = 14;
			int lname_size = 4;
			int len_size = 4;
			File file = new File(filePath);
			// The length is read once here and sizes both the length field and the body, so
			// readFully must get exactly this many bytes.
			int fileLen = (int) file.length();
			byte[] bname = fileName.getBytes();
			int fileNameLen = bname.length;
			// 打开文件
			DataInputStream fileInput = new DataInputStream(
					new BufferedInputStream(new BufferedInputStream(
							new FileInputStream(file))));
			byte[] title = new byte[titleLen];
			byte[] ti = "FILE".getBytes();
			for (int i = 0; i < ti.length; i++) {
				title[i] = ti[i];
			}
			// 包总大小
			int lz = titleLen + lname_size + len_size + fileNameLen + fileLen;

			// Total = 14 + 4 + 4 + name bytes + file bytes; a 5-byte name and a 1000-byte file
			// give 1027.
			byte[] l = intToByte(lz);
			for (int i = 0; i < l.length; i++) {
				title[i + 4] = l[i];
			}
			// 头大小
			byte[] ll = intToByte(titleLen);
			for (int i = 0; i < ll.length; i++) {
				title[i + 8] = ll[i];
			}
			short s = iType;
			byte[] id = shortToBytes(s);
			// 文件类型
			for (int i = 0; i < id.length; i++) {
				title[i + 12] = id[i];
			}
			// After the header come the name length, the name, the file length, then the raw file
			// bytes, which readFully writes straight into the tail of this array.
			byte[] bs = new byte[lz];

			int index = 0;
			System.arraycopy(title, 0, bs, index, titleLen);

			index = index + titleLen;

			byte[] lnamebyte = intToByte(fileNameLen);

			System.arraycopy(lnamebyte, 0, bs, index, lname_size);

			index = index + lname_size;

			System.arraycopy(bname, 0, bs, index, fileNameLen);

			index = index + fileNameLen;

			byte[] lenbyte = intToByte(fileLen);

			System.arraycopy(lenbyte, 0, bs, index, len_size);

			index = index + len_size;

			// The finally closes the stream whether or not readFully throws; the exception then
			// reaches the outer catches.
			try {
				fileInput.readFully(bs, index, fileLen);
			} finally {
				fileInput.close();
			}
			return bs;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * 
	 * 删除文件 数据包
	 * 
	 */
	public synchronized byte[] deleteload(String PhotoName, String PreviewName,
			short iType) {
		int title_size = 14;
		int lname_size = 4;
		int len_size = 4;

		// Only the last path segment of each path (File.getName) is sent, so callers may pass full
		// local paths.
		File Photofile = new File(PhotoName);

		File Previewfile = new File(PreviewName);

		String Photofilename = Photofile.getName();

		String Previewfilename = Previewfile.getName();

		byte[] Photo_byte_name = Photofilename.getBytes();

		byte[] Preview_byte_name = Previewfilename.getBytes();

		int Photo_name_len = Photo_byte_name.length;

		int Preview_name_len = Preview_byte_name.length;

		byte[] title = new byte[title_size];
		String filetitle = "FILE";
		byte[] ti = filetitle.getBytes();
		for (int i = 0; i < ti.length; i++) {
			title[i] = ti[i];
		}

		// 包总大小
		int lz = title_size + lname_size + len_size + Photo_name_len
				+ Preview_name_len;

		// Total = 14 + 4 + 4 + photo name + preview name; "p.jpg" and "q.jpg" give 14 + 8 + 10 =
		// 32.
		byte[] l = intToByte(lz);
		for (int i = 0; i < l.length; i++) {
			title[i + 4] = l[i];
		}
		// 头大小
		byte[] ll = intToByte(title_size);
		for (int i = 0; i < ll.length; i++) {
			title[i + 8] = ll[i];
		}

		byte[] id = shortToBytes(iType);
		// 文件类型
		for (int i = 0; i < id.length; i++) {
			title[i + 12] = id[i];
		}

		byte[] data = new byte[lz];

		int index = 0;
		System.arraycopy(title, 0, data, index, title_size);

		index = index + title_size;

		// The preview name is written first, each name preceded by its own 4-byte length, so the
		// packet carries preview before photo although the parameters come in the other order.
		byte[] PreviewLenbyte = intToByte(Preview_name_len);

		System.arraycopy(PreviewLenbyte, 0, data, index, lname_size);

		index = index + lname_size;

		System.arraycopy(Preview_byte_name, 0, data, index, Preview_name_len);

		index = index + Preview_name_len;

		byte[] PhotoLenbyte = intToByte(Photo_name_len);

		System.arraycopy(PhotoLenbyte, 0, data, index, lname_size);

		index = index + lname_size;

		System.arraycopy(Photo_byte_name, 0, data, index, Photo_name_len);

		return data;
	}

	/**
	 * 
	 * 删除文件 数据包
	 * 
	 */
	public synchronized byte[] deleteload(String PhotoName, short iType) {
		int title_size = 14;
		int lname_size = 4;

		// Same single-name layout as downPic, but the path is reduced to its file name first; a
		// 5-byte name gives 14 + 4 + 5 = 23 bytes.
		File Photofile = new File(PhotoName);

		String Photofilename = Photofile.getName();

		byte[] Photo_byte_name = Photofilename.getBytes();

		int Photo_name_len = Photo_byte_name.length;

		byte[] title = new byte[title_size];
		String filetitle = "FILE";
		byte[] ti = filetitle.getBytes();
		for (int i = 0; i < ti.length; i++) {
			title[i] = ti[i];
		}

		// 包总大小
		int lz = title_size + lname_size + Photo_name_len;

		byte[] l = intToByte(lz);
		for (int i = 0; i < l.length; i++) {
			title[i + 4] = l[i];
		}
		// 头大小
		byte[] ll = intToByte(title_size);
		for (int i = 0; i < ll.length; i++) {
			title[i + 8] = ll[i];
		}

		byte[] id = shortToBytes(iType);
		// 文件类型
		for (int i = 0; i < id.length; i++) {
			title[i + 12] = id[i];
		}

		byte[] data = new byte[lz];

		int index = 0;
		System.arraycopy(title, 0, data, index, title_size);

		index = index + title_size;

		byte[] PhotoLenbyte = intToByte(Photo_name_len);

		System.arraycopy(PhotoLenbyte, 0, data, index, lname_size);

		index = index + lname_size;

		System.arraycopy(Photo_byte_name, 0, data, index, Photo_name_len);

		return data;
	}

	/**
	 * 获取文件大小
	 * 
	 * @param buf
	 * @return
	 */
	public int getFileSize(byte[] buf) {
		// Reads header bytes 4–7 as a big-endian int, the total packet length; callers use it to
		// size the rest of a reply.
		return (buf[7] & 0xff) + ((buf[6] & 0xff) << 8)
				+ ((buf[5] & 0xff) << 16) + ((buf[4] & 0xff) << 24);

	}

	/**
	 * 获取头大小
	 * 
	 * @param buf
	 * @return
	 */
	private int getTitleSize(byte[] buf) {
		// Reads header bytes 8–11, the header size, which tells the parsers where the status byte
		// sits.
		return (buf[11] & 0xff) + ((buf[10] & 0xff) << 8)
				+ ((buf[9] & 0xff) << 16) + ((buf[8] & 0xff) << 24);
	}

	/**
	 * 判断头后面的状态字节是否为成功 (1)
	 * 
	 * @param title_size
	 * @param buf
	 * @return boolean
	 */
	private boolean getDataOK(int title_size, byte[] buf) {
		// The length check stops a reply that ends at its header from indexing past the array;
		// such a reply counts as failure.
		if (buf.length > title_size && buf[title_size] == 1) {
			return true;
		}
		return false;
	}

	/**
	 * 获取数据
	 * 
	 * @param buf
	 * @return
	 */
	public synchronized byte[] downPicData(byte[] buf) {
		// Reply layout from header size h: status at h, name length at h+1..h+4, name, file
		// length, file bytes; with h = 14 and a 5-byte name the file length sits at 24–27 and the
		// data starts at 28.
		int size = getTitleSize(buf);
		if (getDataOK(size, buf)) {
			// Step past the status byte already checked by getDataOK.
			size = size + 1;
			// 长度
			byte llname[] = new byte[4];
			System.arraycopy(buf, size, llname, 0, llname.length);
			int llsize = byte2Int(llname);
			size = size + 4;
			// A negative or oversize name length ends parsing with null rather than copying past
			// the buffer.
			if (llsize < 0 || llsize > buf.length - size) {
				return null;
			}
			// 文件名
			byte[] name = new byte[llsize];
			System.arraycopy(buf, size, name, 0, name.length);
			size = size + llsize;
			// 文件长度
			byte llfile[] = new byte[4];
			System.arraycopy(buf, size, llfile, 0, llfile.length);
			size = size + 4;
			// file
			int length = byte2Int(llfile);
			// Only a file length that fits in the remaining bytes is copied; otherwise null, as
			// with a failed status.
			if (length >= 0 && length <= buf.length - size) {
				byte[] file = new byte[length];
				System.arraycopy(buf, size, file, 0, length);
				return file;
			}
		}
		return null;
	}

	/**
	 * 获取数据
	 * 
	 * @param buf
	 * @return
	 */
	public synchronized I366FileDownloadData downloadData(byte[] buf) {
		// Unlike downPicData, this returns the object even on failure, with only the fields set
		// before the failing check.
		I366FileDownloadData downloadData = new I366FileDownloadData();
		int size = getTitleSize(buf);
		if (getDataOK(size, buf)) {
			size = size + 1;
			// 长度
			byte llname[] = new byte[4];
			System.arraycopy(buf, size, llname, 0, llname.length);
			int llsize = byte2Int(llname);
			size = size + 4;
			if (llsize < 0 || llsize > buf.length - size) {
				return downloadData;
			}
			// 文件名
			byte[] name = new byte[llsize];
			System.arraycopy(buf, size, name, 0, name.length);
			size = size + llsize;

			// trim strips surrounding whitespace and control characters such as zero padding,
			// since the name is then used as a lookup key.
			downloadData.setName(new String(name).trim());
			// 文件长度
			byte llfile[] = new byte[4];
			System.arraycopy(buf, size, llfile, 0, llfile.length);
			size = size + 4;
			// file
			int length = byte2Int(llfile);
			// A bad file length leaves the name set but assigns no data.
			if (length >= 0 && length <= buf.length - size) {
				byte[] file = new byte[length];
				System.arraycopy(buf, size, file, 0, length);
				downloadData.setData(file);
			}
		}
		return downloadData;
	}

	/**
	 * 校验返回数据
	 * 
	 * @param buf
	 * @return
	 */
	protected synchronized boolean valiDate(byte[] buf) {

		// Same status test as loadData: true only when the byte right after the header is 1.
		int size = getTitleSize(buf);
		return getDataOK(size, buf);
	}

	
	/**
	 * 文件上传
	 * @param buf
	 * @return
	 */
	public synchronized boolean loadData(byte[] buf) {
		// I366FileDeleteload passes its 15-byte reply here, so with header size 14 the result is
		// the single status byte at offset 14.
		int size = getTitleSize(buf);
		return getDataOK(size, buf);
	}
	/**
     * short到字节数组的转换.
     */
    private byte[] shortToBytes(short number){
      // Big-endian, high byte first, so 110 becomes {0x00, 0x6E}.
      int temp = number;
      byte[] b = new byte[2];
        temp = number>>8;// 向右移8位
      b[0] = (byte) ((temp) & 0xFF);
      b[1] = (byte) (number & 0xFF);
    return b;
    }

	/**
	 * int转换成4个字节
	 * 
	 * @return
	 */
	private byte[] intToByte(int number) {
		int temp = number;
		byte[] b = new byte[4];
		// Fills from the last index backwards, shifting 8 bits each time, which gives big-endian
		// order: 23 becomes {0, 0, 0, 23}.
		for (int i = b.length - 1; i > -1; i--) {
			b[i] = new Integer(temp & 0xff).byteValue();
			temp = temp >> 8; // 向右移8位
		}
		return b;
	}

	/**
	 * 4个字节转成int
	 * 
	 * @return
	 */
	private int byte2Int(byte[] b) {
		int intValue = 0;
		for (int i = 0; i < b.length; i++) {
			// Expects exactly 4 bytes, most significant first; the masks stop sign extension, so
			// {0, 0, 1, 0xFF} gives 511.
			intValue += (b[i] & 0xFF) << (8 * (3 - i));
		}
		return intValue;
	}
}
