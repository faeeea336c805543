/*
 * A playback bar overlay that tracks a VideoView handed to it through onInitVideo. When the
 * framework calls computeScroll during drawing, the bar refreshes its seek bar and time labels
 * from the video and hides itself once the deadline set by show has passed. video_token is bumped
 * on each new video and on each stop. A download retry started by onError is therefore dropped if
 * another video was loaded, or playback stopped, before the file arrived.
 */
package com.i366.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.i366.com.R;
import com.i366.com.recorder.RecorderDown;

public class MediaControllerView extends FrameLayout
{
	private SeekBar mProgress;
	/**
	 * Progress is stored in thousandths of the duration.
	 */
	private final int progress_max = 1000;
	private int index, user_id;
	private VideoView mVideoView;
	private TextView end_time_text, current_time_text;
	private String url;
	private boolean isPlaying;
	/**
	 * Wall-clock deadline in milliseconds. It stays zero until show is first called, which
	 * disables auto-hide.
	 */
	private long hide_time;
	/**
	 * Limits onError to one download retry per video; onInitVideo resets it.
	 */
	private int error_size;
	private int video_token;

	public MediaControllerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	public MediaControllerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public MediaControllerView(Context context)
	{
		super(context);
		init(context);
	}

	private void init(Context context)
	{
		View view = View.inflate(context, R.layout.include_mediacontroller, null);
		mProgress = (SeekBar) view.findViewById(R.id.progress);

		end_time_text = (TextView) view.findViewById(R.id.end_time_text);
		current_time_text = (TextView) view.findViewById(R.id.current_time_text);

		addView(view);

		mProgress.setMax(progress_max);
	}

	@Override
	public void computeScroll()
	{
		super.computeScroll();
		setProgress();

		if (hide_time > 0 && System.currentTimeMillis() > hide_time)
		{
			setVisibility(View.GONE);
		}
	}

	public void show(int time_out)
	{
		setVisibility(View.VISIBLE);
		// time_out is in seconds: show(3) hides the bar on the first computeScroll more than 3000
		// ms later.
		hide_time = System.currentTimeMillis() + time_out * 1000;
	}

	private int setProgress()
	{
		int position = 0;
		if (mVideoView != null)
		{
			position = mVideoView.getCurrentPosition();
			int duration = mVideoView.getDuration();
			long pos = 0;
			if (duration > 0)
			{
				// Example: at 30000 ms of a 120000 ms video, pos = 1000 * 30000 / 120000 = 250.
				// The long cast keeps the product from overflowing int, and a duration of 0 or
				// less leaves the bar at 0.
				pos = (long) progress_max * position / duration;
			}
			mProgress.setProgress((int) pos);

			int percent = mVideoView.getBufferPercentage();
			// The buffer percent of 0-100 is scaled by 10 into the 0-1000 range.
			mProgress.setSecondaryProgress(percent * 10);
			onSetForTime(current_time_text, position);
			onSetForTime(end_time_text, duration);
		}

		return position;
	}

	private void onSetForTime(TextView time_text, int time)
	{
		// Example: 3725000 ms becomes 3725 s and shows as 1:02:05; 125000 ms, being under an hour,
		// shows as 02:05.
		time = time / 1000;
		String sb = null;
		int seconds = time % 60;
		int minutes = (time / 60) % 60;
		int hours = time / 3600;

		if (hours > 0)
		{
			sb = String.format("%d:%02d:%02d", hours, minutes, seconds);
			time_text.setText(sb.toString());
		}
		else
		{
			sb = String.format("%02d:%02d", minutes, seconds);
			time_text.setText(sb.toString());
		}
	}

	public int getIndex()
	{
		return index;
	}

	public int getUser_id()
	{
		return user_id;
	}

	public void onInitVideo(int index, VideoView mVideoView, String url, int user_id)
	{
		this.index = index;
		this.user_id = user_id;
		this.url = url;
		this.mVideoView = mVideoView;
		error_size = 0;
		video_token++;
		// Loads the path but does not start playback; onStartVideo must follow.
		mVideoView.seekTo(0);
		mVideoView.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
		mVideoView.setVideoPath(url);
		mVideoView.requestFocus();
		setProgress();
	}

	public void onStartVideo()
	{
		isPlaying = true;
		mVideoView.start();
	}

	/**
	 * Toggles between pause and start based on its own flag, not on the VideoView, and returns
	 * whether it is now playing.
	 */
	public boolean onPauseVideo()
	{
		if (isPlaying)
		{
			isPlaying = false;
			mVideoView.pause();
		}
		else
		{
			isPlaying = true;
			mVideoView.start();
		}

		return isPlaying;
	}

	public void onStopVideo()
	{
		if (mVideoView != null)
		{
			mVideoView.setVisibility(View.GONE);
			this.setVisibility(View.GONE);
			mVideoView.seekTo(0);
			mVideoView.stopPlayback();
			isPlaying = false;
			video_token++;
		}
	}

	/**
	 * Returns true when it takes over the error by passing the url to RecorderDown.onDownLoad,
	 * which happens at most once per video. The returned path is applied on the VideoView's thread
	 * only if the token still matches, and playback is not restarted there.
	 */
	public boolean onError()
	{
		if (!TextUtils.isEmpty(url) && error_size == 0)
		{
			error_size++;
			final int token = video_token;
			RecorderDown.onDownLoad(url, new RecorderDown.OnDownLoadListener()
			{

				public void onDownLoad(String path)
				{
					mVideoView.post(new Runnable()
					{

						public void run()
						{
							if (token != video_token)
							{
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
			return true;
		}
		else
		{
			return false;
		}
	}
}
