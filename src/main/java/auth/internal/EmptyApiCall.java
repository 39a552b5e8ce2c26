/*
 * Declares a final subclass of BaseApi that adds no members.
 */
package auth.internal;

import client.BaseApi;

public final class EmptyApiCall extends BaseApi {}
