// Stand-in for an ads SDK type that o00 names; the ads service is not rebuilt, so it stays empty.
package adsclient;

public class ClientBinder {
}
