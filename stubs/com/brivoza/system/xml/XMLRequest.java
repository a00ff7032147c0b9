/*
 * Stand-in for XMLRequest, the XML interop client class of JDE's own system library: it sends one
 * XML request (jdeRequest of type "list" or "callmethod") to the JDE XML interop server and returns
 * the reply. JDE's class speaks the server's own network protocol and cannot be had here; this
 * replacement speaks a plain framing that the stand-in of the XML interop server speaks too:
 *
 *   1. open a TCP connection to host:port,
 *   2. write the request XML as UTF-8 bytes,
 *   3. shut down the output side of the socket (half-close); the server reads the request to EOF,
 *   4. read the reply XML as UTF-8 until the server closes the connection.
 *
 * One request and one reply per connection; no length prefix, no terminator byte, no timeouts.
 */
package com.brivoza.system.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class XMLRequest {

	private final String host;
	private final int port;
	private final String xml;

	public XMLRequest(String host, int port, String xml) {
		this.host = host;
		this.port = port;
		this.xml = xml;
	}

	/**
	 * Sends the request and returns the reply text. A server that cannot be reached gives the
	 * socket's ConnectException, NoRouteToHostException or UnknownHostException.
	 */
	public String execute() throws IOException {
		try (Socket socket = new Socket(host, port)) {
			OutputStream out = socket.getOutputStream();
			out.write(xml.getBytes(StandardCharsets.UTF_8));
			out.flush();
			socket.shutdownOutput();
			return new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
