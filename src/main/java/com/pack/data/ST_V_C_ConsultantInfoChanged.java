/*
 * Parcelable notification that a consultant's settings changed, with changed_type saying which of
 * the four value fields hold new data. The class itself never inspects changed_type: all six ints
 * are always written and read, and each getter returns its field unchanged, so callers must use
 * changed_type to pick the meaningful ones.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_ConsultantInfoChanged implements Parcelable
{
	private int consultant_id = 0;									// 顾问ID

	/*
	 * 改变类型： 0:改变服务状态，个数据项有效 1：改变顾问可接受的服务类型，1个数据项有效
	 * 2：改变视频聊天服务费用，1个数据项有效 3：改变语音聊天服务费用，1个数据项有效 4：同时改变顾问可接受的服务类型
	 * 以及视频聊天服务费用，2个数据项有效 5：同时改变顾问可接受的服务类型以及语音聊天服务费用，2个数据项有效 6:
	 * 同时改变视频聊天服务以及语音聊天服务费用，2个数据项有效 7：同时改变顾问可接受的服务类型、视频聊天服务费用以及语音聊天服务费用，3个数据项有效
	 */
	private int changed_type = 0; 

	
	private int changed_status = 0; 							// 改变服务状态（新） 0 脱机 1 接受服务 2 振铃中 3 服务中
	private int service_type = 0;								// 顾问可接受的服务类型（新）
	private int video_service_price = 0;						// 视频聊天服务费用（新）（以礼券计费， 每分钟）
	private int voice_service_price = 0;						// 语音聊天服务费用（新）（以礼券计费， 每分钟）
	
	public int getConsultant_id()
	{
		return consultant_id;
	}
	public int getChanged_type()
	{
		return changed_type;
	}
	public int getChanged_status()
	{
		return changed_status;
	}
	public int getService_type()
	{
		return service_type;
	}
	public int getVideo_service_price()
	{
		return video_service_price;
	}
	public int getVoice_service_price()
	{
		return voice_service_price;
	}

	
	
	public static final Parcelable.Creator<ST_V_C_ConsultantInfoChanged> CREATOR = new Parcelable.Creator<ST_V_C_ConsultantInfoChanged>() {

	    // Reads the six ints in the order writeToParcel writes them; since all are ints, a
	    // mismatch would not fail but would shift values into the wrong fields.
	    public ST_V_C_ConsultantInfoChanged createFromParcel(Parcel source) {
	    	ST_V_C_ConsultantInfoChanged item = new ST_V_C_ConsultantInfoChanged();
	        item.consultant_id = source.readInt();
	        item.changed_type = source.readInt();
	        item.changed_status = source.readInt();
	        item.service_type = source.readInt();
	        item.video_service_price = source.readInt();
	        item.voice_service_price = source.readInt();
	        return item;
	    }

	    public ST_V_C_ConsultantInfoChanged[] newArray(int size) {
	        return new ST_V_C_ConsultantInfoChanged[size];
	    }
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Any new field must be added at the same position here and in createFromParcel.
		dest.writeInt(consultant_id);
		dest.writeInt(changed_type);
		dest.writeInt(changed_status);
		dest.writeInt(service_type);
		dest.writeInt(video_service_price);
		dest.writeInt(voice_service_price);
		
	}
}
