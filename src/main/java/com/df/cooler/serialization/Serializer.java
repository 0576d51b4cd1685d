/*
 * Writes an object to an output stream and reads one back from an input stream.
 */
package com.df.cooler.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Serializer {

	void serialize(OutputStream outputStream, Object obj) throws IOException;

	Object deserialize(InputStream inputStream) throws IOException;
}
