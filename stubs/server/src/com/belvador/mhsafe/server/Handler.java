package com.belvador.mhsafe.server;

/**
 * Stand-in backend: one server method. It returns the reply's "data" (a List of row maps, a Map,
 * a String...), or a Req.Raw for a reply outside the JSON envelope, or throws Req.fail(...).
 */
public interface Handler {
	Object handle(Req q) throws Exception;
}
