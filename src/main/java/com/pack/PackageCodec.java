package com.pack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes and reads a package body: what the protocol library used to do behind the Jni calls.
 * A package is the 10-byte header of TcpClient ("PCHC", type at bytes 5-6, total size at bytes
 * 8-9, both big-endian) and then the object's non-static, non-final fields by name, each with a
 * type tag and its value; an array goes with its size but without its trailing zeros. Reading fills the fields of the
 * same name and passes over names the object lacks, so one body fills the same-named data classes
 * of both generations, whose field types may differ in width (int or char).
 */
public class PackageCodec {

	public static final int HEADER_SIZE = 10;
	private static final int MAX_SIZE = 0xFFFF;

	/** The whole package: header and the object's fields (none for a null object). */
	public static byte[] encode(int type, Object obj) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.write(new byte[] { 'P', 'C', 'H', 'C', 0, (byte) (type >> 8), (byte) type, 0, 0, 0 });
			if (obj != null) {
				for (Field field : fields(obj.getClass()).values()) {
					out.writeUTF(field.getName());
					out.writeByte(tag(field.getType()));
					writeValue(out, field.getType(), field.get(obj));
				}
			}
		} catch (IOException | IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		byte[] data = bytes.toByteArray();
		if (data.length > MAX_SIZE) {
			throw new IllegalArgumentException("package " + type + " is " + data.length + " bytes");
		}
		data[8] = (byte) (data.length >> 8);
		data[9] = (byte) data.length;
		return data;
	}

	public static int getType(byte[] data) {
		return ((data[5] & 0xFF) << 8) | (data[6] & 0xFF);
	}

	/** Fills obj from the body of the package data[0..size). */
	public static void decode(byte[] data, int size, Object obj) {
		Map<String, Field> fields = fields(obj.getClass());
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, HEADER_SIZE, size - HEADER_SIZE));
		try {
			while (in.available() > 0) {
				Field field = fields.get(in.readUTF());
				Object value = readValue(in, in.readByte());
				if (field != null) {
					field.set(obj, convert(value, field.getType(), field.get(obj)));
				}
			}
		} catch (IOException | IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The name-to-field map of a class and its superclasses; subclass fields win. */
	private static Map<String, Field> fields(Class<?> c) {
		Map<String, Field> map = new HashMap<String, Field>();
		for (; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || Modifier.isTransient(mod)
						|| field.isSynthetic() || !isValueType(field.getType()) || map.containsKey(field.getName())) {
					continue;
				}
				field.setAccessible(true);
				map.put(field.getName(), field);
			}
		}
		return map;
	}

	private static boolean isValueType(Class<?> type) {
		return type.isPrimitive() || type == String.class || (type.isArray() && isValueType(type.getComponentType()));
	}

	private static char tag(Class<?> type) {
		if (type == String.class) return 'T';
		if (type.isArray()) return '[';
		if (type == boolean.class) return 'Z';
		if (type == byte.class) return 'B';
		if (type == char.class) return 'C';
		if (type == short.class) return 'S';
		if (type == int.class) return 'I';
		if (type == long.class) return 'J';
		if (type == float.class) return 'F';
		return 'D';
	}

	/** The value after its tag; an array's elements go without tags of their own. */
	private static void writeValue(DataOutputStream out, Class<?> type, Object value) throws IOException {
		char tag = tag(type);
		switch (tag) {
		case 'T': out.writeUTF(value == null ? "" : (String) value); break;
		case 'Z': out.writeBoolean((Boolean) value); break;
		case 'B': out.writeByte((Byte) value); break;
		case 'C': out.writeChar((Character) value); break;
		case 'S': out.writeShort((Short) value); break;
		case 'I': out.writeInt((Integer) value); break;
		case 'J': out.writeLong((Long) value); break;
		case 'F': out.writeFloat((Float) value); break;
		case 'D': out.writeDouble((Double) value); break;
		default:
			Class<?> component = type.getComponentType();
			int size = value == null ? 0 : Array.getLength(value);
			int length = size;
			while (length > 0 && isEmpty(Array.get(value, length - 1))) {
				length--;
			}
			out.writeByte(tag(component));
			out.writeInt(size);
			out.writeInt(length);
			for (int i = 0; i < length; i++) {
				writeValue(out, component, Array.get(value, i));
			}
		}
	}

	private static boolean isEmpty(Object value) {
		if (value == null) return true;
		if (value instanceof Number) return ((Number) value).doubleValue() == 0;
		if (value instanceof Character) return (Character) value == 0;
		if (value instanceof Boolean) return !(Boolean) value;
		if (value instanceof String) return ((String) value).isEmpty();
		return Array.getLength(value) == 0;
	}

	/** An array as written: its size and its elements up to the last one that is not empty. */
	private static class Items {
		final int size;
		final Object[] items;

		Items(int size, Object[] items) {
			this.size = size;
			this.items = items;
		}
	}

	/** A value as written: boxed primitive, String, or Items for an array. */
	private static Object readValue(DataInputStream in, byte tag) throws IOException {
		switch (tag) {
		case 'T': return in.readUTF();
		case 'Z': return in.readBoolean();
		case 'B': return in.readByte();
		case 'C': return in.readChar();
		case 'S': return in.readShort();
		case 'I': return in.readInt();
		case 'J': return in.readLong();
		case 'F': return in.readFloat();
		case 'D': return in.readDouble();
		case '[':
			byte component = in.readByte();
			int size = in.readInt();
			Object[] items = new Object[in.readInt()];
			for (int i = 0; i < items.length; i++) {
				items[i] = readValue(in, component);
			}
			return new Items(size, items);
		default:
			throw new IOException("unknown tag " + tag);
		}
	}

	/**
	 * The value in the field's type. An array is copied into the field's own array when it fits,
	 * so fixed-size buffers keep their size; otherwise a new array of the written size is made.
	 */
	private static Object convert(Object value, Class<?> type, Object current) {
		if (type.isArray()) {
			Items read = value instanceof Items ? (Items) value : new Items(0, new Object[0]);
			Object[] items = read.items;
			Object array = current != null && Array.getLength(current) >= items.length ? current
					: Array.newInstance(type.getComponentType(), read.size);
			for (int i = 0; i < items.length; i++) {
				Array.set(array, i, convert(items[i], type.getComponentType(), Array.get(array, i)));
			}
			return array;
		}
		if (type == String.class) return String.valueOf(value);
		if (type == boolean.class) return value instanceof Boolean ? value : toLong(value) != 0;
		long n = toLong(value);
		if (type == byte.class) return (byte) n;
		if (type == char.class) return (char) n;
		if (type == short.class) return (short) n;
		if (type == int.class) return (int) n;
		if (type == long.class) return n;
		if (type == float.class) return value instanceof Number ? ((Number) value).floatValue() : (float) n;
		return value instanceof Number ? ((Number) value).doubleValue() : (double) n;
	}

	private static long toLong(Object value) {
		if (value instanceof Character) return (Character) value;
		if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
		if (value instanceof Number) return ((Number) value).longValue();
		return 0;
	}
}
