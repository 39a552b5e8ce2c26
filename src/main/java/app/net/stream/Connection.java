/*
 * Declares no members of its own, only extending HttpConnectionBase.
 */
package app.net.stream;

import httpcore.HttpConnectionBase;

public interface Connection extends HttpConnectionBase {}
