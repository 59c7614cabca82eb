/*
 * Sets up a 16-word cipher state from a 32-byte key and an 8- or 12-byte nonce, and provides the
 * quarter-round and little-endian word helpers that operate on such a state. Words 0-3 are fixed
 * constants, words 4-11 hold the key, and the remaining words hold zeroed counter words and the
 * nonce.
 */
package ru.cydatia.sdk;

import androidx.annotation.NonNull;

public final class Salsa20Core {
    public final int[] state = new int[16];

    public static class KeyLengthException extends Exception{

    }

    public static class NonceLengthException extends Exception{

    }

    /**
     * A key that is not 32 bytes is rejected, and so is a nonce that is neither 8 nor 12 bytes. A
     * null nonce throws NullPointerException.
     */
    public Salsa20Core(@NonNull byte[] key, byte[] nonce) throws KeyLengthException, NonceLengthException {
        if(key.length != 32) throw new KeyLengthException();

        state[0] = 0x61707865;
        state[1] = 0x3320646e;
        state[2] = 0x79622d32;
        state[3] = 0x6b206574;

        state[4] = littleEndianInt(key, 0);
        state[5] = littleEndianInt(key, 4);
        state[6] = littleEndianInt(key, 8);
        state[7] = littleEndianInt(key, 12);

        state[8] = littleEndianInt(key, 16);
        state[9] = littleEndianInt(key, 20);
        state[10] = littleEndianInt(key, 24);
        state[11] = littleEndianInt(key, 28);

        if(nonce.length == 8) {
            // An 8-byte nonce leaves two counter words (12 and 13) at zero and fills words 14 and
            // 15.
            state[12] = 0;
            state[13] = 0;

            state[14] = littleEndianInt(nonce, 0);
            state[15] = littleEndianInt(nonce, 4);
        } else {
            if(nonce.length != 12) throw new NonceLengthException();

            // A 12-byte nonce leaves one counter word at zero and fills words 13 to 15.
            state[12] = 0;

            state[13] = littleEndianInt(nonce, 0);
            state[14] = littleEndianInt(nonce, 4);
            state[15] = littleEndianInt(nonce, 8);
        }
    }

    /**
     * Updates the four indexed words in place with add, xor and left rotations of 16, 12, 8 and 7
     * bits. Addition wraps at 32 bits, as int overflow does in Java.
     */
    public static void quarterRound(@NonNull int[] x, int a, int b, int c, int d)
    {
        x[a] = x[a] + x[b];
        x[d] = x[d] ^ x[a];
        // The unsigned shift >>> keeps sign bits from spreading, so shifting both ways and ORing
        // gives a true rotation.
        x[d] = (x[d] << 16) | (x[d] >>> 16);

        x[c] = x[c] + x[d];
        x[b] = x[b] ^ x[c];
        x[b] = (x[b] << 12) | (x[b] >>> 20);

        x[a] = x[a] + x[b];
        x[d] = x[d] ^ x[a];
        x[d] = (x[d] << 8) | (x[d] >>> 24);

        x[c] = x[c] + x[d];
        x[b] = x[b] ^ x[c];
        x[b] = (x[b] << 7) | (x[b] >>> 25);

    }

    /**
     * Reads four bytes starting at off as one int with the lowest byte first. For example, bytes
     * 01 02 03 04 give 0x04030201. The caller must ensure that off + 3 is within the array.
     */
    public static int littleEndianInt(@NonNull byte[] data, int off)
    {
        // & 0xff to each byte to handle values > 127
        int result = (data[off++] & 0xff);
        result |= (data[off++] & 0xff) << 8;
        result |= (data[off++] & 0xff) << 16;
        result |= (data[off  ] & 0xff) << 24;
        return result;
    }
}
