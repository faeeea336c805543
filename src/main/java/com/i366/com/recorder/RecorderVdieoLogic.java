/*
 * Drives a short-video screen through four states: showing a given clip, recording, recorded and
 * playing. The constructor reads "video_url" and "pic_url" from the launching intent, and onInit
 * picks the viewing state when a URL is present, otherwise recording. A single Timer runs a 100 ms
 * task that either updates the elapsed recording time and finishes the recording after 15 s, or
 * mirrors the VideoView's playback position. Screen updates are posted through a Handler made in
 * the constructor. onCompletionRecorder measures the duration from the timestamp onStartTime sets,
 * and onSubmit hands the clip path, a thumbnail path and that duration to the activity.
 */
package com.i366.com.recorder;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.i366.log.I366Toast;
import org.i366.logic.FileLogic;
import org.i366.logic.PictureLogic;

/**
 * 
 * 小视频拍摄 逻辑类
 * 
 * */
public class RecorderVdieoLogic {

	/**
	 * The values status can hold; as final fields with constant initializers they are constant
	 * variables, which lets RecorderTimeTask use them as case labels.
	 */
	private final int video_status = 1; // 未播放状态
	private final int recorder_status = 2; // 拍摄状态
	private final int completion_status = 3; // 拍摄完成
	private final int play_status = 4; // 播放

	/**
	 * In seconds; onSetRecorderTime finishes the recording once the whole elapsed seconds exceed
	 * this, i.e. at 16.
	 */
	private final int max_time = 15; // 最长拍摄时间

	private Handler mHandler;

	/**
	 * Whole seconds of the last finished recording, reset to 0 by onStartRecorder and passed on by
	 * onSubmit.
	 */
	private int time; // 视频长度

	/**
	 * Playback errors since onPlayVideo last loaded the clip; onError retries only while it is 0.
	 */
	private int error_size;

	private int status;

	private boolean isPlaying;

	/**
	 * Wall-clock milliseconds when timing started, or 0 after onStopTime.
	 */
	private long sys_time;

	/**
	 * Path of the clip being shown: the intent URL, or the recorded file once a recording is
	 * accepted.
	 */
	private String temp_url;

	private I366Toast mToast;

	/**
	 * One Timer serves the whole lifetime; once onDestroy cancels it, scheduling on it again
	 * throws IllegalStateException.
	 */
	private Timer mTimer;

	private RecorderTimeTask mTask;

	private RecorderVdieoActivity mActivity;

	private VideoView mVideoView;

	private final String url;
	private final String pic_url;

	public RecorderVdieoLogic(RecorderVdieoActivity mActivity,
			VideoView mVideoView) {
		mHandler = new Handler();
		this.mActivity = mActivity;
		this.mVideoView = mVideoView;
		this.mTimer = new Timer();

		this.url = mActivity.getIntent().getStringExtra("video_url");
		this.pic_url = mActivity.getIntent().getStringExtra("pic_url");

		mToast = I366Toast.getToast(mActivity);
	}

	protected void onInit() {
		if (!TextUtils.isEmpty(url)) {
			this.temp_url = url;
			onVideoStatus();
		} else {
			onRecorderStatus();
		}
	}

	/**
	 * Returns the same path onCompletionRecorder builds, so the two must stay in step or the
	 * recorded file will not be found.
	 */
	protected String getTemp_url() {
		// the recorder cannot open its output in a folder that does not exist yet
		new File(FileLogic.PIC_TEMP_FILE).mkdirs();
		StringBuilder sb = new StringBuilder(String.valueOf(FileLogic.PIC_TEMP_FILE));
		sb.append("h264.mp4");
		return sb.toString();
	}

	protected void onDestroy() {
		mTimer.cancel();
	}

	/**
	 * 小视频录制
	 * */
	protected void onRecorderStatus() {
		onStopVideo();

		status = recorder_status;
		mActivity.onShowTime("00:00");
		mActivity.onRecorderStatus();
	}

	/**
	 * 视频播放
	 * */
	protected void onVideoStatus() {
		status = video_status;
		mActivity.onVideoStatus(pic_url);
	}

	/**
	 * 开始录制小视频
	 * */
	protected void onStartRecorder() {

		time = 0;

		mActivity.onStartRecorder();
	}

	/**
	 * 录制完成回调
	 * */
	protected void onCompletionRecorder() {
		long sys = System.currentTimeMillis();

		// Integer division truncates: 1999 ms gives 1 and is rejected, 2000 ms gives 2 and is
		// accepted.
		time = (int) ((sys - sys_time) / 1000);
		if (time < 2) {
			// A too-short take restarts the camera and leaves status at recorder_status, so the
			// user can record again.
			onStopTime();

			mActivity.onStopCompletion();
			mActivity.onStartCamera();

			mToast.showToast("最少录制2秒钟");
		} else {
			onStopTime();

			status = completion_status;

			StringBuilder uri = new StringBuilder(String.valueOf(FileLogic.PIC_TEMP_FILE));
			uri.append("h264.mp4");
			temp_url = uri.toString();

			mActivity.onStopCompletion();
			mActivity.onCompletionStatus();
			mActivity.displayVideoImage("" + System.currentTimeMillis(),
					temp_url);
		}
	}

	protected void onRecordBitmap() {
	}

