package a4;

import d4.v_2;

import transport.Encoding;

public interface f_2 {
    /**
     * Encoding's constructor ensures the encoding argument always carries a non-null name.
     */
    v_2 a(String name, Encoding encoding, d_2 options);
}
