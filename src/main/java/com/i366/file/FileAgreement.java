/*
 * Builds and parses the binary frames used to request, upload and delete files. Every outgoing
 * frame starts with a 14-byte header: the ASCII bytes of FILE, a 4-byte total frame length, a
 * 4-byte header length of 14, and a 2-byte type code from the constants below. A body of
 * length-prefixed names follows, and for an upload the file bytes follow too. A reply is read by
 * finding its header length at bytes 8 to 11 and requiring the byte just past the header to be 1
 * before any name or content is taken out. All integers are big-endian, through the private
 * helpers at the end.
 */
package com.i366.file;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAgreement {
	/**
	 * Type codes that callers pass as iType; the builders copy the chosen code into header bytes
	 * 12 and 13 without checking it against this list.
	 */
	public static final short Down_GiftPic_Type    			= 0x002E;
	
	public static final short Up_HeadPic_Type      			= 0x002A;
	public static final short Down_Graffiti_Type   			= 0x0029;
	
	public static final short Down_HeadPic_Type    			= 0x002B;
	
	public static final short Down_AvaterPic_Type  			= 0x0065;
	public static final short Up_AvaterPic_Type    			= 0x0064;
	public static final short Up_Voice_Type        			= 0x002C;
	public static final short Down_Voice_Type      			= 0x002D;
	public static final short Down_PhotoPic_Type   			= 0x0033;
	public static final short Down_PreviewPic_Type 			= 0x0038;
	
	public static final short Down_Consultant_PhotoPic_Type   = 0x007E;
	public static final short Down_Consultant_PreviewPic_Type = 0x0079;
	public static final short Up_Consultant_PhotoPic_Type     = 0x007D;
	public static final short Up_Consultant_PreviewPic_Type   = 0x0078;
		
	public static final short Down_Consultant_AvaterPic_Type  = 0x0074;
	public static final short Up_Consultant_AvaterPic_Type    = 0x0073;
	
	public static final short Up_Consultant_IdentityPic_Type  = 0x0080;
	public static final short Up_Consultant_CertPic_Type      = 0x0081;
	public static final short Up_Consultant_HeadPic_Type      = 0x006E;
	public static final short Down_Consultant_HeadPic_Type    = 0x006F;
	public static final short Delete_Consultant_HeadPic_Type  = 0x0075;
	
	public static final short Validate_Consultant_SmallHeadPic_Type = 0x0070;
	
	public static final short Delete_ConsultantIdentityPic_Type     = 0x0082;
	public static final short Delete_ConsultantCertPic_Type         = 0x0083;
	public static final short Delete_Consultant_PhotoPic_PreviewPic_Type = 0x007F;
		
	public static final short Up_HotLine_ReportPic_Type       = 0x0084;
	
	private FileAgreement(){}
	
	private static FileAgreement mFileAgreement;
	
	public static FileAgreement getInstance(){
		if(mFileAgreement==null){
			mFileAgreement = new FileAgreement();
		}
		return mFileAgreement;
	}
	
	/**
	 * Request frame holding only a name: header, 4-byte name length, then the name in the platform
	 * default charset. For a.jpg, which is five bytes in an ASCII-compatible charset, the frame is
	 * 14 + 4 + 5 = 23 bytes, with the name length at bytes 14 to 17 and the name at bytes 18 to
	 * 22.
	 */
	public synchronized byte[] downPic(String filename, short iType) {
		int lname_size = 4;
		int title_size = 14;
		byte[] bname = filename.getBytes();
		int lname = bname.length;
		// header: "FILE", total length, header length, type
		byte[] title = new byte[title_size];
		String filetitle = "FILE";
		byte[] ti = filetitle.getBytes();
		int i = 0;
		for (; i < ti.length; i++) {
			title[i] = ti[i];
		}
		// lz is both the value written at bytes 4 to 7 and the size of the returned array, so the
		// length field counts the header itself.
		int lz = lname_size + lname + title_size;
		byte[] l = intToByte(lz);
		for (i = 0; i < l.length; i++) {
			title[i + 4] = l[i];
		}
		byte[] ll = intToByte(title_size);
		for (i = 0; i < ll.length; i++) {
			title[i + 8] = ll[i];
		}
		short s = iType;
		byte[] id = shortToBytes(s);
		for (i = 0; i < id.length; i++) {
			title[i + 12] = id[i];
		}
		byte[] lnamebyte = intToByte(lname);
		byte[] data = new byte[lz];
		System.arraycopy(title, 0, data, 0, title_size);
		System.arraycopy(lnamebyte, 0, data, title_size, lname_size);
		System.arraycopy(bname, 0, data, (title_size+lname_size), lname);
		return data;
	}
	/**
	 * Upload frame: header, 4-byte name length, name, 4-byte file length, then the whole file read
	 * from filePath; fileName only labels the data. For a 1000-byte file named a.jpg the total is
	 * 14 + 4 + 4 + 1000 + 5 = 1027. The method returns null after printing the stack trace if the
	 * file cannot be opened or read in full.
	 */
	public synchronized byte[] upload(String fileName,String filePath, short iType) {

			int len_size = 4;
			int lname_size = 4;
			int title_size = 14;
			File file = new File(filePath);
			// The length is taken before the file is opened, and readFully then needs exactly this
			// many bytes, so a file that shrinks in the meantime ends in EOFException and a null
			// result.
			int len = (int) file.length();
			byte[] bname = fileName.getBytes();
			int lname = bname.length;
			DataInputStream fileInput;
			try {
				fileInput = new DataInputStream(
						new BufferedInputStream(
								new BufferedInputStream(
										new FileInputStream(file))));
			byte[] title = new byte[title_size];
			byte[] ti = "FILE".getBytes();
			int i = 0;
			for (; i < ti.length; i++) {
				title[i] = ti[i];
			}
			int lz = title_size + lname_size + len_size+ len + lname;
			byte[] l = intToByte(lz);
			for (i = 0; i < l.length; i++) {
				title[i + 4] = l[i];
			}
			byte[] ll = intToByte(title_size);
			for (i = 0; i < ll.length; i++) {
				title[i + 8] = ll[i];
			}
			short s = iType;
			byte[] id = shortToBytes(s);
			for (i = 0; i < id.length; i++) {
				title[i + 12] = id[i];
			}
			byte[] bs = new byte[lz];
			int index = 0;
			System.arraycopy(title, 0, bs, index, title_size);
			index+=title_size;
			byte[] lnamebyte = intToByte(lname);
			System.arraycopy(lnamebyte, 0, bs, index, lname_size);
			index += lname_size;
			System.arraycopy(bname, 0, bs, index, lname);
			index += lname;
			byte[] lenbyte = intToByte(len);
			System.arraycopy(lenbyte, 0, bs, index, len_size);
			index += len_size;
			try {
				// Reads the file straight into the tail of the frame; the finally closes the
				// stream whether or not the read succeeds.
				fileInput.readFully(bs, index, len);
			} finally {
				fileInput.close();
			}
			return bs;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
	}
	
	/**
	 * Delete frame naming two files, where only the last path segment of each argument is sent,
	 * via File.getName(). The body puts the preview name, with its length, before the photo name,
	 * which is the reverse of the parameter order.
	 */
	public synchronized byte[] deleteload(String PhotoName,String PreviewName,short iType) {
		
		int photoNameSize = 4;
		int previewNameSize = 4;
		int title_size = 14;
		File Photofile = new File(PhotoName);
		File Previewfile = new File(PreviewName);
		String Photofilename = Photofile.getName(); 
		String Previewfilename = Previewfile.getName();
		byte[] Photo_byte_name = Photofilename.getBytes();
		byte[] Preview_byte_name = Previewfilename.getBytes();
		int PhotoByteLen = Photo_byte_name.length;
		int PreviewByteLen = Preview_byte_name.length;
		byte[] title = new byte[title_size];
		String filetitle = "FILE";
		byte[] ti = filetitle.getBytes();
		int i = 0;
		for (; i < ti.length; i++) {
		title[i] = ti[i];
		}
		int lz = title_size + photoNameSize + previewNameSize+ PhotoByteLen + PreviewByteLen; 
		byte[] l = intToByte(lz);
		for (i = 0; i < l.length; i++) {
		title[i + 4] = l[i];
		}
		byte[] ll = intToByte(title_size);
		for (i = 0; i < ll.length; i++) {
		title[i + 8] = ll[i];
		}
		byte[] id = shortToBytes(iType);
		for (i = 0; i < id.length; i++) {
		title[i + 12] = id[i];
		}
		byte[] data = new byte[lz];
		int index = 0;
		System.arraycopy(title, 0, data, index, title_size);
		index+=title_size;
		byte[] PreviewLenbyte = intToByte(PreviewByteLen);
		System.arraycopy(PreviewLenbyte, 0, data, index, previewNameSize);
		index += previewNameSize;
		System.arraycopy(Preview_byte_name, 0, data, index, PreviewByteLen);
		index += PreviewByteLen;
		byte[] PhotoLenbyte = intToByte(PhotoByteLen);
		System.arraycopy(PhotoLenbyte, 0, data, index, photoNameSize);
		index += photoNameSize;
		System.arraycopy(Photo_byte_name, 0, data, index, PhotoByteLen);			
		return data;
	}
	/**
	 * Single-name delete frame: header, 4-byte length of the last path segment of PhotoName, then
	 * that segment.
	 */
	public synchronized byte[] deleteload(String PhotoName,short iType) {
	int photoNameSize = 4;
	int title_size = 14;
	File Photofile = new File(PhotoName);
	String Photofilename = Photofile.getName(); 
	byte[] Photo_byte_name = Photofilename.getBytes();
	int PhotoByteLen = Photo_byte_name.length;
	byte[] title = new byte[title_size];
	String filetitle = "FILE";
	byte[] ti = filetitle.getBytes();
	int i = 0;
	for (; i < ti.length; i++) {
	title[i] = ti[i];
	}
	int lz = title_size + photoNameSize + PhotoByteLen; 
	byte[] l = intToByte(lz);
	for (i = 0; i < l.length; i++) {
	title[i + 4] = l[i];
	}
	byte[] ll = intToByte(title_size);
	for (i = 0; i < ll.length; i++) {
	title[i + 8] = ll[i];
	}
	byte[] id = shortToBytes(iType);
	for (i = 0; i < id.length; i++) {
	title[i + 12] = id[i];
	}
	byte[] data = new byte[lz];
	int index = 0;
	System.arraycopy(title, 0, data, index, title_size);
	index+=title_size;
	byte[] PhotoLenbyte = intToByte(PhotoByteLen);
	System.arraycopy(PhotoLenbyte, 0, data, index, photoNameSize);
	index += photoNameSize;
	System.arraycopy(Photo_byte_name, 0, data, index, PhotoByteLen);			
	return data;
	}
	/**
	 * Reads bytes 4 to 7, the total-length field, as a big-endian int; the bytes 0, 0, 4, 3 give
	 * 1027. filedata must hold at least eight bytes.
	 */
	public int getFileSize(byte[] filedata) {
		String hz = null;
		if (filedata[7] < 0) {
			hz = Integer.toHexString(filedata[7] & 0xFF);
		} else {
			hz = Integer.toHexString(filedata[7]);
		}
		int file = (filedata[6] & 0xff) << 8;
		int a = (filedata[5] & 0xff) << 16;
		int b = (filedata[4] & 0xff) << 24;
		return b + a + file + Integer.parseInt(hz, 16);
	}

	

	
	/**
	 * Reads the header-length field at bytes 8 to 11 in the same way. It returns -1 for a null
	 * array or one shorter than 12 bytes, and getDataOK then rejects that value.
	 */
	private int getTitleSize(byte[] data) {
		if (data == null || data.length < 12) {
			return -1;
		}
		String hz = null;
		if (data[11] < 0) {
			hz = Integer.toHexString(data[11] & 0xFF);
		} else {
			hz = Integer.toHexString(data[11]);
		}
		int file = (data[10] & 0xff) << 8;
		int a = (data[9] & 0xff) << 16;
		int b = (data[8] & 0xff) << 24;
		return b + a + file + Integer.parseInt(hz, 16);
	}
	
	
	/**
	 * Because size >= 0 is tested first, the -1 returned for a null array stops the check before
	 * data.length is read.
	 */
	private boolean getDataOK(int size,byte[] data){
		if(size>=0&&data.length>size&&data[size]==1){
			return true;
		}
		return false;
	}
	
	/**
	 * Takes the content from a valid reply laid out as status byte, 4-byte name length, name,
	 * 4-byte content length, content; the name is skipped. It returns null when the status is not
	 * 1, or when any length is negative or runs past the array. With a header of 14, a name of 5
	 * and content of 3, the reply needs at least 14 + 1 + 4 + 5 + 4 + 3 = 31 bytes.
	 */
	public synchronized byte[] downPicData( byte[] data) {
		int size = getTitleSize(data);
		if(getDataOK(size,data)){
			size++;
			if(data.length - size < 4){
				return null;
			}
			byte[] llname = new byte[4];
			System.arraycopy(data, size, llname, 0, llname.length);
			int llsize = byte2Int(llname);
			size += 4;
			// Subtracting 4 keeps room for the content-length field after the name, so the next
			// copy stays inside the array.
			if(llsize < 0 || data.length - size - 4 < llsize){
				return null;
			}
			byte[] name = new byte[llsize];
			System.arraycopy(data, size, name, 0, name.length);
			size += name.length;
			byte[] lfile = new byte[4];
			System.arraycopy(data, size, lfile, 0, lfile.length);
			size += 4;
			int length = byte2Int(lfile);
			if(length < 0 || data.length - size < length){
				return null;
			}
			byte[] content = new byte[length];
			System.arraycopy(data, size, content, 0, content.length);
			return content;
		}
		return null;
	}

	/**
	 * Parses the same layout as downPicData but fills a FileItem with the name and content. On
	 * failure the item is still returned, holding only the fields set before the failing check.
	 */
	public synchronized FileItem downloadData( byte[] data) {
		FileItem item = new FileItem();
		int size = getTitleSize(data);
		if(getDataOK(size,data)){
			size++;
			if(data.length - size < 4){
				return item;
			}
			byte[] llname = new byte[4];
			System.arraycopy(data, size, llname, 0, llname.length);
			int llsize = byte2Int(llname);
			size += 4;
			if(llsize < 0 || data.length - size - 4 < llsize){
				return item;
			}
			byte[] name = new byte[llsize];
			System.arraycopy(data, size, name, 0, name.length);
			size += name.length;
			// Decoded with the platform default charset; trim drops leading and trailing
			// characters up to the space character, such as zero padding.
			item.setName(new String(name).trim());
			byte[] lfile = new byte[4];
			System.arraycopy(data, size, lfile, 0, lfile.length);
			size += 4;
			int length = byte2Int(lfile);
			if(length < 0 || data.length - size < length){
				return item;
			}
			byte[] content = new byte[length];
			System.arraycopy(data, size, content, 0, content.length);
			item.setData(content);
		}
		return item;
	}
	
	
	/**
	 * valiDate and loadData give the same answer: whether the byte after the header is 1.
	 */
	protected synchronized boolean valiDate(byte[] data) {
		int size = getTitleSize(data);
		boolean b = getDataOK(size,data);
		return b;
	}
	
	public synchronized boolean loadData(byte[] data) {
		int size = getTitleSize(data);
		boolean b = getDataOK(size,data);
		return b;
	}
	
	/**
	 * Big-endian: 0x002E becomes 0x00, 0x2E.
	 */
	private byte[] shortToBytes(short sNum){
        byte[] bytesRet = new byte[2];
        bytesRet[0] =(byte)((sNum >> 8) &0xFF);
        bytesRet[1] =(byte)(sNum &0xFF);
        return bytesRet;
    }
	
	/**
	 * Fills the array from the last index backward, lowest byte first, so 1027 becomes 0, 0, 4, 3.
	 * The shift is arithmetic, so -1 becomes four 0xFF bytes.
	 */
	private byte[] intToByte(int number) {
		int temp = number;
		byte[] b = new byte[4];
		for (int i = b.length - 1; i > -1; i--) {
			Integer mInt = new Integer(temp & 0xff);
			b[i] = mInt.byteValue();
			temp = temp >> 8;
		}
		return b;
	}

	/**
	 * Reverses intToByte for a 4-byte array by shifting the unsigned bytes 24, 16, 8 and 0 bits;
	 * 0, 0, 4, 3 gives 1027.
	 */
	private int byte2Int(byte[] b) {
		int intValue = 0;
		for (int i = 0; i < b.length; i++) {
			intValue += (b[i] & 0xFF) << (8 * (3 - i));
		}
		return intValue;
	}
}
