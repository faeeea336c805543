/*
 * Thin TCP wrapper: Connect opens the socket and wraps its input in a buffered DataInputStream.
 * send writes a byte range in chunks, and OnRecv blocks until a buffer is full. OnClose releases
 * both the stream and the socket. Connect must come first: before it, or after OnClose, the null
 * fields raise NullPointerException inside send or OnRecv, which is caught and returned as false.
 */
package com.callatra.appcenterjni;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * 应用中心socket
 */
public class I366AppSocket {
	private Socket mSocket = null;
	private DataInputStream dataInputStream;

    /**
     * 与服务器先建立连接
     * */
    protected void Connect(String dstName, int dstPort)throws UnknownHostException, IOException {
		// Unlike send and OnRecv, Connect throws on failure rather than returning false, so the
		// caller must handle its errors.
		mSocket = new Socket(dstName, dstPort);		
		mSocket.setSendBufferSize(1024);
		mSocket.setReceiveBufferSize(65*1024);
		mSocket.setTcpNoDelay(true);
		mSocket.setTrafficClass(20);
		BufferedInputStream bufferedin = new BufferedInputStream(mSocket.getInputStream()); 
		dataInputStream = new DataInputStream(bufferedin);
    }
    
    /**
     * 发送报文
     * */
	protected boolean send(byte[] data, int nOfst, int count) {
		try {
	        final int DEF_MAX_PKT = 1400;
			OutputStream	outStream;
			int nLen = count;
			int	nCur = 0;
			int	iPos = nOfst;
			outStream = mSocket.getOutputStream();

			// Writes at most 1400 bytes per call and flushes after each one. For example, a count
			// of 3000 is written as 1400, 1400 and 200.
			while (nLen > 0) {
				if (nLen > DEF_MAX_PKT) {
					outStream.write(data, iPos, DEF_MAX_PKT);
					nCur = DEF_MAX_PKT;
				} else {
					outStream.write(data, iPos, nLen);
					nCur = nLen;
				}
				nLen -= nCur;
				iPos += nCur;
				outStream.flush();
			}
		} 
		catch (IOException e) 
		{
			return false;
		}
		catch (NullPointerException ex)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * 接受报文，从nOfst开始填满Buff
	 * */
	protected boolean OnRecv(byte[] Buff, int nOfst) {
		try {
			int	nRecv, nTotal = nOfst;
			// Fills up to Buff.length, not a given length. For example, nOfst 4 with a 16-byte
			// buffer reads 12 bytes. A read returning -1, when the peer closed, gives false and
			// leaves Buff partly filled.
			int nLen = Buff.length;
			while (nTotal < nLen) {
				nRecv = dataInputStream.read(Buff, nTotal, nLen - nTotal);
				if (nRecv <= 0)
					return false;
				nTotal += nRecv;
			}
		} 
		catch (IOException e) 
		{
			return false;
		}
		catch (NullPointerException ex) 
		{
			return false;
		}
		return true;
	}
	
	/**
	 * 关闭连接
	 * */
	protected void OnClose() {
		// The null checks and the resets to null make OnClose safe to call again. Close errors are
		// ignored on purpose.
		if (dataInputStream != null) {
			try {
				dataInputStream.close();
			} catch (IOException e) {

			}
			dataInputStream = null;
		}
		if (mSocket != null) {
			try {
				mSocket.close();
			} catch (IOException e) {
			
			}
			mSocket = null;
		}
		
	}

}
