// Stand-in for the device's media player, what it reads of a file: the length an MP4 file's movie
// header (mvhd) gives; every other sound plays for a second.
package com.i366.stubs;

import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

final class VideoLength {

	private static final int DEFAULT_MILLIS = 1000;

	private VideoLength() {
	}

	/** The length in milliseconds of the MP4 file the source names, or a second. */
	static int millis(DataSource source) {
		try {
			Field path = DataSource.class.getDeclaredField("dataSource");
			path.setAccessible(true);
			byte[] file = Files.readAllBytes(Paths.get((String) path.get(source)));
			int at = new String(file, StandardCharsets.ISO_8859_1).indexOf("mvhd");
			if (at < 0) return DEFAULT_MILLIS;
			ByteBuffer b = ByteBuffer.wrap(file, at + 4, file.length - at - 4);
			boolean v1 = b.get() == 1;
			b.position(b.position() + 3 + (v1 ? 16 : 8));
			long scale = b.getInt() & 0xffffffffL;
			long duration = v1 ? b.getLong() : b.getInt() & 0xffffffffL;
			return (int) (duration * 1000 / scale);
		} catch (Exception e) {
			return DEFAULT_MILLIS;
		}
	}
}
