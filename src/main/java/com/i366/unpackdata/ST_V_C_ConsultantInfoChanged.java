/*
 * Exposes a consultant change notice through getters only; changed_type says whether the status
 * field or the service fields describe the change.
 */
package com.i366.unpackdata;

public class ST_V_C_ConsultantInfoChanged
{
	private int 	consultant_id          = 0;
	private int 	changed_type           = 0;  //1:status 2:services
	private int  	changed_status         = 0;  //如改变类型是1,对应的0:excellent 1:busy 2:resting  4:not

	/**
	 * For example, 3 sets both bits, so voice and video; 2 sets only bit1, so video.
	 */
	private int 	service_type           = 0;  //服务类型 bit0:voice bit1:video
	private int	    video_service_price    = 0; 
	private int 	voice_service_price    = 0; 

	public int getConsultant_id() {
		return consultant_id;
	}

	public int getChanged_type() {
		return changed_type;
	}

	public int getChanged_status() {
		return changed_status;
	}

	public int getService_type() {
		return service_type;
	}

	public int getVideo_service_price() {
		return video_service_price;
	}

	public int getVoice_service_price() {
		return voice_service_price;
	}
	
}
