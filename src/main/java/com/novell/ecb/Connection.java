package com.novell.ecb;

/**
 * A connection to a server, handed to an Authenticatable bean.
 */
public interface Connection {
}
