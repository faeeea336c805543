/*
 * Holds up to 10 job entries and 10 mission entries, each with up to 10 reward entries, in buffers
 * the constructor sizes once from the width constants. Numbers sit in parallel int arrays indexed
 * by slot. Text sits in flat byte buffers where each slot has a fixed width and stores two bytes
 * per char, high byte first. The int getters return the arrays themselves, while the string
 * getters decode the byte buffers again on every call. That decoding is bounded by the clamped job
 * or mission count and, for rewards, by each slot's own reward count. No method here writes
 * status, the counts or the buffer contents.
 */
package com.i366.unpackdata;

public class ST_V_C_Get_Mission_info_list 
{
	/**
	 * Slot counts and per-slot byte widths. The constructor sizes every buffer from these, and the
	 * decoders use the same values as strides, so changing one changes both the layout and the
	 * decoding.
	 */
	private final int enum_api_job_list_max = 10 ;
	private final int enum_api_get_mission_info_list_max = 10; 
	private final int enum_api_reward_list_max = 10 ;
	/**
	 * Text widths are in bytes, and each decodes to half as many chars; for example, 30 bytes give
	 * 15 chars.
	 */
	private final int enum_api_job_name_len = 30;
	private final int enum_api_job_pic_name_len = 256 ;	
	private final int enum_api_reward_name_len = 30 ;
	private final int enum_api_mission_desc_len = 200 ;
	private final int enum_api_mission_pic_len = 512 ;
	private final int enum_api_mission_name_len = 100 ;
	/////////////////////////////////////////////////////////////////
	private char status = 0 ;
	/**
	 * Counts are stored as given. getJob_list_num, getMission_list_num and the string getters
	 * clamp them to 10.
	 */
	private int job_list_num = 0 ;
	private int mission_list_num = 0 ;
	private int[] job_id ;
	private int[] job_type ;
	private int[] job_max_num ;
	private int[] job_timer ;
	private int[] job_has_did_num ;
	private int[] job_reward_list_num ;
	private int[] job_flag ;
	private int[] job_reward_num ;
	private byte[] job_name ;
	private byte[] job_pic_name ;
	private byte[] job_reward_name ;
	private int[] mission_id ;
	private int[] mission_max_num ;
	private int[] has_did_num ;
	private int[] mission_flag ;
	private int[] mission_reward_list_num ;
	private int[] mission_reward_num ;
	private byte[] mission_desc ;
	private byte[] mission_pic ;
	private byte[] mission_name ;
	private byte[] mission_reward_name ;
	
	
	/**
	 * Allocates every buffer at full capacity so getters can index any slot up to the maxima
	 * without checks; for example, job_reward_name is 10 × 10 × 30 = 3000 bytes, with job i reward
	 * j starting at byte i*300 + j*30.
	 */
	public ST_V_C_Get_Mission_info_list() {
		job_id = new int[enum_api_job_list_max] ;
		job_type = new int[enum_api_job_list_max] ;
		job_max_num = new int[enum_api_job_list_max] ;
		job_timer = new int[enum_api_job_list_max] ;
		job_has_did_num = new int[enum_api_job_list_max] ;
		job_reward_list_num = new int[enum_api_job_list_max] ;
		job_flag = new int[enum_api_job_list_max] ;
		// Sized as ten reward entries for each of the ten job slots.
		job_reward_num = new int[enum_api_job_list_max * enum_api_reward_list_max] ;
		job_name = new byte[enum_api_job_list_max * enum_api_job_name_len] ;
		job_pic_name = new byte[enum_api_job_list_max * enum_api_job_pic_name_len] ;
		job_reward_name = new byte[enum_api_job_list_max * enum_api_reward_list_max * enum_api_reward_name_len] ;
		mission_id = new int[enum_api_get_mission_info_list_max] ;
		mission_max_num = new int[enum_api_get_mission_info_list_max] ;
		has_did_num = new int[enum_api_get_mission_info_list_max] ;
		mission_flag = new int[enum_api_get_mission_info_list_max] ;
		mission_reward_list_num = new int[enum_api_get_mission_info_list_max] ;
		mission_reward_num = new int[enum_api_get_mission_info_list_max * enum_api_reward_list_max] ;
		mission_desc = new byte[enum_api_get_mission_info_list_max * enum_api_mission_desc_len] ;
		mission_pic = new byte[enum_api_get_mission_info_list_max * enum_api_mission_pic_len] ;
		mission_name = new byte[enum_api_get_mission_info_list_max * enum_api_mission_name_len] ;
		mission_reward_name = new byte[enum_api_get_mission_info_list_max * enum_api_reward_list_max * enum_api_reward_name_len] ;
	}
	public char getStatus() {
		return status;
	}
	/**
	 * For example, a stored 12 reads back as 10, while 7 stays 7.
	 */
	public int getJob_list_num() {
		return job_list_num <= enum_api_job_list_max ? job_list_num : enum_api_job_list_max;
	}
	public int getMission_list_num() {
		return mission_list_num <= enum_api_get_mission_info_list_max ? mission_list_num : enum_api_get_mission_info_list_max;
	}
	/**
	 * Returns the array itself, so callers see live values and any write through it changes this
	 * object; entries past the count hold whatever was stored, zero if never written.
	 */
	public int[] getJob_id() {
		return job_id;
	}
	public int[] getJob_type() {
		return job_type;
	}
	public int[] getJob_max_num() {
		return job_max_num;
	}
	public int[] getJob_timer() {
		return job_timer;
	}
	public int[] getJob_has_did_num() {
		return job_has_did_num;
	}
	public int[] getJob_reward_list_num() {
		return job_reward_list_num;
	}
	public int[] getJob_flag() {
		return job_flag;
	}
	/**
	 * Decodes each job's 30-byte slot as 15 big-endian two-byte chars; for example, bytes
	 * 0x00,0x41 give 'A' (0x0041). The result always has 10 entries, with null past the clamped
	 * count.
	 */
	public String[] getJob_name() {
		int len = job_list_num <= enum_api_job_list_max ? job_list_num : enum_api_job_list_max ;
		String[] value = new String[enum_api_job_list_max] ;
		// The buffer has 30 chars but only the first 15 are written, so the rest stay NUL; trim()
		// strips them because it removes every leading and trailing char at or below U+0020. Each
		// job overwrites all 15 written positions, so nothing carries over from the previous job.
		char[] job_name_t = new char[enum_api_job_name_len];
		for (int i = 0 ; i < len; i++) {
			for (int j = 0; j < enum_api_job_name_len / 2; j++) {
				// For job 2, char 3 this reads bytes 66 and 67 (2*30 + 6 and + 7); the & 0xff
				// keeps negative bytes from sign-extending before the shift.
				int s = ((job_name[i*enum_api_job_name_len + j * 2] & 0xff) << 8)
						+ (job_name[i*enum_api_job_name_len + j * 2 + 1] & 0xff);
				job_name_t[j] = (char) s;
			}
			value[i] = new String(job_name_t).trim() ;
		}
		return value;
	}
	public String[] getJob_pic_name() {
		int len = job_list_num <= enum_api_job_list_max ? job_list_num : enum_api_job_list_max ;
		String[] value = new String[enum_api_job_list_max] ;
		// Each 256-byte slot fills only the first 128 chars of this 256-char buffer, and trim
		// drops the NUL tail.
		char[] job_pic_name_t = new char[enum_api_job_pic_name_len];
		for (int i = 0 ; i < len; i++) {
			for (int j = 0; j < enum_api_job_pic_name_len / 2; j++) {
				int s = ((job_pic_name[i*enum_api_job_pic_name_len + j * 2] & 0xff) << 8)
						+ (job_pic_name[i*enum_api_job_pic_name_len + j * 2 + 1] & 0xff);
				job_pic_name_t[j] = (char) s;
			}
			value[i] = new String(job_pic_name_t).trim() ;
		}
		return value;
	}
	public int[] getJob_reward_num() {
		return job_reward_num;
	}
	/**
	 * Returns a flat array of len*10 entries, with job i reward j at index i*10 + j. Rewards past
	 * that job's clamped count stay null; for example, a job with 3 rewards fills only indexes
	 * i*10 through i*10+2.
	 */
	public String[] getJob_reward_name() {
		int len = job_list_num <= enum_api_job_list_max ? job_list_num : enum_api_job_list_max ;
		String[] value = new String[len*enum_api_reward_list_max] ;
		for (int i = 0; i < len; i++) {
			// Each job's reward count is clamped to 10 on its own; a count of zero or less yields
			// no names for that job.
			int r_len =job_reward_list_num[i] <= enum_api_reward_list_max ? job_reward_list_num[i] : enum_api_reward_list_max ;
			char[] mission_reward_name_t = new char[enum_api_reward_name_len];
			for (int j = 0; j < r_len; j++) {
				for (int k = 0; k < enum_api_reward_name_len / 2; k++) {
					// The byte offset is job*300 + reward*30 + char*2; for example, job 1, reward
					// 2, char 0 reads bytes 360 and 361.
					int s = ((job_reward_name[i*enum_api_reward_list_max*enum_api_reward_name_len+j*enum_api_reward_name_len+k * 2] & 0xff) << 8)
							+ (job_reward_name[i*enum_api_reward_list_max*enum_api_reward_name_len+j*enum_api_reward_name_len+k * 2 + 1] & 0xff);
					mission_reward_name_t[k] = (char) s;
				}
				value[i*enum_api_reward_list_max+j] = new String(mission_reward_name_t).trim() ;
			}
		}
		return value;
	}
	
