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
 * One request and one reply per connection; no length prefix, no terminator byte, no timeouts. The
 * connection is a socket channel, so interrupting the calling thread ends a request that waits for
 * its reply: it fails with an InterruptedIOException, and the thread's interrupt is taken as
 * handled (cleared), as a reply that timed out would leave it. The caller's clean-up, such as an
 * embedded Derby statement, then runs on a thread that is not interrupted.
 */
package com.brivoza.system.xml;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.SocketChannel;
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
		InetSocketAddress address = new InetSocketAddress(host, port);
		if (address.isUnresolved()) {
			throw new UnknownHostException(host);
		}
		try (SocketChannel channel = SocketChannel.open(address)) {
			ByteBuffer request = ByteBuffer.wrap(xml.getBytes(StandardCharsets.UTF_8));
			while (request.hasRemaining()) {
				channel.write(request);
			}
			channel.shutdownOutput();
			return new String(Channels.newInputStream(channel).readAllBytes(), StandardCharsets.UTF_8);
		} catch (ClosedByInterruptException ex) {
			Thread.interrupted();
			InterruptedIOException ended = new InterruptedIOException("Request to " + host + ":" + port + " interrupted");
			ended.initCause(ex);
			throw ended;
		}
	}
}
