/*
 * Creates one face data manager and one pack data manager and exposes them by getter, so all
 * callers share the same two instances.
 */
package com.i366.com.face;

public class I366MyFace_Data_Manager
{
	private I366MyFace_Face_Data_Manager face_Data_Manager;
	private I366MyFace_Pack_Data_Manager pack_Data_Manager;
	public I366MyFace_Data_Manager()
	{
		face_Data_Manager = new I366MyFace_Face_Data_Manager();
		pack_Data_Manager = new I366MyFace_Pack_Data_Manager();
	}
	public I366MyFace_Face_Data_Manager getFace_Data_Manager()
	{
		return face_Data_Manager;
	}
	public I366MyFace_Pack_Data_Manager getPack_Data_Manager()
	{
		return pack_Data_Manager;
	}
}
