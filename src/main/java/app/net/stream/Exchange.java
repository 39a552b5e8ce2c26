/*
 * Declares no members of its own, combining HttpSession and HttpConnectionBase.
 */
package app.net.stream;

import httpcore.HttpConnectionBase;
import httpcore.HttpSession;

public interface Exchange extends HttpSession, HttpConnectionBase {}
