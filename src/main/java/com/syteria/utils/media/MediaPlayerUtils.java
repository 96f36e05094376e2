/*
 * Plays one voice clip at a time through a shared instance and runs a frame animation on a view
 * while the clip plays. setPlayorStop first calls stopPlayVoice and carries on only when that
 * returns true. It then sets the volume, routes sound to the speaker or earpiece, sets the data
 * source and prepares the player, and the listeners start and end the animation. The path and view
 * are static, so the callbacks act on the most recent call's view.
 */
package com.syteria.utils.media;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.syteria.R;
import com.syteria.factory.ApiFactory;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;

public class MediaPlayerUtils
{
	// single instance
	private static MediaPlayerUtils mediaPlayerUtils;
	private AudioManager audioManager = null;
	private MediaPlayer mediaPlayer = null;
	/**
	 * True means playback may start; it is cleared when setup begins and set again on completion,
	 * stop or failure.
	 */
	private boolean isStopPlayflag = true;
	private static String media_path;
	private static View media_imageView;

	/**
	 * Creates the instance on the first call and returns the same one afterward.
	 */
	public static MediaPlayerUtils getInstense()
	{
		if (mediaPlayerUtils == null)
		{
			mediaPlayerUtils = new MediaPlayerUtils();
		}
		return mediaPlayerUtils;
	}

	public MediaPlayer initMediaPlayer()
	{
		mediaPlayer = new MediaPlayer();
		return mediaPlayer;

	}

	public boolean isPlaying()
	{
		// media_path is cleared only on completion, and only when the animation was still running.
		if (!TextUtils.isEmpty(media_path) && mediaPlayer != null && mediaPlayer.isPlaying())
		{
			return true;
		}
		return false;
	}