	/**
	 * 开始计时
	 * */
	protected void onStartTime() {
		// Cancelling first keeps two tasks from running at once on the shared timer.
		onStopTime();

		sys_time = System.currentTimeMillis();
		mTask = new RecorderTimeTask();
		// First run after 100 ms, then every 100 ms, on the Timer's own thread, which is why the
		// helpers post their work to mHandler.
		mTimer.schedule(mTask, 100, 100);
	}

	protected void onStopTime() {
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
		sys_time = 0;
	}

	class RecorderTimeTask extends TimerTask {

		@Override
		public void run() {
			// In the other states the task keeps running but does nothing.
			switch (status) {
			case recorder_status:
				onSetRecorderTime();
				break;
			case play_status:
				onSetVideoTime();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 设置开始录制时间
	 * */
	private void onSetRecorderTime() {
		long sys = System.currentTimeMillis();
		// Worked on the timer thread and captured for the posted runnable; 15.9 s elapsed gives 15
		// and shows "00:15", while 16 s triggers completion.
		final long time = (sys - sys_time) / 1000;
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				long hours;
				long mini;
				long sec;

				if (time <= max_time) {
					sec = time % 60;
					mini = (time / 60) % 60;
					hours = time / 3600;
					if (hours > 0) {
						mActivity.onShowTime(String.format("%d:%02d:%02d",
								hours, mini, sec).toString());
					} else {
						mActivity.onShowTime(String.format("%02d:%02d", mini,
								sec).toString());
					}
				} else if (status == recorder_status) {
					onCompletionRecorder();
				}
			}
		});
	}

	/**
	 * 设置播放时间
	 * */
	private void onSetVideoTime() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				int time;
				int hours;
				int mini;
				int sec;

				time = mVideoView.getCurrentPosition();
				// Milliseconds to seconds; a position of 75400 gives 75 and shows "01:15".
				time = time / 1000;
				sec = time % 60;
				mini = (time / 60) % 60;
				hours = time / 3600;
				if (hours > 0) {
					mActivity.onShowTime(String.format("%d:%02d:%02d", hours,
							mini, sec).toString());
				} else {
					mActivity.onShowTime(String
							.format("%02d:%02d", mini, sec).toString());
				}
			}
		});
	}

	/**
	 * 小视频提交
	 * */
	protected void onSubmit() {

		StringBuilder sb = new StringBuilder();
		// If no thumbnail can be made, the thumbnail path passed on is empty.
		Bitmap bp = PictureLogic.getIntent().createVideoThumbnail(temp_url);
		if (bp != null) {
			File file = null;
			Bitmap bitmap = PictureLogic.getIntent().zoomMatrixBitmap(bp);
			file = FileLogic.getIntent().onWriteFile(FileLogic.PIC_TEMP_FILE,
					"video_" + System.currentTimeMillis(), 100,
					bitmap);

			// The file is written from the scaled copy, so both bitmaps can be recycled
			// afterwards.
			bp.recycle();
			bitmap.recycle();
			sb.append(file.getPath());
		}

		mActivity.onSubmit(temp_url, sb.toString(), time);
	}

	/**
	 * 视频播放
	 * */
	protected void onPlayVideo() {

		// Playback is refused while recording.
		if (status == recorder_status) {
			return;
		}

		// The first call from any other state loads the clip from the start; later calls alternate
		// between pause and resume.
		if (status != play_status) {
			status = play_status;

			// Lets onError retry once for this new playback.
			error_size = 0;

			mActivity.onSetVisibility(View.GONE);
			mActivity.onSetTimeVisibility(View.VISIBLE);

			isPlaying = true;

			mVideoView.seekTo(0);
			mVideoView.setVisibility(View.VISIBLE);
			mVideoView.setVideoPath(temp_url);
			mVideoView.requestFocus();

		} else {

			if (isPlaying) {
				isPlaying = false;
				mVideoView.pause();
			} else {
				isPlaying = true;
				mVideoView.start();
			}
		}

	}

	/**
	 * 视频停止播放
	 * */
	protected void onStopVideo() {

		// Returns to the idle state, so the next onPlayVideo reloads the clip from the start.
		status = video_status;
		mActivity.onSetVisibility(View.VISIBLE);
		mActivity.onSetTimeVisibility(View.INVISIBLE);

		mVideoView.seekTo(0);
		mVideoView.stopPlayback();
		mVideoView.setVisibility(View.GONE);
		onStopTime();
	}

	/**
	 * 遇到某些视频的播放问题 需要先下载到本地。让后在播放
	 * 
	 * @return true：已开始下载后重新播放 false：不再处理
	 * */
	protected boolean onError() {

		boolean error = false;
		// Only the first error of a playback starts a download; later errors return false.
		if (error_size == 0) {
			error_size++;
			error = true;
			// Kept to notice whether the clip changed while the download ran.
			final String down_url = temp_url;

			RecorderDown.onDownLoad(temp_url, new RecorderDown.OnDownLoadListener() {

				@Override
				public void onDownLoad(final String path) {

					// Posting to the view runs the reload on the view's thread whatever thread
					// delivers the callback.
					mVideoView.post(new Runnable() {

						@Override
						public void run() {

							// Drops the download if playback was stopped or another clip was
							// loaded meanwhile.
							if (status != play_status || !down_url.equals(temp_url)) {
								return;
							}
							mVideoView.seekTo(0);
							mVideoView.stopPlayback();
							mVideoView.setVisibility(View.VISIBLE);
							mVideoView.setVideoPath(path);
							mVideoView.requestFocus();
						}
					});

				}
			});
		}
		return error;
	}
}
