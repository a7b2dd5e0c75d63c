/*
 * Single-method contract for obtaining a named Transport from an Encoding and Transformer.
 */
package a4;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;

import transport.Encoding;

public interface TransportFactory {
    Transport getTransport(String name, Encoding encoding, Transformer transformer);
}