	public void setPlayorStop(String media_path, View media_imageView, boolean isOpenSpeaker, boolean isCanStop)
	{
		AudioManager localAudioManager = (AudioManager) ApiFactory.getContext().getSystemService(Context.AUDIO_SERVICE);
		// A false result means a playing clip was just stopped, so tapping a clip while it plays
		// stops it and starts nothing. With isCanStop false the result is always true.
		boolean isFistoPlayFlag = stopPlayVoice(isCanStop);
		if (isFistoPlayFlag)
		{
			localAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			MediaPlayerUtils.media_path = media_path;
			MediaPlayerUtils.media_imageView = media_imageView;
			AnimationDrawable anim = null;
			try
			{
				/* 播放音频即播放Anim */
				media_imageView.setBackgroundResource(R.drawable.play_anim);
				// The cast throws if the drawable is not an animation; that is caught. A running
				// animation leaves the flag false, and the playback block below is then skipped.
				anim = (AnimationDrawable) media_imageView.getBackground();
				if (anim != null)
				{
					if (anim.isRunning())
					{
						isStopPlayflag = false;
					}
					else
					{
						isStopPlayflag = true;
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// stopPlayVoice does nothing in this case, so any current clip is stopped and released
			// here to force a fresh start.
			if (!isCanStop)
			{
				if (anim != null)
				{
					anim.stop();
					media_imageView.setBackgroundResource(R.drawable.icon_voice_paly_3);
				}
				if (mediaPlayer != null)
				{
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
				isStopPlayflag = true;
			}
			/* 所有声音都使用手机最大音量播放，所以要先设置手机音量 */
			audioManager = (AudioManager) ApiFactory.getContext().getSystemService(Context.AUDIO_SERVICE);
			// Sets the voice-call stream to its maximum level before routing is chosen.
			audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
					audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
			audioManager.setMode(AudioManager.MODE_NORMAL);
			Method method = null;
			try
			{
				// AudioSystem.setForceUse is not public and is reached by reflection; if lookup or
				// invoke fails, the exception is caught and the mode set above stays.
				method = Class.forName("android.media.AudioSystem").getMethod("setForceUse", int.class, int.class);
				if (isOpenSpeaker)
				{
					/* 使用外放 */
					audioManager.setMode(AudioManager.MODE_NORMAL);
					method.invoke(null, 0, 0);
				}
				else
				{
					/* 使用听筒播放 */
					audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				if (isStopPlayflag)
				{
					isStopPlayflag = false;
					if (mediaPlayer == null)
					{
						initMediaPlayer();
					}
					if (mediaPlayer.isPlaying())
					{
						// 释放声音资源
						mediaPlayer.release();
						mediaPlayer = null;
					}
					/* 处理就绪监听器 */
					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
					{

						@Override
						public void onPrepared(MediaPlayer mp)
						{
							if (mp != null)
							{

								mp.start();
								// Resets the background before starting so that a fresh animation
								// frame set runs with the sound.
								MediaPlayerUtils.media_imageView.setBackgroundResource(R.drawable.play_anim);
								AnimationDrawable anim = (AnimationDrawable) MediaPlayerUtils.media_imageView.getBackground();
								anim.start();
							}
						}
					});
					/* 完成监听器 */
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
					{
						@Override
						public void onCompletion(MediaPlayer mp)
						{
							// Frees the player and puts back the idle icon so that the next call
							// can start again.
							isStopPlayflag = true;
							if (mp != null)
							{
								mp.release();
								mediaPlayer = null;
							}
							try
							{
								MediaPlayerUtils.media_imageView.setBackgroundResource(R.drawable.play_anim);
								AnimationDrawable anim = (AnimationDrawable) MediaPlayerUtils.media_imageView.getBackground();
								if (anim != null && anim.isRunning())
								{
									anim.stop();
									mediaPlayer = null;
									MediaPlayerUtils.media_path = "";
								}
								MediaPlayerUtils.media_imageView.setBackgroundResource(R.drawable.icon_voice_paly_3);
							}
							catch (Exception ex)
							{
								ex.toString();
							}

						}
					});
					// A path containing "http" or "file" anywhere goes to setDataSource(String); a
					// plain path such as /data/v.amr is opened and passed as a file descriptor.
					if (media_path.indexOf("http") != -1 || media_path.indexOf("file") != -1)
					{
						mediaPlayer.setDataSource(media_path);
					}
					else
					{
						File file = new File(media_path);
						FileInputStream mFile = new FileInputStream(file);
						try
						{
							mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
							mediaPlayer.setDataSource(mFile.getFD());
						}
						finally
						{
							// The stream is closed after the descriptor has been passed to the
							// player.
							mFile.close();
						}
					}
					/* 开始准备 */
					mediaPlayer.prepare();

				}
			}
			catch (Exception e)
			{
				// Any failure resets the flag so that a later call can try again.
				isStopPlayflag = true;
				e.printStackTrace();
			}
		}
	}

	/**
	 * Always gives up audio focus. It returns true when the caller may start new playback: when
	 * isPlayCurVoice is false, when there is no player, or when the player is idle. It returns
	 * false after stopping a clip that was playing.
	 */
	public boolean stopPlayVoice(boolean isPlayCurVoice)
	{

		AudioManager localAudioManager = (AudioManager) ApiFactory.getContext().getSystemService(Context.AUDIO_SERVICE);
		localAudioManager.abandonAudioFocus(null);
		// 先停正在唱的音频
		if (!isPlayCurVoice)
		{
			return true;
		}
		if (mediaPlayer == null)
		{
			return true;
		}
		if (mediaPlayer != null && mediaPlayer.isPlaying())
		{
			isStopPlayflag = true;
			// 停止声音
			mediaPlayer.stop();
			// 释放声音资源
			mediaPlayer.release();
			mediaPlayer = null;
			// 停动画
			try
			{
				// A failure here, such as no view having been stored yet, is swallowed, so the
				// method still returns false.
				AnimationDrawable anim = (AnimationDrawable) media_imageView.getBackground();
				if (anim != null)
				{
					if (anim.isRunning())
					{
						anim.stop();
					}
				}
				media_imageView.setBackgroundResource(R.drawable.icon_voice_paly_3);
			}
			catch (Exception ex)
			{
				ex.toString();
			}
			return false;
		}
		else if (mediaPlayer != null && !mediaPlayer.isPlaying())
		{
			return true;
		}
		mediaPlayer = null;
		return false;
	}

}
