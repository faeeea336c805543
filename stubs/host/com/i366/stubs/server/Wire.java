// Stand-in server: frame reading and writing on a socket, and the reflection helpers that fill
// the app's data objects (most reply fields have getters only) and their fixed UTF-16BE slots.
package com.i366.stubs.server;

import com.pack.PackageCodec;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The PCHC framing of com.i366.net.TcpLogic, seen from the server: a 10-byte header ("PCHC", the
 * type at bytes 5-6, the total size at bytes 8-9, both big-endian) and a body written by
 * com.pack.PackageCodec.
 */
final class Wire {

	private Wire() {
	}

	/** The next whole frame, header included, or null at the end of the stream. */
	static byte[] readFrame(InputStream in) throws IOException {
		DataInputStream data = new DataInputStream(in);
		byte[] header = new byte[PackageCodec.HEADER_SIZE];
		try {
			data.readFully(header);
		} catch (EOFException e) {
			return null;
		}
		if (header[0] != 'P' || header[1] != 'C' || header[2] != 'H' || header[3] != 'C') {
			throw new IOException("no PCHC tag");
		}
		int size = ((header[8] & 0xFF) << 8) | (header[9] & 0xFF);
		if (size < PackageCodec.HEADER_SIZE) {
			throw new IOException("frame size " + size);
		}
		byte[] frame = new byte[size];
		System.arraycopy(header, 0, frame, 0, header.length);
		data.readFully(frame, header.length, size - header.length);
		return frame;
	}

	/**
	 * A frame for a type without a body (sync answer, kicked-off notice, new-mail notice). The
	 * client drops any frame of 10 bytes or less (TcpLogic.recvData), so it carries one zero
	 * byte; the client never decodes these types.
	 */
	static byte[] bodyless(int type) {
		byte[] frame = new byte[PackageCodec.HEADER_SIZE + 1];
		System.arraycopy(PackageCodec.encode(type, null), 0, frame, 0, PackageCodec.HEADER_SIZE);
		frame[8] = (byte) (frame.length >> 8);
		frame[9] = (byte) frame.length;
		return frame;
	}

	/** Sets a field by name, converting a number or a char to the field's own type. */
	static void set(Object obj, String name, Object value) {
		Field field = field(obj.getClass(), name);
		try {
			Class<?> type = field.getType();
			if (value instanceof Character && type != char.class) value = (int) (Character) value;
			if (type == char.class && value instanceof Number) value = (char) ((Number) value).intValue();
			else if (type == int.class && value instanceof Number) value = ((Number) value).intValue();
			else if (type == long.class && value instanceof Number) value = ((Number) value).longValue();
			else if (type == byte.class && value instanceof Number) value = ((Number) value).byteValue();
			else if (type == short.class && value instanceof Number) value = ((Number) value).shortValue();
			field.set(obj, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A field's value by name (arrays are the object's own). */
	static Object get(Object obj, String name) {
		try {
			return field(obj.getClass(), name).get(obj);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	static int getInt(Object obj, String name) {
		Object value = get(obj, name);
		return value instanceof Character ? (Character) value : ((Number) value).intValue();
	}

	static String getString(Object obj, String name) {
		Object value = get(obj, name);
		return value == null ? "" : ((String) value).trim();
	}

	/** A new object of obj's class with obj's fields (a reply that echoes its request). */
	static Object copy(Object obj) {
		try {
			Object copy = obj.getClass().getDeclaredConstructor().newInstance();
			for (Class<?> k = obj.getClass(); k != null; k = k.getSuperclass()) {
				for (Field field : k.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers())) continue;
					field.setAccessible(true);
					if (Modifier.isFinal(field.getModifiers())) continue;
					field.set(copy, field.get(obj));
				}
			}
			return copy;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Puts s into fixed slot index of a byte[] field as big-endian UTF-16, cut to the slot. */
	static void putSlot(Object obj, String name, int index, int slotBytes, String s) {
		putSlot((byte[]) get(obj, name), index, slotBytes, s);
	}

	static void putSlot(byte[] array, int index, int slotBytes, String s) {
		int base = index * slotBytes;
		for (int k = 0; k * 2 + 1 < slotBytes; k++) {
			char c = s != null && k < s.length() ? s.charAt(k) : 0;
			array[base + k * 2] = (byte) (c >> 8);
			array[base + k * 2 + 1] = (byte) c;
		}
	}

	/** Puts value into slot index of an int[] field. */
	static void putInt(Object obj, String name, int index, int value) {
		((int[]) get(obj, name))[index] = value;
	}

	private static Field field(Class<?> c, String name) {
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			try {
				Field field = k.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException(c.getSimpleName() + " has no field " + name);
	}
}