	public int[] getMission_id() {
		return mission_id;
	}
	public int[] getMission_max_num() {
		return mission_max_num;
	}
	public int[] getMission_Has_did_num() {
		return has_did_num;
	}
	public int[] getMission_flag() {
		return mission_flag;
	}
	public int[] getMission_Reward_list_num() {
		return mission_reward_list_num;
	}
	/**
	 * Mission count is clamped to 10 here, as in getMission_list_num. Each
	 * 200-byte slot gives 100 chars.
	 */
	public String[] getMission_desc() {
		int len = mission_list_num <= enum_api_get_mission_info_list_max ? mission_list_num : enum_api_get_mission_info_list_max ;
		String[] value = new String[enum_api_get_mission_info_list_max] ;
		char[] mission_desc_t = new char[enum_api_mission_desc_len];
		for (int i = 0 ; i < len; i++) {
			for (int j = 0; j < enum_api_mission_desc_len / 2; j++) {
				int s = ((mission_desc[i*enum_api_mission_desc_len + j * 2] & 0xff) << 8)
						+ (mission_desc[i*enum_api_mission_desc_len + j * 2 + 1] & 0xff);
				mission_desc_t[j] = (char) s;
			}
			value[i] = new String(mission_desc_t).trim() ;
		}
		return value;
	}
	/**
	 * Each 512-byte slot gives 256 chars, written into the first half of the 512-char buffer, and
	 * the NUL rest is trimmed.
	 */
	public String[] getMission_pic() {
		int len = mission_list_num <= enum_api_get_mission_info_list_max ? mission_list_num : enum_api_get_mission_info_list_max ;
		String[] value = new String[enum_api_get_mission_info_list_max] ;
		char[] mission_pic_t = new char[enum_api_mission_pic_len];
		for (int i = 0 ; i < len; i++) {
			for (int j = 0; j < enum_api_mission_pic_len / 2; j++) {
				int s = ((mission_pic[i*enum_api_mission_pic_len + j * 2] & 0xff) << 8)
						+ (mission_pic[i*enum_api_mission_pic_len + j * 2 + 1] & 0xff);
				mission_pic_t[j] = (char) s;
			}
			value[i] = new String(mission_pic_t).trim() ;
		}
		return value;
	}
	/**
	 * Sized as ten reward entries for each of the ten mission slots.
	 */
	public int[] getMission_reward_num() {
		return mission_reward_num;
	}
	/**
	 * Uses the same layout as getJob_reward_name but takes per-mission counts from
	 * mission_reward_list_num, so the result has len*10 entries rather than a fixed 10.
	 */
	public String[] getMission_reward_name() {
		int len = mission_list_num <= enum_api_get_mission_info_list_max ? mission_list_num : enum_api_get_mission_info_list_max ;
		String[] value = new String[len*enum_api_reward_list_max] ;
		for (int i = 0; i < len; i++) {
			int r_len =mission_reward_list_num[i] <= enum_api_reward_list_max ? mission_reward_list_num[i] : enum_api_reward_list_max ;
			char[] mission_reward_name_t = new char[enum_api_reward_name_len];
			for (int j = 0; j < r_len; j++) {
				for (int k = 0; k < enum_api_reward_name_len / 2; k++) {
					int s = ((mission_reward_name[i*enum_api_reward_list_max*enum_api_reward_name_len+j*enum_api_reward_name_len+k * 2] & 0xff) << 8)
							+ (mission_reward_name[i*enum_api_reward_list_max*enum_api_reward_name_len+j*enum_api_reward_name_len+k * 2 + 1] & 0xff);
					mission_reward_name_t[k] = (char) s;
				}
				value[i*enum_api_reward_list_max+j] = new String(mission_reward_name_t).trim() ;
			}
		}
		return value;
	}
	/**
	 * Each 100-byte slot gives 50 chars, with mission i starting at byte i*100.
	 */
	public String[] getMission_name() {
		int len = mission_list_num <= enum_api_get_mission_info_list_max ? mission_list_num : enum_api_get_mission_info_list_max ;
		String[] value = new String[enum_api_get_mission_info_list_max] ;
		char[] mission_name_t = new char[enum_api_mission_name_len];
		for (int i = 0 ; i < len; i++) {
			for (int j = 0; j < enum_api_mission_name_len / 2; j++) {
				int s = ((mission_name[i*enum_api_mission_name_len + j * 2] & 0xff) << 8)
						+ (mission_name[i*enum_api_mission_name_len + j * 2 + 1] & 0xff);
				mission_name_t[j] = (char) s;
			}
			value[i] = new String(mission_name_t).trim() ;
		}
		return value;
	}
}
