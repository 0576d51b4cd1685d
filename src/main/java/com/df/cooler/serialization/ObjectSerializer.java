/*
 * Implements Serializer with Java object streams through a single, lazily created instance. Both
 * methods close the wrapping stream, which also closes the caller's stream.
 */
package com.df.cooler.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class ObjectSerializer implements Serializer {

	private static ObjectSerializer instance;

	public static ObjectSerializer getInstance() {
		if (instance == null) {
			instance = new ObjectSerializer();
		}
		return instance;
	}

	private ObjectSerializer() {
	}

	@Override
	public Object deserialize(InputStream inputStream) throws IOException {
		// The constructor reads the stream header, so empty or malformed input throws IOException
		// here, before the try. A failure in readObject instead prints a trace and returns null.
		ObjectInputStream stream = new ObjectInputStream(inputStream);
		Object result = null;
		try {
			result = stream.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			stream.close();
		}
		return result;
	}

	@Override
	public void serialize(OutputStream outputStream, Object obj) throws IOException {
		// The header is written here. If writeObject fails, the trace is printed, the stream is
		// still closed and the caller sees no error.
		ObjectOutputStream stream = new ObjectOutputStream(outputStream);
		try {
			stream.writeObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		stream.close();
	}
}
