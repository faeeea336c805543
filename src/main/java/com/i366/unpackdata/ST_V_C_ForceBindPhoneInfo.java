/*
 * Holds a forced phone-binding exchange: the caller sets the requested phone, and a status, a
 * service phone and service content are read back through getters.
 */
package com.i366.unpackdata;

public class ST_V_C_ForceBindPhoneInfo
{
	private char  status               = 0;
	private String service_phone = "";
	private String service_content = "";
	private String req_phone = "";

	
	public char getStatus() {
		return status;
	}

	
	public String getService_phone() {
		return service_phone;
	}

	
	public String getService_content() {
		return service_content;
	}

	
	public void setReq_phone(String req_phone) {
		this.req_phone = req_phone;
	}

}
