package client;

/**
 * Stand-in for the play-services-base internal base class that auth.internal.EmptyApiCall
 * extends. No member is called.
 */
public class BaseApi {
}
