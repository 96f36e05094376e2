/*
 * Exposes native encoding and streaming functions as static methods; the static block loads the
 * four native libraries the first time the class is used. A load failure is only logged, so the
 * class still loads, and any native call then throws UnsatisfiedLinkError. initOnce guards the
 * one-time native setup with a flag under the class lock.
 */
package com.telmebex.streamer;

import com.telmebex.log.StreamLogger;

import java.nio.ByteBuffer;

public class FfmpegNdk {
	private static boolean initialized = false;

	static {
		StreamLogger.log("FFMPEG_NDK_JAVA", String.format("loading ffmpegndk library"));
		try {
			// Loading stops at the first library that fails, leaving the later ones unloaded.
			System.loadLibrary("ijkffmpeg");
			System.loadLibrary("openh264");
			System.loadLibrary("rtmpout");
			System.loadLibrary("ffmpegndk");
		} catch (Exception | UnsatisfiedLinkError ex) {
			ex.printStackTrace();
			StreamLogger.log("FFMPEG_NDK_JAVA", String.format("failed loading ffmpegndk: %s", ex));
		}
	}
	
	public static synchronized void initOnce(int adts_header_size, int psps_data_size) {
		// The flag is set only after init returns, so if init throws, a later call tries again.
		if (!initialized) {
			init(adts_header_size, psps_data_size);
			initialized = true;
		}
	}

	/**
	 * Calling init directly skips the once-only flag; initOnce is the guarded path.
	 */
	public static native void init(int adts_header_size, int psps_data_size);

	public static native int initH264Encoder(int width, int height, int bitrate, int frameRate, int iFrameInterval);
	
	public static native int scaleAndRotateFrame(
		byte[] data_in, int src_pix_fmt, int src_width, int src_height,
		byte[] data_out, int dst_pix_fmt, int dst_width, int dst_height, int rotation, long pts);
	
	public static native int scaleAndRotateFrameOnly(
		byte[] data_in, int src_pix_fmt, int src_width, int src_height,
		byte[] data_out, int dst_pix_fmt, int dst_width, int dst_height, int rotation);
	
	public static native void flushPacketQueue();
	
	public static native int startStreaming(String url, int startState);
	
	public static native boolean haveDataPackets();

	public static native void releaseData();
	
	public static native void incFrameCounter();
	
	public static native int[] getAudioBufferUse();
	
	public static native int[] getVideoBufferUse();
	
	public static native int getSPSandPPS(byte[] data_out);

	public static native boolean writeHeaders(int audio_sample_rate, int audio_bit_rate, int video_bit_rate, int bframes);
	
	public static native double getSendRate();
	
	public static native int getConnectStatus();
	
	/**
	 * Video probe data and packets come in a ByteBuffer form and a byte-array form; audio probe
	 * data comes only as a ByteBuffer.
	 */
	public static native void setVideoProbeData(ByteBuffer buf, int pos, int size, int is_sps_pps, int streaming_state, int scheduled_delivery_time);
	public static native void setVideoProbeDataRawBuffer(byte[] buf, int pos, int size, int is_sps_pps, int streaming_state, int scheduled_delivery_time);
	public static native void setAudioProbeData(ByteBuffer buf, int pos, int size, int streaming_state);
	public static native void enqueuePacketRawBuffer(byte[] data, int size, int flags, int streaming_state, long dts);
	public static native void enqueuePacket(ByteBuffer buf, int size, int flags, int streaming_state, long dts);
	public static native int deque();

	public static native int updateVideoBitrate(int bitrate, int startState);
}
