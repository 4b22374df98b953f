// Stand-in for JCEF's org.cef.client.CefClient.
package org.cef.client;

public class CefClient {
}
