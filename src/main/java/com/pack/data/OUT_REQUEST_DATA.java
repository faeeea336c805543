/*
 * Builds a request body in a fixed-size ByteBuffer: InitByteBuffer must run first,
 * PutByteToByteBuffer then appends arrays in call order, and GetByteBufferBytes returns the whole
 * backing array, unwritten tail bytes included.
 */
package com.pack.data;

import java.nio.ByteBuffer;

public class OUT_REQUEST_DATA
{
	//请求包体中的数据
	
	private int requestDataLen = 0 ; 
	private ByteBuffer requestBuffer = null ;
	
	public void InitByteBuffer( int len )
	{
		requestDataLen = len ;
		requestBuffer = ByteBuffer.allocate(requestDataLen) ;
	}
	
	public void PutByteToByteBuffer( byte[]data )
	{
		if( data.length != 0 )
		{
			requestBuffer.put(data) ;
		}
	}
	
	
	public byte[] GetByteBufferBytes()
	{
		return requestBuffer.array() ;
	}
	
	public int GetByteBufferLength()
	{
		return requestDataLen ;
	}
	
}
